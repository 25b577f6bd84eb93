/*
 * Runs a two-step flow that moves the logged-in user's account to a different phone number. Page
 * one shows the stored number masked; after a captcha passes and an SMS code is sent, it posts
 * that code to verify the current number, and a 200 status swaps page one out for page two. Page
 * two sends a code to the new number and posts it with the user id. A 200 saves the number locally
 * and finishes with RESULT_OK, while a 203 opens a confirm dialog that can call replacePhone. The
 * user field is loaded in onCreate before the listeners are attached, and later steps read it. The
 * verify, bind and replace requests each sign a sorted map, copy it with the signature added, then
 * JSON-encode and encrypt the copy into one "h7" form field.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * 换绑手机
 */

public class BindOtherPhoneActivity extends BaseActivity {

    // 第一页
    @BindView(R.id.ivPoint1)
    public ImageView ivPoint1;
    @BindView(R.id.tvTitle1)
    public TextView tvTitle1;
    /**
     * Step-one container; verifyCurrentPhone hides it once the current number is confirmed with
     * status 200.
     */
    @BindView(R.id.llPage1Layout)
    public LinearLayout llPage1Layout;
    @BindView(R.id.tvBindPhoneNumber)
    public TextView tvBindPhoneNumber;
    @BindView(R.id.btnSendCode1)
    public Button btnSendCode1;
    @BindView(R.id.etCode1)
    public EditText etCode1;
    @BindView(R.id.btnNext)
    public Button btnNext;

