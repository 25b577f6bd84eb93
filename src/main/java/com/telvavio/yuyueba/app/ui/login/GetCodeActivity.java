/*
 * Runs a phone-verification screen. A captcha must pass before an SMS code is requested, and the
 * user then types a four-digit code. Once the server accepts the code, the flag extra chooses the
 * next step: register a third-party account, open the new-password screen, or log in by phone.
 * initData copies the intent extras into fields that the later requests read. Each request is
 * enqueued with OkHttp, and its callbacks switch to the UI thread before touching views. btnNext
 * stays disabled while a check is in flight, and many callbacks re-enable it when they report an
 * error.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserBean;
import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import app.api.ApiUrls;
import app.dialog.FinishDialog;
import app.dialog.SetPswSuccessDialog;
import app.dialog.SuccessDialog;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.RapidClickChecker;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ButterKnife injects the views in onCreate. The public fields below hold intent extras and
 * dialogs that the asynchronous callbacks share after the method that started a request has
 * returned.
 */
public class GetCodeActivity extends AppCompatActivity {

    @BindView(R.id.btn_get_code)
    public Button btnGetCode;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.tv_error_msg)
    public TextView tvErrorMsg;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    /**
     * Four-cell code input. checkVerifyCode, submitRegister and loginWithPhone each read its
     * content when they run, so they send whatever is typed at that moment.
     */
    @BindView(R.id.VerifyEditText)
    public VerifyEditText mVerifyEditText;
    @BindView(R.id.iv_login_close)
    public ImageView ivLoginClose;

    /**
     * Comes from the userPhoneNum extra. It is sent with the SMS request, the code check, the
     * registration and the login, and it is passed on to every next screen.
     */
    public String phoneNumber;
    /**
     * Held in a field so that onDestroy, and the password branch of loginWithPhone, can cancel the
     * running countdown and clear it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Sent as userName in the registration request.
     */
    public String thirdUserName;   //第三方名称
    /**
     * Sent as userHeadimg in registration. It goes only into the sent parameters, not into the
     * signed map.
     */
    public String thirdUserHeadImg;    //第三方头像
    /**
     * Sent as registerArea in registration and forwarded to later screens as the city extra.
     */
    public String city;
    /**
     * Intent-supplied device id, used as deviceIdentifier for registration and login.
     * sendVerifyCode uses its own id from ApiClient instead.
     */
    public String imei;
    /**
     * Added to the registration request only when oauthType is 2.
     */
    public String wechatUnionId;
    /**
     * initData overwrites the "" default with getStringExtra, which yields null when QQ_OpenId is
     * absent. submitRegister sends this value as userQq when oauthType is 1, and as userWx when it
     * is 2.
     */
    public String qqOpenId = "";
    /**
     * Read from oauth_type with a default of 0. In submitRegister, 1 adds the QQ field, 2 adds the
     * WeChat fields, and any other value adds neither.
     */
    public int oauthType = 0;  //微信或者qq登录
    /**
     * initData replaces this default too. It is added as userCode only when TextUtils.isEmpty is
     * false, so both null and "" skip it.
     */
    public String invitationCode = "";
    /**
     * Shared by every navigation branch. Each branch builds a fresh Intent here right before
     * calling startActivity.
     */
    public Intent nextIntent;
    /**
     * Kept as a field so its own option listener can call dismiss on it. A local variable could
     * not be referenced inside the anonymous listener passed to its constructor.
     */
    public SetPswSuccessDialog tipDialog;
    /**
     * initData replaces these two defaults with the IsSetPassword and IsNewUser extras, which
     * become null when those extras are absent.
     */
    public String isSetPassword = "0";
    public String isNewUser = "1";
    /**
     * loginWithPhone fills this from the decrypted response. The SetPswSuccessDialog callback
     * reads it again after that runnable has returned, which is why it lives in a field and not a
     * local.
     */
    public UserBean user = new UserBean();
    /**
     * Chooses the step after a code is verified: "3" registers a third-party account, "1" opens
     * the new-password screen, "2" logs in by phone.
     */
    public String flag; //标记从哪里点过来的按钮
    /**
     * A field for the same reason as tipDialog: its confirm listener dismisses it.
     */
    public FinishDialog closeDialog;//退出的dialog


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        // Binding must come before adjustStatusBarHeight and initData, because both dereference
        // injected views such as statusBarView and btnNext.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        initData();
    }

    /**
     * Copies every extra into fields before any click can start a request, then configures the
     * code input. Requests read these fields later from background callbacks, so they must be set
     * here first.
     */
    public final void initData() {
        phoneNumber = getIntent().getStringExtra("userPhoneNum");
        oauthType = getIntent().getIntExtra("oauth_type", 0);
        city = getIntent().getStringExtra("city");
        imei = getIntent().getStringExtra("imei");
        qqOpenId = getIntent().getStringExtra("QQ_OpenId");
        thirdUserName = getIntent().getStringExtra("thirdUserName");
        thirdUserHeadImg = getIntent().getStringExtra("thirdUserHeadImg");
        wechatUnionId = getIntent().getStringExtra("wechatUnionId");
        invitationCode = getIntent().getStringExtra("invitationCode");
        flag = getIntent().getStringExtra("flag");
        isSetPassword = getIntent().getStringExtra("IsSetPassword");
        isNewUser = getIntent().getStringExtra("IsNewUser");
        // equals is called on flag itself, so the launching intent must carry a flag extra. "3"
        // and "1" relabel btnNext; any other value keeps the layout's text.
        if (flag.equals("3")) {
            btnNext.setText("绑定手机号");
        } else if (flag.equals("1")) {
            btnNext.setText("下一步");
        }

        mVerifyEditText.setTextSize(15);
        // Four cells match the length checks in inputComplete and in the btn_next handler, which
        // both expect exactly 4 characters.
        mVerifyEditText.setInputCount(4);
        String content = mVerifyEditText.getContent();
        content.length();
        mVerifyEditText.setInputCompleteListener(new VerifyEditText.inputCompleteListener() {
            @Override
            public void inputComplete(VerifyEditText verifyEditText, String text) {
                // Toggles btnNext on the length it receives: 4 enables it and any other length
                // disables it. For example, a three-character text leaves the button off.
                if (text.length() == 4) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // bracketed by a start and an end.
        StatService.onPageEnd(this, "GetCodeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "GetCodeActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise keep writing
        // to btnGetCode after the activity is destroyed. Setting the field to null matches the
        // null check used by loginWithPhone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Sizes the statusBarView placeholder to the system status bar height on KitKat and later, and
     * collapses it to 0 on older versions. The layout params are edited in place. This runs from
     * onCreate before the first layout pass, so the view picks up the height when it is first
     * measured.
     */
    public final void adjustStatusBarHeight() {
        // 获取状态栏高度
        int statusBarHeight = -1;
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            layoutParams.height = statusBarHeight;
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * Locks btnGetCode for 60 seconds with a tick about every second, then restores the "重新发送"
     * label and re-enables the button. showCaptcha starts it just before sending the SMS request,
     * so it runs even when that request later fails.
     */
    public final void startCountdownTimer() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setEnabled(false);
                // Integer division drops the fraction. For example, 42,300 ms left gives 42, and
                // the button shows "42s后重新发送".
                btnGetCode.setText(millisUntilFinished / 1000 + "s后重新发送");
            }

            @Override
            public void onFinish() {
                btnGetCode.setText("重新发送");
                btnGetCode.setEnabled(true);
            }
        }.start();
    }

    /**
     * One handler for all three buttons, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_get_code, R.id.iv_login_close, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                showCaptcha();
                break;
            case R.id.iv_login_close:
                // Returns early when RapidClickChecker reports a rapid click, before any exit
                // dialog is built.
                if (RapidClickChecker.isRapidClick()) {
                    return;
                }
                closeDialog = new FinishDialog(this, new FinishDialog.FinishClickListener() {
                    @Override
                    public void onConfirm() {
                        closeDialog.dismiss();
                        finish();
                    }

                });
                closeDialog.show();
                break;

            case R.id.btn_next:
                // Trims before counting, so spaces do not count toward the four characters. On a
                // match the button is disabled before checkVerifyCode runs, which blocks a second
                // submission until a callback re-enables it.
                int length = mVerifyEditText.getContent().trim().length();
                if (length == 4) {
                    btnNext.setEnabled(false);
                    tvErrorMsg.setVisibility(View.INVISIBLE);
                    checkVerifyCode();
                } else {
                    ToastUtil.showShortToast(this, "请输入正确的验证码");
                }

                break;
        }
    }


    /**
     * Shows the captcha dialog and waits for its callback. Only ret 0 starts the countdown and
     * sends the SMS request with the returned ticket and randstr. Any other ret does nothing, and
     * a JSONException from a missing key only prints its trace.
     */
    public final void showCaptcha() {
        TCaptchaVerifyListener listener = new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                try {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        String ticket = jsonObject.getString("ticket");
                        String randstr = jsonObject.getString("randstr");
                        // The countdown starts before sendVerifyCode so that btnGetCode is locked
                        // at once, without waiting for the network reply.
                        startCountdownTimer();
                        sendVerifyCode(ticket, randstr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", listener, null);

        tCaptchaDialog.show();
    }

    /**
     * Requests an SMS code for phoneNumber. Six fields go into the signed TreeMap and eight into
     * the posted form. platform and deviceIdentifier are posted but are not part of the signed
     * map.
     */
    public final void sendVerifyCode(String ticket, String randstr) {
        // Seconds since the epoch from integer division. For example, 12,345 ms becomes "12".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        ApiClient apiClient = new ApiClient(GetCodeActivity.this);
        // This local shadows the imei field. It comes from ApiClient, not from the intent, and
        // only this request uses it.
        String imei = apiClient.getDeviceIdentifier();
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps its keys in ascending order, so the map handed to SignUtils is sorted
        // whatever the put order.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("ticket", ticket);
        map.put("randstr", randstr);
        map.put("codeType", "1");
        map.put("timestamp", time);
        map.put("nonceStr", nonceStr);
        map.put("phoneNumber", phoneNumber);


        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("ticket", ticket);
        formBody.add("randstr", randstr);
        formBody.add("codeType", "1");
        formBody.add("platform", "android");
        formBody.add("timestamp", time);
        formBody.add("deviceIdentifier", imei);
        formBody.add("nonceStr", nonceStr);
        formBody.add("phoneNumber", phoneNumber);
        // The sign is computed from map alone. A field added only to formBody is posted unsigned,
        // and a field added only to map is signed but never posted.
        String sign = SignUtils.sign("UTF-8", map);
        formBody.add("sign", sign);


        FormBody body = formBody.build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is why
        // each toast below is wrapped in runOnUiThread.
        httpClient.newCall(new Request.Builder().url(ApiUrls.SEND_SMS_CODE_URL).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException t) {
                //断网时 失败
                t.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(GetCodeActivity.this, "发送验证码失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // If the body is not JSON, or the response has no body, the catch shows the
                    // failure toast. A JSON object without status shows nothing at all.
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.has("status")) {
                        final String status = object.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact string "200" counts as sent. The countdown keeps
                                // running in both cases.
                                if (status.equals("200")) {
                                    ToastUtil.showShortToast(GetCodeActivity.this, "发送验证码成功");
                                } else {
                                    ToastUtil.showShortToast(GetCodeActivity.this, "发送验证码失败");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(GetCodeActivity.this, "发送验证码失败");
                        }
                    });
                }
            }
        });

    }


    /**
     * 完成注册
     * 完成注册注册按钮
     */
    public final void submitRegister() {
        // Registers the third-party account with the verified code; checkVerifyCode reaches this
        // when flag is "3". Two parallel TreeMaps are built: map is signed and params is sent.
        // params also holds registerArea, userHeadimg and the sign. params is serialized with
        // Gson, encrypted by TripleDesCipher, and posted as the single form field h7.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> map = new TreeMap<>();
        map.put("deviceIdentifier", imei);
        map.put("verificationCode", mVerifyEditText.getContent());
        map.put("userPhonenum", phoneNumber);
        map.put("userName", thirdUserName);
        map.put("nonceStr", nonceStr);
        map.put("platform", "android");
        map.put("timestamp", time);
        if (!TextUtils.isEmpty(invitationCode)) {
            map.put("userCode", invitationCode);
        }

        SortedMap<String, String> params = new TreeMap<>();
        params.put("deviceIdentifier", imei);
        params.put("verificationCode", mVerifyEditText.getContent());
        params.put("userPhonenum", phoneNumber);
        params.put("userName", thirdUserName);
        params.put("nonceStr", nonceStr);
        params.put("platform", "android");
        params.put("timestamp", time);
        if (!TextUtils.isEmpty(invitationCode)) {
            params.put("userCode", invitationCode);
        }

        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder formBody = new FormBody.Builder();

        // With oauthType 2, qqOpenId's value is sent as userWx together with wechatUnionId. Both
        // maps get the same entries, so these keys are both signed and sent.
        if (oauthType == 1) {
            map.put("userQq", qqOpenId);
            params.put("userQq", qqOpenId);
        } else if (oauthType == 2) {
            map.put("userWx", qqOpenId);
            map.put("wechatUnionId", wechatUnionId);
            params.put("userWx", qqOpenId);
            params.put("wechatUnionId", wechatUnionId);
        }

        // These two keys go only into params, after the signed entries are settled, so the sign
        // does not cover them.
        params.put("registerArea", city);
        params.put("userHeadimg", thirdUserHeadImg);
        String sign = SignUtils.sign("UTF-8", map);
        params.put("sign", sign);

        // Gson writes the TreeMap's entries in iteration order, so the JSON keys come out sorted
        // before encryption.
        String param = new Gson().toJson(params);
        try {
            String content = TripleDesCipher.encrypt(param);
            formBody.add("h7", content);
            FormBody body = formBody.build();
            httpClient.newCall(new Request.Builder().url(ApiUrls.THIRD_PARTY_REGISTER).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException t) {
                    // A network failure re-enables btnNext, so the user can retry the whole
                    // check-and-register path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(GetCodeActivity.this, "网络请求失败");
                            btnNext.setEnabled(true);
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final JSONObject object;
                    try {
                        object = new JSONObject(response.body().string());
                        // A reply without status returns here, and so does a "200" reply without
                        // data. Neither path shows a message, and btnNext stays disabled.
                        if (!object.has("status")) {
                            return;
                        }
                        String status = object.getString("status");
                        if (status.equals("200")) {
                            if (!object.has("data")) {
                                return;
                            }

                            try {
                                // data is itself encrypted JSON. If decrypting or parsing fails,
                                // the catch below shows "注册失败" and re-enables btnNext.
                                String af = object.getString("data");
                                String content = TripleDesCipher.decrypt(af);
                                final UserBean bean = new Gson().fromJson(content, new TypeToken<UserBean>() {
                                }.getType());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Parses the userId with Integer.parseInt, so this call
                                        // needs getUserId to be an integer string.
                                        JPushInterface.setAlias(GetCodeActivity.this, Integer.parseInt(bean.getUserId()), bean.getUserPhonenum());
                                        // Saves every UserBean field locally. The argument order
                                        // must match AppDatabase.saveUser's parameters, and
                                        // loginWithPhone repeats the same call.
                                        AppDatabase.saveUser(GetCodeActivity.this, bean.getUserId(), bean.getUserHeadimg(), bean.getUserName(), bean.getUserPassword(), bean.getUserPhonenum(), bean.getUserWx(), bean.getUserWb(), bean.getUserQq(), bean.getUserCode(), bean.getUserCompanyid(), bean.getUserIdcardnum(), bean.getUserRealName(), bean.getUserIdcardimgfrontal(), bean.getUserIdcardimgback(), bean.getRegisterArea(), bean.getFansCount(), bean.getProvinceId(), bean.getCityId(), bean.getCountyId(), bean.getIsBindingWeChat(), bean.getInviteCode(), bean.getConcernCount(), bean.getIsCertification(), bean.getIsVip(), bean.getWeChatHeadImage(), bean.getWeChatNickName(), bean.getImUserId(), bean.getImUserPassword(), bean.getIsBindingInviter(), bean.getToken(), bean.getCollectionCount(), bean.getGiveLikeRemainingDays(), bean.getCouponRemainingDays(), bean.getIsMerchant(), bean.getRechargeDays(), bean.getIsPromotionManager(), bean.getPromotionManagerNeedUserCount());
                                        // The login flag and token are saved before the
                                        // LoginSuccess event is posted, so both are already stored
                                        // when the event goes out. A null token leaves any earlier
                                        // value in place.
                                        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                        if (bean.getToken() != null) {
                                            PreferenceHelper.getInstance().putString("current_token", bean.getToken());
                                        }
                                        Map<String, String> tmp = new HashMap<>();
                                        tmp.put("event", "LoginSuccess");
                                        org.greenrobot.eventbus.EventBus.getDefault().post(tmp);
                                        final SuccessDialog successDialog = new SuccessDialog(GetCodeActivity.this,1,"手机号绑定成功");
                                        // Navigation waits until the success dialog is dismissed.
                                        // A user whose getIsBindingInviter() is 0 is sent to
                                        // BindingInviterActivity, and this screen finishes in both
                                        // cases.
                                        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                DialogUtil.setDimAmount(successDialog,1.0f);
                                                if (bean.getIsBindingInviter() == 0) {
                                                    nextIntent = new Intent().setClass(GetCodeActivity.this, BindingInviterActivity.class);
                                                    nextIntent.putExtra("userPhoneNum", phoneNumber);
                                                    nextIntent.putExtra("city", city);
                                                    nextIntent.putExtra("imei", imei);
                                                    nextIntent.putExtra("IsSetPassword", "0");
                                                    nextIntent.putExtra("IsNewUser", "1");
                                                    startActivity(nextIntent);
                                                }
                                                finish();
                                            }
                                        });
                                        successDialog.show();
                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(GetCodeActivity.this, "注册失败");
                                        btnNext.setEnabled(true);
                                    }
                                });
                            }
                        } else if (status.equals("203")) {
                            // For status "203", the server's errorMessage is shown in a dialog.
                            // Confirming it opens AccountRegistrationActivity with the phone
                            // number and finishes this screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (object.getString("errorMessage") != null) {
                                            String errorInfo = object.getString("errorMessage");
                                            CommonDialogs.showTipWithCallback(GetCodeActivity.this, "提示", errorInfo, "确定", new CommonDialogs.ConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    Intent intent = new Intent(GetCodeActivity.this, AccountRegistrationActivity.class);
                                                    intent.putExtra("phoneNumber", phoneNumber);
                                                    startActivity(intent);

                                                    finish();
                                                }
                                            });

                                            // btnNext is re-enabled while the dialog is still
                                            // open, so the user can dismiss it and submit again
                                            // instead of confirming.
                                            btnNext.setEnabled(true);

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // Any other status shows errorMessage in a plain tip dialog. If
                            // errorMessage is missing, getString throws, and the catch only prints
                            // it, which leaves btnNext disabled.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (object.getString("errorMessage") != null) {
                                            String errorInfo = object.getString("errorMessage");
                                            CommonDialogs.showTipDialog(GetCodeActivity.this, "提示", errorInfo, "确定");
                                            btnNext.setEnabled(true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON only prints the trace. No message appears, and
                        // btnNext keeps the disabled state set by the btn_next handler.
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            // No request is sent when serializing or encrypting fails; the exception is only
            // printed.
            e.printStackTrace();
        }

    }


    /**
     * 校验手机验证码
     */
    public final void checkVerifyCode() {

        // Asks the server whether the typed code matches phoneNumber while a loading dialog is
        // shown. Only these two values are sent, as Gson JSON encrypted into form field h7, with
        // no timestamp, nonce or sign. On status "200" the flag picks the next step. Any other
        // status shows the server's errorMessage inline in tvErrorMsg, not as a toast.
        final ProgressDialog loadingDialog = createLoadingDialog();
        loadingDialog.show();

        SortedMap<String, String> map = new TreeMap<>();
        map.put("userPhonenum", phoneNumber);
        map.put("verificationCode", mVerifyEditText.getContent());


        SortedMap<String, String> params = new TreeMap<>();
        params.put("userPhonenum", phoneNumber);
        params.put("verificationCode", mVerifyEditText.getContent());

        String param = new Gson().toJson(params);
        try {
            final String content = TripleDesCipher.encrypt(param);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("h7", content);
            FormBody body = formBody.build();
            httpClient.newCall(new Request.Builder().url(ApiUrls.CHECK_VERIFICATION_CODE_URL).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException t) {
                    // A network failure dismisses the loader and re-enables btnNext, since the
                    // btn_next handler disabled it before calling here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            ToastUtil.showShortToast(GetCodeActivity.this, "请检查网络");
                            btnNext.setEnabled(true);

                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final JSONObject object;
                    try {
                        object = new JSONObject(response.body().string());
                        // A missing status is turned into a JSONException, so it shares the
                        // "验证码校验失败" path in the catch below.
                        if (!object.has("status")) {
                            throw new JSONException("status");
                        }
                        String status = object.getString("status");
                        if (status.equals("200")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                    // flag "3" goes straight into submitRegister, which posts
                                    // another request. "2" goes into loginWithPhone, which opens
                                    // its own loading dialog. A flag outside 1 to 3 only dismisses
                                    // the loader here.
                                    if (flag.equals("3")) { //如果是从第三方过来绑定微信手机号的
                                        submitRegister();
                                    } else if (flag.equals("1")) {  //从忘记密码过来修改密码
                                        Intent intent = new Intent().setClass(GetCodeActivity.this, SetNewPsdActivity.class);
                                        // The trimmed code is handed on so SetNewPsdActivity can
                                        // send it together with the new password.
                                        intent.putExtra("verificationCode", mVerifyEditText.getContent().trim());
                                        intent.putExtra("userPhoneNum", phoneNumber);
                                        intent.putExtra("flag", "1");
                                        startActivity(intent);
                                        finish();
                                    } else if (flag.equals("2")) {
                                        loginWithPhone(phoneNumber,mVerifyEditText.getContent().trim(),city,imei);
                                    }
                                    // Runs after every flag branch, so btnNext is enabled again
                                    // even while submitRegister or loginWithPhone is still waiting
                                    // for its reply.
                                    btnNext.setEnabled(true);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    try {
                                        // The server's text goes to tvErrorMsg, which the btn_next
                                        // handler hid before this request. A missing errorMessage
                                        // leaves the previous text hidden.
                                        String errorInfo = object.getString("errorMessage");
                                        tvErrorMsg.setText(errorInfo);
                                        tvErrorMsg.setVisibility(View.VISIBLE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    btnNext.setEnabled(true);
                                }
                            });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.showShortToast(GetCodeActivity.this, "验证码校验失败");
                                btnNext.setEnabled(true);
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 手机登录
     */
    public final void loginWithPhone(String userPhone, String code, final String city, final String imei) {

        // Logs in with the phone number and the verified code. checkVerifyCode calls this with the
        // phoneNumber, trimmed code, city and imei fields. city and imei are final parameters that
        // shadow the fields of the same name, so the anonymous callbacks can capture them. As in
        // submitRegister, map is signed and params is sent; here the keys are identical apart from
        // sign.
        final ProgressDialog loadingDialog = createLoadingDialog();
        loadingDialog.show();

        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> map = new TreeMap<>();
        map.put("deviceIdentifier", imei);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", time);
        map.put("platform", "android");
        map.put("userPhonenum", userPhone);
        map.put("verificationCode", code);
        // userCode is added to both maps only for a non-empty invitationCode, which keeps the
        // signed keys and the sent keys identical.
        if (!TextUtils.isEmpty(invitationCode)) {
            map.put("userCode", invitationCode);
        }

        SortedMap<String, String> params = new TreeMap<>();
        params.put("nonceStr", nonceStr);
        params.put("timestamp", time);
        params.put("deviceIdentifier", imei);
        params.put("platform", "android");
        params.put("userPhonenum", userPhone);
        params.put("verificationCode", code);
        if (!TextUtils.isEmpty(invitationCode)) {
            params.put("userCode", invitationCode);
        }

        String signt = SignUtils.sign("UTF-8", map);
        params.put("sign", signt);


        try {
            String json = new Gson().toJson(params);
            String content = TripleDesCipher.encrypt(json);
            OkHttpClient httpClient = new OkHttpClient();
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("h7", content);
            FormBody body = formBody.build();
            httpClient.newCall(new Request.Builder().url(ApiUrls.PHONE_LOGIN).post(body).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException t) {
                    // A network failure dismisses the loader, shows "登录失败" and re-enables btnNext.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            ToastUtil.showShortToast(GetCodeActivity.this, "登录失败");
                            btnNext.setEnabled(true);
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        final JSONObject object = new JSONObject(response.body().string());
                        // A reply without status matches no branch, so the loading dialog and the
                        // button state stay as they are.
                        if (object.has("status")) {
                            String status = object.getString("status");
                            if (status.equals("200")) {

                                // Everything after a "200" runs on the UI thread inside a try. Its
                                // catch dismisses the loader, shows "登录失败" and re-enables btnNext,
                                // which covers decrypt, Gson and parseInt failures.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A "200" reply without data returns here, before the
                                        // loading dialog below is dismissed.
                                        if (!object.has("data")) {
                                            return;
                                        }
                                        try {
                                            String af = object.getString("data");
                                            String content = TripleDesCipher.decrypt(af);
                                            // Stored in the user field because the
                                            // SetPswSuccessDialog listener reads it after this
                                            // runnable has returned.
                                            user = new Gson().fromJson(content, new TypeToken<UserBean>() {
                                            }.getType());

                                            JPushInterface.setAlias(GetCodeActivity.this, Integer.parseInt(user.getUserId()), user.getUserPhonenum());
                                            AppDatabase.saveUser(GetCodeActivity.this, user.getUserId(), user.getUserHeadimg(), user.getUserName(),
                                                    user.getUserPassword(), user.getUserPhonenum(), user.getUserWx(), user.getUserWb(),
                                                    user.getUserQq(), user.getUserCode(), user.getUserCompanyid(), user.getUserIdcardnum(), user.getUserRealName(), user.getUserIdcardimgfrontal(),
                                                    user.getUserIdcardimgback(), user.getRegisterArea(), user.getFansCount(), user.getProvinceId(),
                                                    user.getCityId(), user.getCountyId(), user.getIsBindingWeChat(), user.getInviteCode(), user.getConcernCount(),
                                                    user.getIsCertification(), user.getIsVip(), user.getWeChatHeadImage(), user.getWeChatNickName(),
                                                    user.getImUserId(), user.getImUserPassword(), user.getIsBindingInviter(), user.getToken(),
                                                    user.getCollectionCount(), user.getGiveLikeRemainingDays(), user.getCouponRemainingDays(),
                                                    user.getIsMerchant(), user.getRechargeDays(), user.getIsPromotionManager(), user.getPromotionManagerNeedUserCount());

                                            PreferenceHelper.getInstance().putBoolean("current_login_status", true); //设置登陆状态
                                            if (user.getToken()!=null){
                                                PreferenceHelper.getInstance().putString("current_token", user.getToken());
                                            }

                                            Map<String, String> tmp = new HashMap<>();
                                            tmp.put("event", "LoginSuccess");
                                            org.greenrobot.eventbus.EventBus.getDefault().post(tmp);

                                            if (loadingDialog != null) {
                                                loadingDialog.dismiss();
                                            }
                                            // When getIsSetPassword() is 1, the screen finishes at
                                            // once, first opening BindingInviterActivity if the
                                            // stored IsBindingInviter preference is 0. This branch
                                            // reads the preference, while the dialog branch below
                                            // reads user.getIsBindingInviter().
                                            if (user.getIsSetPassword() == 1) {
                                                if (PreferenceHelper.getInstance().getInt("IsBindingInviter")==0) {
                                                    nextIntent = new Intent().setClass(GetCodeActivity.this, BindingInviterActivity.class);
                                                    nextIntent.putExtra("userPhoneNum", phoneNumber);
                                                    nextIntent.putExtra("city", city);
                                                    nextIntent.putExtra("imei", imei);
                                                    nextIntent.putExtra("IsSetPassword", "0");
                                                    nextIntent.putExtra("IsNewUser", "1");
                                                    startActivity(nextIntent);
                                                }

                                                finish();
                                            } else {
                                                // Any other value cancels the resend countdown
                                                // before the dialog appears, because leaving through
                                                // the dialog always finishes this screen.
                                                if (null != countDownTimer) {
                                                    countDownTimer.cancel();    //取消倒计时
                                                    countDownTimer = null;
                                                }
                                                tipDialog = new SetPswSuccessDialog(GetCodeActivity.this, new SetPswSuccessDialog.OptionListener() {
                                                    @Override
                                                    public void onOptionSelected(int option) {
                                                        //option == 0是设置邀请码  option == 1是设置密码
                                                        if (option == 0) {
                                                            tipDialog.dismiss();
                                                            if (user.getIsBindingInviter() == 0) {
                                                                nextIntent = new Intent().setClass(GetCodeActivity.this, BindingInviterActivity.class);
                                                                nextIntent.putExtra("userPhoneNum", phoneNumber);
                                                                nextIntent.putExtra("city", city);
                                                                nextIntent.putExtra("imei", imei);
                                                                nextIntent.putExtra("IsSetPassword", "0");
                                                                nextIntent.putExtra("IsNewUser", "1");
                                                                startActivity(nextIntent);
                                                            }
                                                        } else {
                                                            nextIntent = new Intent().setClass(GetCodeActivity.this, SetNewPsdActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", phoneNumber);
                                                            nextIntent.putExtra("verificationCode", mVerifyEditText.getContent().trim());
                                                            nextIntent.putExtra("bindInvite",user.getIsBindingInviter());
                                                            nextIntent.putExtra("city", city);
                                                            nextIntent.putExtra("imei", imei);
                                                            nextIntent.putExtra("flag", flag);
                                                            startActivity(nextIntent);
                                                        }
                                                        finish();
                                                    }
                                                });
                                                tipDialog.show();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                                loadingDialog.dismiss();
                                            }
                                            ToastUtil.showShortToast(GetCodeActivity.this, "登录失败");
                                            btnNext.setEnabled(true);
                                        }
                                    }
                                });

                            } else if (status.equals("204")) {

                                // Status "204" shows a fixed mismatch toast instead of the
                                // server's message, then dismisses the loader and re-enables
                                // btnNext.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }

                                        ToastUtil.showShortToast(GetCodeActivity.this, "手机号与验证码不匹配");

                                        btnNext.setEnabled(true);
                                    }
                                });

                            } else {
                                // Other statuses show the server's errorMessage as a toast. If
                                // errorMessage is missing, nothing is shown, but the button is
                                // still re-enabled.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }

                                        try {
                                            ToastUtil.showShortToast(GetCodeActivity.this, object.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        btnNext.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON only prints the trace, so the loading dialog
                        // stays up and btnNext stays disabled.
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog.show builds and displays the dialog in a single call. It can be cancelled
     * with back, but not by touching outside it. Callers keep the returned instance so their
     * callbacks can dismiss it.
     */
    public final ProgressDialog createLoadingDialog() {
        ProgressDialog loadingDialog = ProgressDialog.show(this, null, "loading...");// 创建一个ProgressDialog
        loadingDialog.setCancelable(true);// 设置ProgressDialog属性
        loadingDialog.setCanceledOnTouchOutside(false);// 设置点击外部不消失
        return loadingDialog;
    }
}
