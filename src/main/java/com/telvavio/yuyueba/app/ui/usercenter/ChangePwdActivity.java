/*
 * Lets the signed-in user set a new password after proving control of their phone with an SMS
 * code. The stored user's phone number is shown and used for the request; a captcha must pass
 * before the code is requested, and that starts a 60-second resend countdown. Text watchers on the
 * code and both password fields keep the submit button's enabled state current, and each eye icon
 * switches its field between masked and plain text. On submit, both passwords must match and pass
 * a strength pattern; the fields are then signed, encrypted as JSON and posted, and the returned
 * status is turned into a dialog on the UI thread.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;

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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity {
    /**
     * Filled from the stored user in initPhoneNumber; the captcha step checks it before any SMS
     * request is made.
     */
    public String phoneNumber = "" ;
    /**
     * Tracks whether the first password field is showing plain text, so each tap of its eye icon
     * flips the state.
     */
    public boolean passwordFirstVisible = false ;
    public boolean passwordSecondVisible = false ;
    /**
     * Kept after initPhoneNumber so the server's status 200001 branch can read the user id when
     * removing the push alias.
     */
    public UserBean user ;

    @BindView(R.id.ivBack) public ImageView ivBack ;
    @BindView(R.id.tvPhoneNumber) public TextView tvPhoneNumber ;
    @BindView(R.id.ivIconLeft) public ImageView ivIconLeft ;
    @BindView(R.id.etCode) public EditText etCode ;
    @BindView(R.id.btnSendCode) public Button btnSendCode ;
    @BindView(R.id.llSendCodeLayout) public LinearLayout llSendCodeLayout ;
    @BindView(R.id.etPasswordFirst) public EditText etPasswordFirst ;
    @BindView(R.id.ivPEyeFirst) public ImageView ivPEyeFirst ;
    @BindView(R.id.etPasswordSecond) public EditText etPasswordSecond ;
    @BindView(R.id.ivPEyeSecond) public ImageView ivPEyeSecond ;
    @BindView(R.id.btnChange) public Button btnChange ;

    /**
     * Counts 60 s in 1 s steps, starting only after a captcha passes and running even if the SMS
     * request later fails.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        public void onTick(long millisUntilFinished) {
            btnSendCode.setEnabled(false);
            // Whole seconds left, rounded down: a tick at 59500 ms shows 59. The button stays
            // disabled for the whole countdown.
            btnSendCode.setText(millisUntilFinished / 1000 + "秒后重新发送") ;
        }

        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("重新发送") ;
        }
    };

    /**
     * Views must be bound before initPhoneNumber and bindListeners, because both write to or
     * attach listeners on the bound fields.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);

        initPhoneNumber();

        bindListeners();

    }

    @Override public void onPause() {
        super.onPause();
        // StatService page tracking opens in onResume and closes here with the same page name, so
        // each visit is counted once.
        StatService.onPageEnd(this, "ChangePwdActivity");
    }

    @Override public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChangePwdActivity");
    }

    @Override public void onDestroy() {
        // Stops the countdown so that no tick touches btnSendCode after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Submit is enabled only when all four inputs hold text. The phone and both passwords are
     * trimmed first, but the code is not, so a code made only of spaces still counts as filled in.
     */
    public final void refreshChangeEnabled() {
        if (!TextUtils.isEmpty(tvPhoneNumber.getText().toString().trim())
                && !TextUtils.isEmpty(etCode.getText().toString())
                && !TextUtils.isEmpty(etPasswordFirst.getText().toString().trim())
                && !TextUtils.isEmpty(etPasswordSecond.getText().toString().trim())) {
            btnChange.setEnabled(true);
        } else {
            btnChange.setEnabled(false);
        }
    }

    /**
     * The number is read from the stored user, not typed in, and this view's trimmed text is what
     * gets submitted later.
     */
    public final void initPhoneNumber() {
        user = AppDatabase.getUser(this);
        phoneNumber = user.getUserPhonenum() ;
        tvPhoneNumber.setText(phoneNumber);
    }

    /**
     * Wires every control. Each text watcher calls refreshChangeEnabled after an edit, so the
     * submit button follows the current input.
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        //验证码
        etCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                refreshChangeEnabled();
            }
        });

        //发送验证码
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            // The SMS code is never requested directly; it only follows a captcha that passes in
            // showCaptchaDialog.
            @Override public void onClick(View v) {
                showCaptchaDialog() ;
            }
        });

        //第一次密码
        etPasswordFirst.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The eye icon appears only while the field holds non-blank text, and vanishes when it
            // is cleared or holds only spaces.
            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPasswordFirst.getText().toString().trim())) {
                    ivPEyeFirst.setVisibility(View.VISIBLE) ;
                } else {
                    ivPEyeFirst.setVisibility(View.GONE) ;
                }

                refreshChangeEnabled();
            }
        });
        ivPEyeFirst.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text as typed, and
                // PasswordTransformationMethod masks it again; the icon changes to match.
                if (passwordFirstVisible == false) {
                    ivPEyeFirst.setImageDrawable(getResources().getDrawable(R.drawable.icon_browse)) ;
                    passwordFirstVisible = true ;
                    etPasswordFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance()) ;
                } else {
                    ivPEyeFirst.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_close)) ;
                    passwordFirstVisible = false ;
                    etPasswordFirst.setTransformationMethod(PasswordTransformationMethod.getInstance()) ;
                }
            }
        });

        //第二次密码
        etPasswordSecond.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirrors the first password field: it shows or hides its own eye icon, then rechecks
            // the submit button.
            @Override public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etPasswordSecond.getText().toString().trim())) {
                    ivPEyeSecond.setVisibility(View.VISIBLE);
                } else {
                    ivPEyeSecond.setVisibility(View.GONE);
                }

                refreshChangeEnabled();
            }
        });
        ivPEyeSecond.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (passwordSecondVisible == false) {
                    ivPEyeSecond.setImageDrawable(getResources().getDrawable(R.drawable.icon_browse));
                    passwordSecondVisible = true;
                    etPasswordSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPEyeSecond.setImageDrawable(getResources().getDrawable(R.drawable.icon_eye_close));
                    passwordSecondVisible = false;
                    etPasswordSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //确认修改
        btnChange.setOnClickListener(new View.OnClickListener() {
            // Checks run in order: matching passwords, then strength. Each failure shows a tip and
            // re-enables the button before returning.
            @Override public void onClick(View v) {
                // Disabled at once so a second tap cannot start another submission while this one
                // is checked or in flight.
                btnChange.setEnabled(false);

                // Both sides are trimmed, so "abc123 " and "abc123" count as the same password.
                if (!etPasswordFirst.getText().toString().trim().equals(etPasswordSecond.getText().toString().trim())) {
                    CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "两次填写的密码不一致", "确定") ;
                    btnChange.setEnabled(true);
                    return ;
                }

                // Length 6 to 20, and not made of only one kind: all digits, all lowercase or all
                // uppercase is rejected. For example "abcdef" fails, while "abc123" and "Abcdef"
                // pass.
                String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,20}$";
                if (!Pattern.matches(regex, etPasswordFirst.getText().toString().trim())) {
                    CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "密码必须是6-20位数字、字母或符号组成，至少两种。", "确定") ;
                    btnChange.setEnabled(true);
                    return ;
                }

                // Once the checks pass, the button stays disabled until submitChangePassword's
                // callbacks enable it again.
                submitChangePassword() ;
            }
        });
    }

    /**
     * Validates the stored phone number before opening the captcha. An empty number and a
     * malformed one each get their own toast.
     */
    public final void showCaptchaDialog() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Eleven digits: a three-digit prefix from the listed groups, then eight more digits.
            String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,5,8,9]))\\d{8}$";
            if (Pattern.matches(regex, phoneNumber)) {
                // Only ret 0 goes on to start the countdown and request the code. Other ret values
                // are ignored, and a JSON read error is only logged.
                TCaptchaVerifyListener listener =  new TCaptchaVerifyListener() {
                    @Override public void onVerifyCallback(JSONObject jsonObject) {
                        //jsonObject里包含了ret, ticket, randstr
                        try {
                            if (jsonObject.getInt("ret") == 0) {
                                String ticket = jsonObject.getString("ticket");
                                String randStr = jsonObject.getString("randstr");

                                // Started before the SMS request, so the resend delay applies even
                                // when the request later fails.
                                countDownTimer.start() ;

                                requestVerifyCode(ticket, randStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                //显示验证码
                new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", listener, null).show();

            } else {
                ToastUtil.showShortToast(this, "您输入的手机号格式不正确,请您重新输入");
            }
        } else {
            ToastUtil.showShortToast(this, "手机号不能为空");
        }
    }

    /**
     * Sends the captcha ticket and randstr with the phone number to the SMS endpoint. The
     * signature is computed over the same six fields that are posted, and the sign is then added
     * as a seventh.
     */
    public final void requestVerifyCode(String ticket, String randStr) {
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap hands its entries to SignUtils in key order, whatever order the puts are made
        // in.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("ticket", ticket);
        sortedMap.put("randstr", randStr);
        sortedMap.put("codeType", "2");
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("phoneNumber", phoneNumber);

        // A separate HashMap forms the posted parameters, so the sign field is added to what is
        // sent but is not part of what was signed.
        Map<String, String> pPostParams = new HashMap<String, String>();
        pPostParams.put("ticket", ticket);
        pPostParams.put("randstr", randStr);
        pPostParams.put("codeType", "2");
        pPostParams.put("timestamp", timestamp);
        pPostParams.put("nonceStr", nonceStr);
        pPostParams.put("phoneNumber", phoneNumber);
        String sign = SignUtils.sign("UTF-8", sortedMap);
        pPostParams.put("sign", sign);

        ApiClient httpClient = new ApiClient(this);
        httpClient.post2(pPostParams, ApiUrls.SEND_SMS_CODE_URL, new MainThreadCallback() {
            @Override public void onSuccess(String result) {
                Result handsomeResult = new Gson().fromJson(result, Result.class);
                // On status 200 nothing more happens; any other status, or a transport error,
                // shows the same failure toast.
                if (handsomeResult.getStatus() == 200) {
                } else {
                    ToastUtil.showShortToast(ChangePwdActivity.this, "发送验证码失败") ;
                }
            }

            @Override public void onError(String error) {
                ToastUtil.showShortToast(ChangePwdActivity.this, "发送验证码失败") ;
            }
        });
    }

    /**
     * Builds two maps from the same timestamp and nonce. The signature covers the stored token
     * plus the form fields, while the sent map drops the token and adds platform. The sent map is
     * serialised to JSON, passed through TripleDesCipher.encrypt, and posted as the single form
     * field h1.
     */
    public final void submitChangePassword() {
        // The progress indicator is hidden in each callback branch that also re-enables the
        // button, and in the success branch.
        showProgress(true);

        final String timestamp = String.valueOf((System.currentTimeMillis() / 1000));
        final String nonceStr = RandomUtils.randomString(16);

        // Signing input, sorted by key. It includes the token, which is read from preferences and
        // not sent on its own.
        SortedMap<String, String> dataMap = new TreeMap<String, String>();
        dataMap.put("token", PreferenceHelper.getInstance().getString("current_token"));
        dataMap.put("timestamp", timestamp);
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("user_phoneNum", tvPhoneNumber.getText().toString().trim());
        dataMap.put("user_password", etPasswordFirst.getText().toString().trim());
        dataMap.put("verificationCode", etCode.getText().toString().trim());

        // The payload that is actually sent. It carries the same timestamp and nonce as the signed
        // map, so the signature and payload belong to the same request.
        SortedMap<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("nonceStr", nonceStr);
        paramsMap.put("user_phoneNum", tvPhoneNumber.getText().toString().trim());
        paramsMap.put("user_password", etPasswordFirst.getText().toString().trim());
        paramsMap.put("verificationCode", etCode.getText().toString().trim());
        paramsMap.put("platform", "android");
        String sign = SignUtils.sign("UTF-8", dataMap);
        paramsMap.put("sign", sign);

        try {
            String jsonParams = new Gson().toJson(paramsMap);
            // The encrypted JSON becomes the only form field. An exception here or while building
            // the request is logged and nothing is sent.
            String des = TripleDesCipher.encrypt(jsonParams);

            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("h1", des)
                    .build();
            Request request = new Request.Builder().url(ApiUrls.changePasswordUrl).post(body).build();
            // enqueue runs the callbacks on an OkHttp worker thread, so every UI change below is
            // posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                // A network failure is reported the same way as a rejected change, and the button
                // is enabled for a retry.
                @Override public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(false);
                            CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "修改失败", "确定") ;
                            btnChange.setEnabled(true);
                        }
                    });
                }

                @Override public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The status is read as a string and compared with string literals, so the
                        // numeric 200 is matched as the text "200".
                        final JSONObject json = new JSONObject(response.body().string());
                        if (json.has("status")) {
                            String status = json.getString("status");
                            // On success the button stays disabled, and the activity closes when
                            // the dialog is confirmed.
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(false);
                                        CommonDialogs.showTipWithCallback(ChangePwdActivity.this, "提示", "修改成功！", "确定", new CommonDialogs.ConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                finish();
                                            }
                                        });
                                    }
                                });
                            } else if (status.equals("204")) {
                                // Status 204 means the verification code was rejected. The user
                                // can correct it and submit again.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(false);
                                        btnChange.setEnabled(true);
                                        CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "验证码输入错误", "确定");
                                    }
                                });
                            } else if (status.equals("200001")) {
                                // Status 200001 shows the server's errorMessage when one is
                                // present. It then removes the push alias for the stored user's id
                                // and marks the login status false in preferences.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(false);
                                        btnChange.setEnabled(true);
                                        try {
                                            if (json.has("errorMessage")) {
                                                String errorMessage = json.getString("errorMessage");
                                                CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", errorMessage, "确定") ;
                                            }

                                            JPushInterface.deleteAlias(ChangePwdActivity.this, Integer.parseInt(user.getUserId()));
                                            PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Any other status value shows the generic failure dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgress(false);
                                        btnChange.setEnabled(true);
                                        CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "修改失败", "确定") ;
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON gets the same failure handling as a
                        // network error.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(false);
                                btnChange.setEnabled(true);
                                CommonDialogs.showTipDialog(ChangePwdActivity.this, "提示", "修改失败", "确定") ;
                            }
                        });
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