    // 第二页
    @BindView(R.id.ivPoint2)
    public ImageView ivPoint2;
    @BindView(R.id.tvTitle2)
    public TextView tvTitle2;
    /**
     * Step-two container, made visible by verifyCurrentPhone at the same moment page one is
     * hidden; no code shown here switches back.
     */
    @BindView(R.id.llPage2Layout)
    public LinearLayout llPage2Layout;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.btnSendCode2)
    public Button btnSendCode2;
    @BindView(R.id.etCode2)
    public EditText etCode2;
    @BindView(R.id.btnBind)
    public Button btnBind;

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivIconLeft)
    public ImageView ivIconLeft;

    /**
     * Set from AppDatabase by showMaskedPhoneNumber during onCreate. It is then read by the type-1
     * captcha check, sendVerificationCode, both submit buttons and bindNewPhone's success handler.
     */
    public UserBean user;

    /**
     * Sixty-second resend lockout for the current-number button, ticking every 1000 ms;
     * showCaptchaDialog starts it only after a passed captcha, and onFinish re-enables the button
     * with a "resend" label.
     */
    public CountDownTimer sendCodeTimer1 = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode1.setEnabled(false);
            // Integer division truncates, so 45300 ms left shows "45s" and the last tick can read
            // "0s" or "1s" depending on timing.
            String text = millisUntilFinished / 1000 + "s";
            btnSendCode1.setText(text);
        }

        @Override
        public void onFinish() {
            btnSendCode1.setEnabled(true);
            btnSendCode1.setText("重新发送");
        }
    };

    /**
     * Separate lockout for the new-number button, so counting down on one page does not disable
     * the other page's button.
     */
    public CountDownTimer sendCodeTimer2 = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode2.setEnabled(false);
            String text = millisUntilFinished / 1000 + "s";
            btnSendCode2.setText(text);
        }

        @Override
        public void onFinish() {
            btnSendCode2.setEnabled(true);
            btnSendCode2.setText("重新发送");
        }
    };


    /**
     * 脱敏显示手机号
     */
    public final void showMaskedPhoneNumber() {
        // Re-reads the stored user on every call and overwrites the field, so the masked text
        // always reflects the database at that moment.
        user = AppDatabase.getUser(this);
        if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {
            String phone = user.getUserPhonenum();
            // Numbers of six characters or fewer leave the label untouched. Otherwise indices 3
            // through 6 become '*': 13812345678 shows as 138****5678, and a 7-character 1234567
            // becomes 123****.
            if (!TextUtils.isEmpty(phone) && phone.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phone.length(); i++) {
                    char c = phone.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                tvBindPhoneNumber.setText(sb.toString());
            }
        }
    }

    /**
     * 设置点击监听器
     */
    public final void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both send buttons go through the captcha first; the number passed in picks which phone
        // is validated, which timer starts and which phone the code is sent to.
        btnSendCode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCaptchaDialog(1);
            }
        });

        btnSendCode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCaptchaDialog(2);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; a wrong code comes back as a non-200 status
                // whose errorMessage is toasted by verifyCurrentPhone.
                if (TextUtils.isEmpty(etCode1.getText().toString().trim())) {
                    ToastUtil.showLongToast(BindOtherPhoneActivity.this, "请输入短信验证码");
                    return;
                }

                // The device identifier becomes one of the signed fields in the verification
                // payload.
                String deviceIdentifier = new ApiClient(BindOtherPhoneActivity.this).getDeviceIdentifier();
                verifyCurrentPhone(user.getUserPhonenum(), etCode1.getText().toString().trim(), deviceIdentifier);
            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked before the code, so with both empty only the phone prompt
                // appears.
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    ToastUtil.showLongToast(BindOtherPhoneActivity.this, "请填写手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode2.getText().toString().trim())) {
                    ToastUtil.showLongToast(BindOtherPhoneActivity.this, "请填写短信验证码");
                    return;
                }

                String deviceIdentifier = new ApiClient(BindOtherPhoneActivity.this).getDeviceIdentifier();
                // The user id from the stored record is passed through so the bind request names
                // the account being changed.
                bindNewPhone(etPhoneNumber.getText().toString().trim(),
                        etCode2.getText().toString().trim(), deviceIdentifier, user.getUserId());
            }
        });

    }

    /**
     * Type 1 validates the stored number and type 2 the typed number. Any other value skips
     * validation, starts no timer, and sends the request without a phoneNumber entry.
     */
    public final void showCaptchaDialog(final int type) {
        if (type == 1) {
            if (user.getUserPhonenum() == null || TextUtils.isEmpty(user.getUserPhonenum())) {
                ToastUtil.showShortToast(this, "手机号不能为空");
                return;
            }
        } else if (type == 2) {
            if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                ToastUtil.showShortToast(this, "手机号不能为空");
                return;
            }
        }

        TCaptchaVerifyListener captchaVerifyListener = new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(JSONObject jsonObject) {
                try {
                    // Only ret 0 counts as a passed captcha; any other value does nothing, so the
                    // button stays enabled for another attempt.
                    if (jsonObject.getInt("ret") == 0) {
                        String ticket = jsonObject.getString("ticket");
                        String randStr = jsonObject.getString("randstr");

                        if (type == 1) {
                            // The timer starts before the SMS request goes out, so the button is
                            // locked for 60 seconds even when sending then fails.
                            sendCodeTimer1.start();
                        }
                        if (type == 2) {
                            sendCodeTimer2.start();
                        }

                        sendVerificationCode(ticket, randStr, type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        TCaptchaDialog tCaptchaDialog = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", captchaVerifyListener, null);

        tCaptchaDialog.show();
    }

    public final void sendVerificationCode(String ticket, String randStr, int type) {
        // Seconds since the epoch, not milliseconds; the same value goes into both maps so the
        // signature matches the sent fields.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000); // 时间戳
        String nonceStr = RandomUtils.randomString(16); // 随机字符串

        // TreeMap keeps keys in natural order, so SignUtils.sign always sees codeType, nonceStr,
        // phoneNumber, randstr, ticket, timestamp in that sequence regardless of insertion order.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("ticket", ticket);
        sortedMap.put("randstr", randStr);
        sortedMap.put("codeType", "2");
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("nonceStr", nonceStr);
        if (type == 1) {
            sortedMap.put("phoneNumber", user.getUserPhonenum());
        } else if (type == 2) {
            sortedMap.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        }

        // The request map repeats every signed field and then adds "sign", which was computed over
        // the sorted map that does not contain it.
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("randstr", randStr);
        params.put("codeType", "2");
        params.put("timestamp", timestamp);
        params.put("nonceStr", nonceStr);
        if (type == 1) {
            params.put("phoneNumber", user.getUserPhonenum());
        } else if (type == 2) {
            params.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        }
        params.put("sign", SignUtils.sign("UTF-8", sortedMap));

        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(params, ApiUrls.SEND_SMS_CODE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String t) {
                Gson gson = new Gson();
                Result result = gson.fromJson(t, Result.class);
                // Status 200 shows nothing, since the countdown already gives feedback; any other
                // status, or a transport error below, shows the same failure toast while the timer
                // keeps running.
                if (result.getStatus() != 200) {
                    ToastUtil.showShortToast(BindOtherPhoneActivity.this, "发送验证码失败");
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(BindOtherPhoneActivity.this, "发送验证码失败");
            }
        });
    }

    /**
     * Confirms the user still owns the stored number by submitting the SMS code sent to it;
     * success advances the UI to page two.
     */
    public final void verifyCurrentPhone(String phoneNumber, String verificationCode, String deviceIdentifier) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000); // 时间戳
        String nonceStr = RandomUtils.randomString(16); // 随机字符串

        // This map is used only for signing; sortedMap1 below carries identical values plus the
        // resulting sign, so the server-side field set is these six keys plus sign.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("deviceIdentifier", deviceIdentifier);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("platform", "android");
        sortedMap.put("userPhonenum", phoneNumber);
        sortedMap.put("verificationCode", verificationCode);

        SortedMap<String, String> sortedMap1 = new TreeMap<>();
        sortedMap1.put("deviceIdentifier", deviceIdentifier);
        sortedMap1.put("nonceStr", nonceStr);
        sortedMap1.put("timestamp", timestamp);
        sortedMap1.put("platform", "android");
        sortedMap1.put("userPhonenum", phoneNumber);
        sortedMap1.put("verificationCode", verificationCode);
        sortedMap1.put("sign", SignUtils.sign("UTF-8", sortedMap));

        try {
            // Gson walks the TreeMap in key order, giving JSON like
            // {"deviceIdentifier":..,"nonceStr":..,"platform":"android","sign":..,"timestamp":..,"userPhonenum":..,"verificationCode":..}.
            String text = new Gson().toJson(sortedMap1);
            // The encrypted JSON is the whole request payload; no field is sent in plain form.
            String h7_text = TripleDesCipher.encrypt(text);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h7", h7_text)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.VERIFY_CURRENT_PHONE_URL)
                    .post(formBody)
                    .build();

            // OkHttp delivers enqueue callbacks on a background thread, which is why every view or
            // toast change below is wrapped in runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(BindOtherPhoneActivity.this, "请求网络失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                    try {
                        // The body is read once in full; a non-JSON body throws JSONException and
                        // shows the network-failure toast.
                        final JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                        // A response without a status key falls through silently, leaving the user
                        // on page one with no message.
                        if (jsonObject.has("status")) {
                            // getString turns a numeric 200 into "200", so both numeric and string
                            // status values match this comparison.
                            if (jsonObject.getString("status").equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Moves the progress indicator: step one's point and title
                                        // go gray, step two's go red, then the page layouts swap.
                                        ivPoint1.setImageResource(R.drawable.icon_bind_other_phone_gray_point);
                                        ivPoint2.setImageResource(R.drawable.icon_bind_other_phone_red_point);
                                        tvTitle1.setTextColor(Color.parseColor("#929292"));
                                        tvTitle2.setTextColor(Color.parseColor("#ff4f54"));
                                        llPage1Layout.setVisibility(View.GONE);
                                        llPage2Layout.setVisibility(View.VISIBLE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // If errorMessage is absent, the JSONException is only
                                            // printed and no toast appears.
                                            ToastUtil.showShortToast(BindOtherPhoneActivity.this, jsonObject.getString("errorMessage"));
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
                                ToastUtil.showShortToast(BindOtherPhoneActivity.this, "请求网络失败");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_other_phone);
        // Binding must come before the next two calls because both touch the annotated views.
        ButterKnife.bind(this);

        // Loads user before listeners exist, so no click can reach a step that reads the field
        // before it is set.
        showMaskedPhoneNumber();
        setClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name so the analytics library
        // can time each visit.
        StatService.onPageEnd(this, "BindOtherPhoneActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindOtherPhoneActivity");
    }

    @Override
    public void onDestroy() {
        // Stops both countdowns so no further ticks update buttons of a destroyed activity.
        sendCodeTimer1.cancel();
        sendCodeTimer2.cancel();
        super.onDestroy();
    }

    /**
     * Submits the new number and its SMS code for the current user. Status 200 completes the
     * change, 203 offers replacing the other account, and anything else shows the server's
     * message.
     */
    public final void bindNewPhone(final String phoneNumber, final String verificationCode, String deviceIdentifier, String userId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000); // 时间戳
        String nonceStr = RandomUtils.randomString(16); // 随机字符串

        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("deviceIdentifier", deviceIdentifier);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("platform", "android");
        sortedMap.put("userPhonenum", phoneNumber);
        sortedMap.put("verificationCode", verificationCode);
        // Unlike verifyCurrentPhone, userId is part of both the signed and sent fields here.
        sortedMap.put("userId", userId);

        SortedMap<String, String> sortedMap1 = new TreeMap<>();
        sortedMap1.put("deviceIdentifier", deviceIdentifier);
        sortedMap1.put("nonceStr", nonceStr);
        sortedMap1.put("timestamp", timestamp);
        sortedMap1.put("platform", "android");
        sortedMap1.put("userPhonenum", phoneNumber);
        sortedMap1.put("verificationCode", verificationCode);
        sortedMap1.put("userId", userId);
        sortedMap1.put("sign", SignUtils.sign("UTF-8", sortedMap));


        try {
            String text = new Gson().toJson(sortedMap1);
            String h7_text = TripleDesCipher.encrypt(text);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h7", h7_text)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.BIND_NEW_PHONE_URL)
                    .post(formBody)
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(BindOtherPhoneActivity.this, "换绑手机号失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                    try {
                        final JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showLongToast(BindOtherPhoneActivity.this, "换绑成功");

                                        // Updates the local user record so later
                                        // AppDatabase.getUser calls return the new number.
                                        AppDatabase.updateUserStringField(BindOtherPhoneActivity.this, user.getUserId(), "user_phoneNum", phoneNumber);

                                        // 返回 RESULT_OK
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else if (status.equals("203")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showConfirmDialog(BindOtherPhoneActivity.this,
                                                "该手机号已经授权，请更换手机号或者先解绑",
                                                "取消", "放弃原账号", new CommonDialogs.ConfirmCancelListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        // The same code is sent again; replacePhone fetches
                                                        // its own device identifier and omits userId.
                                                        replacePhone(phoneNumber, verificationCode);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastUtil.showShortToast(BindOtherPhoneActivity.this, jsonObject.getString("errorMessage"));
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
                                ToastUtil.showShortToast(BindOtherPhoneActivity.this, "换绑手机号失败");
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
     * Same signed and encrypted request shape as bindNewPhone but without userId. Every outcome is
     * reported through a tip dialog or toast; it neither updates the local record nor closes the
     * screen.
     */
    public final void replacePhone(String phoneNumber, String verificationCode) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000); // 时间戳
        String nonceStr = RandomUtils.randomString(16); // 随机字符串
        ApiClient apiClient = new ApiClient(this);
        String deviceIdentifier = apiClient.getDeviceIdentifier(); // 设备号

        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("userPhonenum", phoneNumber);
        sortedMap.put("verificationCode", verificationCode);
        sortedMap.put("platform", "android");
        sortedMap.put("deviceIdentifier", deviceIdentifier);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);

        SortedMap<String, String> sortedMap1 = new TreeMap<>();
        sortedMap1.put("userPhonenum", phoneNumber);
        sortedMap1.put("verificationCode", verificationCode);
        sortedMap1.put("platform", "android");
        sortedMap1.put("deviceIdentifier", deviceIdentifier);
        sortedMap1.put("nonceStr", nonceStr);
        sortedMap1.put("timestamp", timestamp);
        sortedMap1.put("sign", SignUtils.sign("UTF-8", sortedMap));

        try {
            String text = new Gson().toJson(sortedMap1);
            String h7_text = TripleDesCipher.encrypt(text);

            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h7", h7_text)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.REPLACE_PHONE_URL)
                    .post(formBody)
                    .build();

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(BindOtherPhoneActivity.this,
                                    "提示", "操作失败！", "确定");
                        }
                    });
                }

                @Override
                public void onResponse(Call httpCall, Response httpResponse) throws IOException {
                    try {
                        final JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                        if (jsonObject.has("status")) {
                            // On success the user stays on page two and the stored phone number is
                            // not changed locally.
                            if (jsonObject.getString("status").equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(BindOtherPhoneActivity.this,
                                                "提示", "操作成功！", "确定");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // A non-200 status uses a long toast with the server's
                                            // errorMessage, unlike the short toasts used by the
                                            // other two requests.
                                            ToastUtil.showLongToast(BindOtherPhoneActivity.this, jsonObject.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unparseable responses are reported with the same "operation failed" tip
                        // dialog as transport failures.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(BindOtherPhoneActivity.this,
                                        "提示", "操作失败！", "确定");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
