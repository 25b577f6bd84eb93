/*
 * Screen that binds a phone number to the logged-in user. Tapping send requires a non-empty number
 * and a passed Tencent captcha; the captcha's ticket and randstr then go into a signed SMS
 * request, while a 60-second timer locks the send button. Tapping bind checks both fields and
 * posts a signed, TripleDesCipher-encrypted payload, and PhoneBindCallback dispatches the reply.
 * Status 203 can lead, through a dialog, to requestCodeCheck with the same number and code. The
 * user record is loaded in onCreate and must be present before bind is tapped, because its userId
 * goes into the request.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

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

public class BindPhoneActivity extends BaseActivity {
    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so listeners can only be
     * attached after that call.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivIconLeft)
    public ImageView ivIconLeft;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.btnBind)
    public Button btnBind;

    /**
     * Loaded once in onCreate from AppDatabase. Its userId goes into the bind request, and
     * BindSuccessRunnable uses it to update the stored number.
     */
    public UserBean user;
    /**
     * Counts down 60 s in 1 s ticks. Each tick disables the send button and shows the whole
     * seconds left, so 42500 ms left shows 42s. onFinish re-enables the button with resend text.
     * The timer starts only after a passed captcha.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setEnabled(false);
            btnSendCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("重新发送");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binding must come before bindListeners, which dereferences the injected views.
        ButterKnife.bind(this);
        loadUser();
        bindListeners();
    }

    public final void loadUser() {
        user = AppDatabase.getUser(this);
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaptchaDialog();
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are checked after trimming, so whitespace-only input counts as empty
                // and stops the request with a long toast.
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    ToastUtil.showLongToast(BindPhoneActivity.this, "请填写手机号");
                    return;
                }

                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    ToastUtil.showLongToast(BindPhoneActivity.this, "请填写短信验证码");
                    return;
                }

                // A fresh ApiClient is created only to read the device identifier, which is
                // included in the signed parameters.
                ApiClient apiClient = new ApiClient(BindPhoneActivity.this);
                String deviceIdentifier = apiClient.getDeviceIdentifier();
                bindPhoneNumber(etPhoneNumber.getText().toString().trim(), etCode.getText().toString().trim(), deviceIdentifier, user.getUserId());
            }
        });
    }

    /**
     * Only a non-empty trimmed number opens the captcha; otherwise a short toast appears and
     * nothing is sent.
     */
    public final void showCaptchaDialog() {
        if (!TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
            TCaptchaVerifyListener listener = new TCaptchaVerifyListener() {
                @Override
                public void onVerifyCallback(JSONObject jsonObject) {
                    try {
                        // A ret of 0 means the captcha passed; any other value does nothing, so
                        // the timer stays idle. A missing ticket or randstr throws before the
                        // timer starts, which also skips the SMS request.
                        if (jsonObject.getInt("ret") == 0) {
                            String ticket = jsonObject.getString("ticket");
                            String randStr = jsonObject.getString("randstr");
                            countDownTimer.start();
                            requestSmsCode(ticket, randStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", listener, null);
            tCaptchaDialog.show();
        } else {
            ToastUtil.showShortToast(this, "手机号不能为空");
        }
    }

    /**
     * The number is read from the field at send time, not captured earlier, so editing it after
     * the captcha changes where the code goes. codeType is fixed at 2.
     */
    public final void requestSmsCode(String ticket, String randStr) {
        // The timestamp is in whole seconds and nonceStr is 16 random characters; both are
        // included in the signature as well as in the sent parameters.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        final String nonceStr = RandomUtils.randomString(16);

        // The TreeMap gives SignUtils.sign its keys in sorted order. params below repeats the same
        // six entries and adds the resulting sign.
        SortedMap<String, String> paramsForSign = new TreeMap<>();
        paramsForSign.put("ticket", ticket);
        paramsForSign.put("randstr", randStr);
        paramsForSign.put("codeType", "2");
        paramsForSign.put("timestamp", timestamp);
        paramsForSign.put("nonceStr", nonceStr);
        paramsForSign.put("phoneNumber", etPhoneNumber.getText().toString().trim());

        // A plain HashMap holds the sent fields; sign is its only entry beyond the six signed
        // ones.
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        params.put("codeType", "2");
        params.put("timestamp", timestamp);
        params.put("nonceStr", nonceStr);
        params.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        params.put("sign", SignUtils.sign("UTF-8", paramsForSign));

        ApiClient apiClient = new ApiClient(this);
        // Any status other than 200 and any error show the same failure toast. Success shows
        // nothing, since the countdown is already running.
        apiClient.post2(params, ApiUrls.SEND_SMS_CODE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseString, Result.class);
                if (result.getStatus() != 200) {
                    ToastUtil.showShortToast(BindPhoneActivity.this, "发送验证码失败");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(BindPhoneActivity.this, "发送验证码失败");
            }
        });
    }

    /**
     * Signs seven fields and adds sign, then serialises the map to JSON and encrypts it with
     * TripleDesCipher. The result is posted as the single form field h7 to BIND_PHONE_URL.
     * PhoneBindCallback handles the reply off the UI thread and keeps the number and code for a
     * later requestCodeCheck.
     */
    public final void bindPhoneNumber(final String phoneNumber, final String smsCode, String deviceIdentifier, String userId) {
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        final String nonceStr = RandomUtils.randomString(16);

        //先排序参数
        SortedMap<String, String> paramsForSign = new TreeMap<>();
        paramsForSign.put("deviceIdentifier", deviceIdentifier);
        paramsForSign.put("nonceStr", nonceStr);
        paramsForSign.put("timestamp", timestamp);
        paramsForSign.put("platform", "android");
        paramsForSign.put("userPhonenum", phoneNumber);
        paramsForSign.put("verificationCode", smsCode);
        paramsForSign.put("userId", userId);

        //把签名方法添加到请求参数中
        SortedMap<String, String> requestParams = new TreeMap<>();
        // requestParams is also a TreeMap, so Gson writes its keys in sorted order, with sign
        // falling between platform and timestamp.
        requestParams.put("deviceIdentifier", deviceIdentifier);
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timestamp);
        requestParams.put("platform", "android");
        requestParams.put("userPhonenum", phoneNumber);
        requestParams.put("verificationCode", smsCode);
        requestParams.put("userId", userId);
        requestParams.put("sign", SignUtils.sign("UTF-8", paramsForSign));
        try {
            String encryptString = TripleDesCipher.encrypt(new Gson().toJson(requestParams));
            // A new OkHttpClient is built per call; enqueue runs the request on OkHttp's own
            // threads and returns at once.
            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder().
                    add("h7", encryptString).
                    build();
            Request request = new Request.Builder().
                    url(ApiUrls.BIND_PHONE_URL).
                    post(formBody).
                    build();
            Call call = httpClient.newCall(request);
            call.enqueue(new PhoneBindCallback(this, phoneNumber, smsCode));
        } catch (Exception e) {
            // Any failure while encrypting or building the request is only logged: no toast
            // appears and the button stays usable.
            e.printStackTrace();
        }
    }

    /**
     * Reached from the confirm action of the already-authorized dialog. It sends the same number
     * and code, with a new timestamp, nonce and device identifier, to CHECK_VERIFICATION_CODE_URL.
     * It uses the same sign, encrypt and post scheme as bindPhoneNumber, but without userId.
     */
    public final void requestCodeCheck(String userPhonenum, String verificationCode) {
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        final String nonceStr = RandomUtils.randomString(16);
        ApiClient apiClient = new ApiClient(this);
        String deviceIdentifier = apiClient.getDeviceIdentifier();

        //先排序参数
        SortedMap<String, String> paramsForSign = new TreeMap<>();
        paramsForSign.put("userPhonenum", userPhonenum);
        paramsForSign.put("verificationCode", verificationCode);
        paramsForSign.put("platform", "android");
        paramsForSign.put("deviceIdentifier", deviceIdentifier);
        paramsForSign.put("nonceStr", nonceStr);
        paramsForSign.put("timestamp", timestamp);

        //把签名方法添加到请求参数中
        SortedMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("userPhonenum", userPhonenum);
        requestParams.put("verificationCode", verificationCode);
        requestParams.put("platform", "android");
        requestParams.put("deviceIdentifier", deviceIdentifier);
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timestamp);
        requestParams.put("sign", SignUtils.sign("UTF-8", paramsForSign));
        try {
            String encryptString = TripleDesCipher.encrypt(new Gson().toJson(requestParams));
            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder().
                    add("h7", encryptString).
                    build();
            Request request = new Request.Builder().
                    url(ApiUrls.CHECK_VERIFICATION_CODE_URL).
                    post(formBody).
                    build();
            Call call = httpClient.newCall(request);
            // OkHttp calls these methods on a background thread, so every dialog and toast is
            // posted through runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(BindPhoneActivity.this, "提示", "操作失败！", "确定");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    JSONObject object;
                    try {
                        object = new JSONObject(response.body().string());
                        // Status 200 shows a success tip and any other status toasts errorMessage.
                        // A body without status shows nothing, and unparseable JSON shows the
                        // failure tip.
                        if (object.has("status")) {
                            if (object.getString("status").equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(BindPhoneActivity.this, "提示", "操作成功！", "确定");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastUtil.showLongToast(BindPhoneActivity.this, object.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(BindPhoneActivity.this, "提示", "操作失败！", "确定");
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
     * Reports page start on resume and page end on pause under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindPhoneActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BindPhoneActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps pending ticks from touching the button of a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
