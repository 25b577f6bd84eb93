/*
 * Runs the consent step of identity verification. Tapping agree sends the name and ID number from
 * the launching intent, signed and encrypted, to request a verification token, then hands that
 * token to RPSDK for the face check, and on a pass submits the returned ticket id. startVerify
 * must get a status-200 response before RPSDK starts, and submitCertificationTicket is reached
 * only from the RPSDK pass callback. Both requests use the same scheme: a sorted map is signed by
 * SignUtils, then the map plus its sign is serialized by Gson, encrypted, and sent as the single
 * h7 form field. A successful submit marks the stored user certified, posts two EventBus events
 * and opens the success screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.AliApproveData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class NewAuthorizeTipActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnAgree)
    public Button btnAgree;

    /**
     * Extras from the launching intent, read once in onCreate. Each is null when its extra is
     * absent and is passed unchanged into the signed request.
     */
    public String realName;
    public String cardNumber;


    /**
     * Stored user loaded in onCreate. Its user id goes into both signed requests, so it must be
     * non-null before agree is tapped.
     */
    public UserBean user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_authorize_tip);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        realName = getIntent().getStringExtra("realName");
        cardNumber = getIntent().getStringExtra("cardNumber");
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, NewAuthorizeTipActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, NewAuthorizeTipActivity.class.getSimpleName());
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request keeps repeat taps from sending parallel
                // token requests. Both startVerify callbacks re-enable it and hide the progress
                // before doing anything else.
                btnAgree.setEnabled(false);
                showProgress(true);
                startVerify(realName, cardNumber);
            }
        });
    }

    /**
     * 阿里云人脸识别
     */
    public final void startVerify(String approveName, String approveIdCardNumber) {
        ApiClient apiClient = new ApiClient(this);

        // Unix time in seconds as text, e.g. 1234567890123 ms becomes "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps keys in ascending order (approveIdCardNumber, approveName, nonceStr,
        // timestamp, userId), so SignUtils sees a fixed field order whatever the insertion order.
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        signParams.put("userId", user.getUserId());
        signParams.put("approveName", approveName);
        signParams.put("approveIdCardNumber", approveIdCardNumber);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        // Holds the same five values as signParams plus the sign computed over them, so the
        // timestamp and nonce must be the same in both maps.
        SortedMap<String, String> syncApproveParams = new TreeMap<String, String>();
        syncApproveParams.put("userId", user.getUserId());
        syncApproveParams.put("approveName", approveName);
        syncApproveParams.put("approveIdCardNumber", approveIdCardNumber);
        syncApproveParams.put("nonceStr", nonceStr);
        syncApproveParams.put("timestamp", timestamp);
        syncApproveParams.put("sign", SignUtils.sign("UTF-8", signParams));
        Map<String, String> params = new HashMap<String, String>();
        // If serialization or encryption throws, the stack trace is printed and the post still
        // goes out with params lacking h7.
        try {
            // 参数加密后放入 h7
            params.put("h7", TripleDesCipher.encrypt(new Gson().toJson(syncApproveParams)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.post2(params, ApiUrls.GET_ALI_APPROVE_TOKEN, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                btnAgree.setEnabled(true);
                showProgress(false);
                Result result = new Gson().fromJson(responseString, Result.class);
                // A response that parses to null ends the flow with no message; the button has
                // already been re-enabled above.
                if (result != null) {
                    if (result.getStatus() == 200) {

                        // result.getData() is loosely typed, so it is turned back into JSON and
                        // parsed again to get a typed AliApproveData holding the token and the
                        // ticket id.
                        final AliApproveData approveData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<AliApproveData>(){}.getType());
                        // The face check runs inside RPSDK with the server-issued token; the
                        // outcome arrives later through onAuditResult.
                        RPSDK.start(approveData.getToken(), NewAuthorizeTipActivity.this, new RPSDK.RPCompletedListener() {
                            @Override

                            public void onAuditResult(RPSDK.AUDIT audit, String code) {
                                // Only a pass moves on to submitting the ticket. Fail and
                                // not-verified both show the same toast, and any other audit value
                                // is ignored.
                                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                    submitCertificationTicket(approveData.getTicketId());
                                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                    CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, "认证失败");
                                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                    CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, "认证失败");
                                }
                            }
                        });
                    } else {
                        CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, result.getErrorMessage());
                    }
                }
            }
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, errorMessage);
                btnAgree.setEnabled(true);
                showProgress(false);
            }
        });
    }

    /**
     * 获取到阿里云人脸识别的ticketId, 提交服务器
     */
    public final void submitCertificationTicket(String approveTicketId) {
        // Same signing and h7 encryption as startVerify, with approveTicketId in place of the name
        // and card number fields.
        ApiClient apiClient = new ApiClient(this);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        signParams.put("userId", user.getUserId());
        signParams.put("approveTicketId", approveTicketId);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        SortedMap<String, String> syncApproveParams = new TreeMap<String, String>();
        syncApproveParams.put("userId", user.getUserId());
        syncApproveParams.put("approveTicketId", approveTicketId);
        syncApproveParams.put("nonceStr", nonceStr);
        syncApproveParams.put("timestamp", timestamp);
        syncApproveParams.put("sign", SignUtils.sign("UTF-8", signParams));
        Map<String, String> params = new HashMap<String, String>();
        try {
            // 参数加密后放入 h7
            params.put("h7", TripleDesCipher.encrypt(new Gson().toJson(syncApproveParams)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.post2(params, ApiUrls.SUBMIT_APPROVE_TICKET, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Records isCertification as 1 for this user in local storage before the
                        // events below are posted.
                        AppDatabase.updateUserIntField(NewAuthorizeTipActivity.this, user.getUserId(), "isCertification", 1);
                        Map<String, String> pageEvent = new HashMap<String, String>();
                        pageEvent.put("event", "CertificationCardInfoSuccess");
                        // Two separate map events are posted, card-info success first and
                        // page-finish second, each with its name under the key "event".
                        EventBus.getDefault().post(pageEvent);
                        Map<String, String> pageEvent2 = new HashMap<String, String>();
                        pageEvent2.put("event", "FinishCertificationPage");
                        EventBus.getDefault().post(pageEvent2);
                        // The success screen is opened before this activity finishes, so it takes
                        // this screen's place in the back stack.
                        Intent intent = new Intent(NewAuthorizeTipActivity.this, NewCertificationSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, result.getErrorMessage());
                    }
                }
            }
            // A failed submit only shows the message. The agree button was already re-enabled, so
            // tapping it again restarts from the token request.
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(NewAuthorizeTipActivity.this, errorMessage);
            }
        });
    }
}
