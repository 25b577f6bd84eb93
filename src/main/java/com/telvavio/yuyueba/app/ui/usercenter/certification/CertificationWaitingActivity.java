/*
 * Submits identity-card data from the launching intent as soon as the screen is created, then
 * moves to another screen based on the response. The fields are signed over a sorted map. That
 * same set plus the sign is serialized to JSON, encrypted, and sent as the single parameter h7. On
 * status 200 the stored user is marked certified, an event map is posted, and the info screen
 * opens with the same values and isFirst true. Any other status, or an error, opens the failed
 * screen. The back key is ignored while waiting.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class CertificationWaitingActivity extends BaseActivity {
    public UserBean user;
    public String frontImagePath;
    public String backImagePath;
    public String name;
    public String cardNumber;
    public String address;
    public String timeLong;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_waiting);
        // The user must be loaded before submitCardInfo reads userId.
        user = AppDatabase.getUser(this);
        frontImagePath = getIntent().getStringExtra("frontImagePath");
        backImagePath = getIntent().getStringExtra("backImagePath");
        name = getIntent().getStringExtra("name");
        cardNumber = getIntent().getStringExtra("cardNumber");
        address = getIntent().getStringExtra("address");
        timeLong = getIntent().getStringExtra("timeLong");
        //提交
        submitCardInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onPageStart(this, "CertificationWaitingActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "CertificationWaitingActivity");
    }

    /**
     * 提交身份证信息
     */
    public final void submitCardInfo() {
        ApiClient apiClient = new ApiClient(this);
        // The same timestamp and nonce go into both maps, so the signed values match the values
        // that are sent.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        //待签名参数集合
        SortedMap<String, String> parameters1 = new TreeMap<>();
        parameters1.put("userId", user.getUserId());
        parameters1.put("approveName", name);
        parameters1.put("idCardPositivePhoto", frontImagePath);
        parameters1.put("idCardVersoPhoto", backImagePath);
        parameters1.put("approveIdCardNumber", cardNumber);
        parameters1.put("idCardAddress", address);
        parameters1.put("idCardExpiryDate", timeLong);
        parameters1.put("nonceStr", nonceStr);
        parameters1.put("timestamp", timeStamp);
        //待加密参数集合
        SortedMap<String, String> parameters2 = new TreeMap<>();
        // parameters2 repeats every entry of parameters1 and adds the sign. Because it is a
        // TreeMap, the keys are serialized in sorted order.
        parameters2.put("userId", user.getUserId());
        parameters2.put("approveName", name);
        parameters2.put("idCardPositivePhoto", frontImagePath);
        parameters2.put("idCardVersoPhoto", backImagePath);
        parameters2.put("approveIdCardNumber", cardNumber);
        parameters2.put("idCardAddress", address);
        parameters2.put("idCardExpiryDate", timeLong);
        parameters2.put("nonceStr", nonceStr);
        parameters2.put("timestamp", timeStamp);
        parameters2.put("sign", SignUtils.sign("UTF-8", parameters1));
        //参数加密集合
        Map<String, String> parameters = new HashMap<>();
        // If encryption throws, the stack trace is printed and the request is sent with an empty
        // map.
        try {
            String param = TripleDesCipher.encrypt(new Gson().toJson(parameters2));
            parameters.put("h7", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.post2(parameters, ApiUrls.submitCardInfoUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseJson) {
                Result result = new Gson().fromJson(responseJson, Result.class);
                // A null parse result returns without opening another screen or showing a toast.
                if (result == null){
                    return;
                }
                if (result.getStatus() == 200) {
                    // isCertification is stored as 1 in the local user record, so other code that
                    // reads this record sees the user as certified.
                    AppDatabase.updateUserIntField(CertificationWaitingActivity.this, user.getUserId(), "isCertification", 1);
                    Map<String, Object> map = new HashMap<>();
                    // Listeners recognise this event by the value under the "event" key.
                    map.put("event", "CertificationCardInfoSuccess");
                    EventBus.getDefault().post(map);
                    Intent intent = new Intent(CertificationWaitingActivity.this, CertificationInfoActivity.class);
                    intent.putExtra("frontImagePath", frontImagePath);
                    intent.putExtra("backImagePath", backImagePath);
                    intent.putExtra("name", name);
                    intent.putExtra("cardNumber", cardNumber);
                    intent.putExtra("address", address);
                    intent.putExtra("timeLong", timeLong);
                    // With isFirst true, the info screen uses these extras and shows its success
                    // toast instead of fetching from the server.
                    intent.putExtra("isFirst", true);
                    CertificationWaitingActivity.this.startActivity(intent);
                    // Finishing here stops back from the info screen from returning to this screen
                    // and submitting again.
                    CertificationWaitingActivity.this.finish();
                } else {
                    CommonDialogs.showMessageToast(CertificationWaitingActivity.this, result.getErrorMessage());
                    // A rejected submission leads to the failed screen, whose button and back key
                    // both return to the entry screen.
                    Intent intent = new Intent(CertificationWaitingActivity.this, CertificationFailedActivity.class);
                    CertificationWaitingActivity.this.startActivity(intent);
                    CertificationWaitingActivity.this.finish();
                }
            }

            @Override
            public void onError(String error) {
                // A transport error shows its message and then takes the same route to the failed
                // screen as a rejection.
                CommonDialogs.showMessageToast(CertificationWaitingActivity.this, error);
                Intent intent = new Intent(CertificationWaitingActivity.this, CertificationFailedActivity.class);
                CertificationWaitingActivity.this.startActivity(intent);
                CertificationWaitingActivity.this.finish();
            }
        });
    }
    /**
     * 按下返回键触发
     */
    @Override
    public void onBackPressed() {
    }
}
