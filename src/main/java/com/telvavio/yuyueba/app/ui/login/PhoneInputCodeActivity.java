/*
 * Runs the screen where a user types the SMS verification code sent to a phone number and is
 * logged in with it. onCreate reads the number from the launching intent, builds the hint text,
 * wires the listeners, starts a 60-second resend countdown and prepares a location client; the
 * client then runs between onResume and onPause and fills `city`. When the code view reports a
 * complete entry, submitLogin posts signed, triple-DES-encrypted parameters, with `city` as the
 * register area when known. On status 200 it decrypts and stores the user, broadcasts a login
 * event and finishes with RESULT_OK once the success dialog closes. Resending goes through a
 * captcha dialog, whose ticket feeds requestSmsCode and restarts the countdown.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.SuccessDialog;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.KeyboardUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.util.DialogUtil;
import app.net.http.ApiClient;
import com.telvavio.yuyueba.app.widget.VerifyCodeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the activity itself receives the location results delivered
 * to onLocationChanged.
 */
public class PhoneInputCodeActivity extends AppCompatActivity implements AMapLocationListener {
    @BindView(R.id.statusBarView) public View statusBarView;
    @BindView(R.id.btnBack) public Button btnBack;
    @BindView(R.id.tvTopTip) public TextView tvTopTip;
    @BindView(R.id.verifyEditText) public VerifyCodeView verifyEditText;
    @BindView(R.id.llCountDownTimeLayout) public LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvCountDownTime) public TextView tvCountDownTime;
    @BindView(R.id.tvReSend) public TextView tvReSend;

    /**
     * Read from the "phoneNumber" intent extra; it is shown in the hint and sent by both the SMS
     * and login requests.
     */
    public String phoneNumber;

    //定位相关
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    /**
     * Stays empty until a location result with error code 0 arrives; submitLogin treats an empty
     * value as having no register area.
     */
    public String city = "";
    /**
     * Holds the most recently started timer so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;
    /**
     * Starts as an empty bean and is replaced by the user parsed from a successful login response.
     */
    public UserBean userBean = new UserBean();
    /**
     * Kept in a field so its own dismiss listener can refer to it when adjusting the dim amount.
     */
    public SuccessDialog successDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_input_code);
        ButterKnife.bind(this);
        //设置成黑色字体
        StatusBarUtils.setStatusBarDarkMode(this, true);

        adjustStatusBarHeight();

        phoneNumber = getIntent().getStringExtra("phoneNumber");

        initTopTip();

        setListeners();

        startCountDown();

        //初始化定位服务
        locationClient = new AMapLocationClient(this);
        //初始化定位回调监听接口
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //获取数据中需要带地址信息
        locationOption.setNeedAddress(true);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景为运动
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
    }

    /**
     * 定位返回定位结果
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only a zero error code overwrites city, so a failed fix keeps whatever city was found
        // earlier.
        if (aMapLocation.getErrorCode() == 0) {
            city = aMapLocation.getCity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PhoneInputCodeActivity");
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PhoneInputCodeActivity");
        // Re-applies the options and restarts location each time the activity comes back to the
        // foreground.
        restartLocation();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from updating views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * ProgressDialog.show already displays the dialog; it can be dismissed with the back key but
     * not by touching outside it.
     */
    public final ProgressDialog showLoginProgress() {
        ProgressDialog dialog = ProgressDialog.show(this,
                null, "正在登录...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Callers include OkHttp callback threads, so the dismissal and the failure toast are posted
     * to the UI thread.
     */
    private void showLoginFailed(final ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showShortToast(PhoneInputCodeActivity.this, "登录失败");
            }
        });
    }

    public final void setListeners() {
        //返回按钮点击事件
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //重新发送验证码
        tvReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCaptcha();
            }
        });

        // Fires when the code view reports a complete entry: the keyboard is hidden and the login
        // is submitted with whatever city is known at that moment, which is empty if no location
        // result has succeeded yet.
        verifyEditText.setOnTextFinishListener(new VerifyCodeView.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int length) {
                KeyboardUtils.hideKeyboard(verifyEditText, PhoneInputCodeActivity.this);
                ApiClient apiClient = new ApiClient(PhoneInputCodeActivity.this);
                //设备唯一标识
                final String deviceIdentifier = apiClient.getDeviceIdentifier();

                // The code is taken from the view's current text, trimmed, rather than from the
                // callback's text argument.
                submitLogin(phoneNumber, verifyEditText.getText().toString().trim(), city, deviceIdentifier);
            }
        });
    }

    /**
     * On API 19 and later the placeholder view gets the real status bar height; on older versions
     * its height is set to 0.
     */
    public final void adjustStatusBarHeight() {
        //重新调整自定义状态栏的高度
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarLayoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            statusBarLayoutParams.height = 0;
        }
    }

    /**
     * Shows the countdown, hides the resend link and counts down 60000 ms in 1000 ms ticks; when
     * it ends the two views swap back. Each call creates a new timer and stores it in
     * countDownTimer.
     */
    public final void startCountDown() {
        llCountDownTimeLayout.setVisibility(View.VISIBLE);
        tvReSend.setVisibility(View.GONE);
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, so 45200 ms remaining displays as "45秒".
                tvCountDownTime.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Resets the label to the full value so the next countdown shows 60 before its
                // first tick.
                tvCountDownTime.setText("60秒");

                llCountDownTimeLayout.setVisibility(View.GONE);
                tvReSend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Appends the hint text to tvTopTip and makes the phone number inside it a clickable span
     * styled as plain black text.
     */
    public final void initTopTip() {
        SpannableString spnTopTip = new SpannableString("已向" + phoneNumber + "发送验证码，输入4位验证码即可登录");

        ClickableSpan phoneNumberClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link style so the number is black and not underlined.
                ds.setColor(Color.parseColor("#000000"));
                ds.setUnderlineText(false);
            }
        };
        // Covers offsets 2 to 12: the two-character prefix comes first, so this range is exactly
        // the phone number when it has 11 characters.
        spnTopTip.setSpan(phoneNumberClickSpan, 2, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTopTip.setHighlightColor(0); //设置textView高亮色为透明色，取消点击后背景变灰的问题
        tvTopTip.append(spnTopTip);
        // A ClickableSpan only receives clicks when the TextView uses LinkMovementMethod.
        tvTopTip.setMovementMethod(LinkMovementMethod.getInstance());
        //长按事件不消费
        tvTopTip.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * Shows the captcha dialog; only a result with ret 0 restarts the countdown and requests a new
     * SMS with the returned ticket and randstr. Any other ret does nothing, and a missing key is
     * just logged.
     */
    public final void showCaptcha() {
        TCaptchaVerifyListener verifyListener = new TCaptchaVerifyListener() {
            @Override
            public void onVerifyCallback(final JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("ret") == 0) {
                        String ticket = jsonObject.getString("ticket");
                        String randStr = jsonObject.getString("randstr");
                        //不管发送成功或失败都要重新计时
                        startCountDown();
                        requestSmsCode(ticket, randStr);
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        TCaptchaDialog captcha = new TCaptchaDialog(this, "YOUR_TCAPTCHA_APP_ID", verifyListener, null);
        captcha.show();
    }

    /**
     * Sends the captcha ticket and phone number to the SMS endpoint. Six fields go into a TreeMap,
     * whose keys iterate in sorted order, and SignUtils signs that map; the form also carries
     * platform and deviceIdentifier, which are not in the signed map. The call returns at once and
     * the response is handled asynchronously.
     */
    public final void requestSmsCode(String ticket, String randStr) {
        OkHttpClient httpClient;
        FormBody formBody;
        // Seconds since the epoch, for example 1700000000123 ms becomes "1700000000".
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000); //时间戳，精确到秒
        //设备唯一标识
        ApiClient apiClient = new ApiClient(PhoneInputCodeActivity.this);
        String deviceIdentifier = apiClient.getDeviceIdentifier();
        // A fresh 16-character random string for each request.
        final String nonceStr = RandomUtils.randomString(16); //随机字符串
        final String sign;
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("ticket", ticket);
        sortedMap.put("randstr", randStr);
        sortedMap.put("codeType", "1");
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("phoneNumber", phoneNumber);
        sign = SignUtils.sign("UTF-8", sortedMap);
        httpClient = new OkHttpClient();
        //设置请求体
        formBody = (new FormBody.Builder())
                .add("ticket", ticket)
                .add("randstr", randStr)
                .add("codeType", "1")
                .add("platform", "android")
                .add("timestamp", timestamp)
                .add("deviceIdentifier",  deviceIdentifier)
                .add("nonceStr", nonceStr)
                .add("phoneNumber", phoneNumber)
                .add("sign", sign).build();

        Call httpCall = httpClient.newCall(new Request.Builder()
                .url(ApiUrls.SEND_SMS_CODE_URL)
                .post(formBody)
                .build());
        // enqueue runs the call on an OkHttp worker thread, which is why each callback posts its
        // toast through runOnUiThread.
        httpCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call httpCall, IOException e) {
                //提示失败信息
                e.printStackTrace();
                PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(PhoneInputCodeActivity.this, "发送验证码失败");
                    }
                });
            }

            @Override
            public void onResponse(Call httpCall, final Response httpResponse) {
                try {
                    // The body must parse as JSON and contain "status"; "200" gives the success
                    // toast and any other value the failure toast. A body without "status"
                    // produces no toast, and a parse error produces the failure toast.
                    JSONObject object = new JSONObject(httpResponse.body().string());

                    if (object.has("status")) {
                        final String status = object.getString("status");

                        PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status.equals("200")) {
                                    ToastUtil.showShortToast(PhoneInputCodeActivity.this, "发送验证码成功");
                                } else {
                                    ToastUtil.showShortToast(PhoneInputCodeActivity.this, "发送验证码失败");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(PhoneInputCodeActivity.this, "发送验证码失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the login parameters, signs them, encrypts their JSON form and posts it
     * asynchronously; the method returns before any result. The two branches differ only in
     * whether registerArea is added to both the signed map and the sent map.
     */
    public final void submitLogin(String phoneNumber, String verificationCode, String registerAreaParam, String deviceIdentifier) {
        OkHttpClient httpClient;
        FormBody formBody;

        // The progress dialog is shown before signing, and every response path that is handled
        // dismisses it.
        final ProgressDialog progressDialog = showLoginProgress();
        progressDialog.show();

        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000); //时间戳，精确到秒
        final String nonceStr = RandomUtils.randomString(16); //随机字符串
        final String sign;
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        String json = "";
        SortedMap<String, String> dataParams = new TreeMap<String, String>();
        // TextUtils.isEmpty treats both null and "" as no city, so registerArea is left out of
        // both the signature and the request.
        if (TextUtils.isEmpty(registerAreaParam)) {
            sortedMap.put("deviceIdentifier", deviceIdentifier);
            sortedMap.put("nonceStr", nonceStr);
            sortedMap.put("timestamp", timestamp);
            sortedMap.put("platform", "android");
            sortedMap.put("userPhonenum", phoneNumber);
            sortedMap.put("verificationCode", verificationCode); //验证码

            dataParams.put("deviceIdentifier", deviceIdentifier);
            dataParams.put("nonceStr", nonceStr);
            dataParams.put("timestamp", timestamp);
            dataParams.put("platform", "android");
            dataParams.put("userPhonenum", phoneNumber);
            dataParams.put("verificationCode", verificationCode); //验证码
            // The signature is computed from sortedMap before "sign" is added to dataParams, so it
            // never covers itself.
            sign = SignUtils.sign("UTF-8", sortedMap);
            dataParams.put("sign", sign);

        } else {
            sortedMap.put("deviceIdentifier", deviceIdentifier);
            sortedMap.put("nonceStr", nonceStr);
            sortedMap.put("timestamp", timestamp);
            sortedMap.put("platform", "android");
            sortedMap.put("userPhonenum", phoneNumber);
            sortedMap.put("verificationCode", verificationCode); //验证码
            sortedMap.put("registerArea", registerAreaParam); //注册地区

            dataParams.put("deviceIdentifier", deviceIdentifier);
            dataParams.put("nonceStr", nonceStr);
            dataParams.put("timestamp", timestamp);
            dataParams.put("platform", "android");
            dataParams.put("userPhonenum", phoneNumber);
            dataParams.put("verificationCode", verificationCode); //验证码
            dataParams.put("registerArea", registerAreaParam); //注册地区
            sign = SignUtils.sign("UTF-8", sortedMap);
            dataParams.put("sign", sign);
        }

        try {
            // Gson serializes the TreeMap with its keys in sorted order, and the encrypted JSON is
            // sent as the single form field "h7".
            json = TripleDesCipher.encrypt(new Gson().toJson(dataParams));

            httpClient = new OkHttpClient();
            //设置请求体
            formBody = (new FormBody.Builder()).add("h7", json).build();

            Call httpCall = httpClient.newCall(new Request.Builder()
                    .url(ApiUrls.PHONE_LOGIN)
                    .post(formBody)
                    .build());

            httpCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    //提示失败信息
                    PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            ToastUtil.showShortToast(PhoneInputCodeActivity.this, "登录失败");
                        }
                    });
                }

                @Override
                public void onResponse(Call httpCall, final Response httpResponse) throws IOException {
                    try {
                        // A body that is not JSON, or JSON without "status", ends in
                        // showLoginFailed.
                        final JSONObject object = new JSONObject(httpResponse.body().string());
                        if (object.has("status")) {
                            final String status = object.getString("status");

                            // Status "200" is handled entirely on the UI thread: decryption,
                            // parsing, storage and the success dialog.
                            if (status.equals("200")) {
                                PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (object.has("data")) {
                                            try {
                                                String json = object.getString("data");

                                                // The "data" field is decrypted with the same cipher
                                                // used for the request and then parsed by Gson into
                                                // a UserBean.
                                                json = TripleDesCipher.decrypt(json);

                                                userBean = new Gson().fromJson(json, new TypeToken<UserBean>(){}.getType());

                                                //添加极光推送别名
                                                JPushInterface.setAlias(PhoneInputCodeActivity.this, Integer.parseInt(userBean.getUserId()), userBean.getUserPhonenum());

                                                // Persists every field of the returned user through
                                                // AppDatabase so other screens can read the
                                                // logged-in user.
                                                AppDatabase.saveUser(PhoneInputCodeActivity.this, userBean.getUserId(), userBean.getUserHeadimg(), userBean.getUserName(), userBean.getUserPassword(), userBean.getUserPhonenum(),
                                                        userBean.getUserWx(), userBean.getUserWb(), userBean.getUserQq(), userBean.getUserCode(), userBean.getUserCompanyid(), userBean.getUserIdcardnum(),
                                                        userBean.getUserRealName(), userBean.getUserIdcardimgfrontal(), userBean.getUserIdcardimgback(), userBean.getRegisterArea(), userBean.getFansCount(),
                                                        userBean.getProvinceId(), userBean.getCityId(), userBean.getCountyId(), userBean.getIsBindingWeChat(), userBean.getInviteCode(), userBean.getConcernCount(),
                                                        userBean.getIsCertification(), userBean.getIsVip(), userBean.getWeChatHeadImage(), userBean.getWeChatNickName(), userBean.getImUserId(), userBean.getImUserPassword(),
                                                        userBean.getIsBindingInviter(), userBean.getToken(), userBean.getCollectionCount(), userBean.getGiveLikeRemainingDays(), userBean.getCouponRemainingDays(),
                                                        userBean.getIsMerchant(), userBean.getRechargeDays(), userBean.getIsPromotionManager(), userBean.getPromotionManagerNeedUserCount());
                                                //保存本地登录状态
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                                // The login flag is set whatever the response holds,
                                                // but the token is stored only when the response
                                                // includes one.
                                                if (userBean.getToken() != null) {
                                                    PreferenceHelper.getInstance().putString("current_token", userBean.getToken());
                                                }
                                                //通知登录成功
                                                Map<String, String> loginSuccess = new HashMap<String, String>();
                                                loginSuccess.put("event", "LoginSuccess");
                                                // Subscribers receive a map whose "event" value is
                                                // "LoginSuccess".
                                                EventBus.getDefault().post(loginSuccess);
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                // The activity stays open until this dialog is
                                                // dismissed; the dismiss listener then sets
                                                // RESULT_OK and finishes it.
                                                successDialog = new SuccessDialog(PhoneInputCodeActivity.this, 1, "登录成功");
                                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        DialogUtil.setDimAmount(successDialog, 1.0f);
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                });
                                                successDialog.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                showLoginFailed(progressDialog);
                                            }
                                        } else {
                                            showLoginFailed(progressDialog);
                                        }
                                    }
                                });
                            } else if (status.equals("204")) {
                                //提示验证码与手机号不匹配
                                PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        ToastUtil.showShortToast(PhoneInputCodeActivity.this, "手机号与验证码不匹配");
                                    }
                                });
                            } else {
                                //提示错误信息
                                PhoneInputCodeActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        // A failure status other than 204 shows the server's
                                        // "errorMessage"; if that key is absent the JSONException
                                        // is only printed and no toast appears.
                                        try {
                                            ToastUtil.showShortToast(PhoneInputCodeActivity.this, object.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else {
                            showLoginFailed(progressDialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showLoginFailed(progressDialog);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the options, then stops before starting so repeated calls restart the client rather
     * than stack requests; does nothing if the client was never created.
     */
    public final void restartLocation() {
        if (locationClient != null) {
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 停止定位
            locationClient.stopLocation();
            // 开始定位
            locationClient.startLocation();
        }
    }
}
