/*
 * Runs the phone-number login screen: the user enters a number, passes a captcha, and a signed
 * request asks the server to send an SMS code. onCreate binds the views, registers with EventBus,
 * sizes the status-bar spacer, builds the agreement text and wires the listeners, in that order.
 * The send button is enabled only once the trimmed input is at least 11 characters long. Pressing
 * it also requires the agreement box to be ticked, and then a successful captcha triggers
 * requestVerificationCode. The agreement choice is stored in PreferenceHelper and restored on each
 * resume, and a "LoginSuccess" event from elsewhere closes the screen.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.tencent.captchasdk.TCaptchaDialog;
import com.tencent.captchasdk.TCaptchaVerifyListener;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.SignUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.util.KeyboardUtils;
import app.util.RandomUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so none of
     * the setup methods may run before binding.
     */
    @BindView(R.id.statusBarView) public View statusBarView;
    @BindView(R.id.btnBack) public Button btnBack;
    @BindView(R.id.ivClearPhone) public ImageView ivClearPhone;
    @BindView(R.id.etInputPhone) public EditText etInputPhone;
    @BindView(R.id.llErrorTipLayout) public LinearLayout llErrorTipLayout;
    @BindView(R.id.btnSendCode) public Button btnSendCode;
    @BindView(R.id.llPasswordLoginLayout) public LinearLayout llPasswordLoginLayout;
    @BindView(R.id.llWeChatLoginLayout) public LinearLayout llWeChatLoginLayout;
    @BindView(R.id.checkbox) public CheckBox checkbox;
    @BindView(R.id.tvXieYi) public TextView tvXieYi;

    /**
     * 判断某个 App 是否安装
     *
     * @param context     上下文
     * @param packageName 包名
     *
     * @return true已安装，false未安装
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 requests no extra details; the lookup only serves to throw
            // NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setupAgreementText() {
        // The string is 26 characters long: "我已阅读并同意" takes indices 0 to 6, 《示例站用户协议》 takes 7 to
        // 15, and 《示例站隐私权条款》 takes 16 to 25. The span offsets below depend on this exact text.
        SpannableString spanText = new SpannableString("我已阅读并同意《示例站用户协议》《示例站隐私权条款》");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.appointment-site.example/web/pc/about.html");
                intent.putExtra("EXTRA_TITLE", "示例站用户协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            // Draws the link in a fixed dark blue and removes the default link underline.
            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21468A"));
                ds.setUnderlineText(false);
            }
        };
        // End index 16 is exclusive, so the span covers indices 7 to 15, which is the first
        // bracketed title including its brackets.
        spanText.setSpan(userAgreementSpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(PhoneLoginActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.appointment-site.example/web/pc/conceal.html");
                intent.putExtra("EXTRA_TITLE", "示例站隐私权条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21468A"));
                ds.setUnderlineText(false);
            }
        };
        // Starts where the first span ends and runs to the string's length of 26, covering the
        // second bracketed title.
        spanText.setSpan(privacyPolicySpan, 16, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the background that LinkMovementMethod paints behind a
        // pressed span.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text the view already holds, and the span offsets count from the start
        // of spanText only.
        tvXieYi.append(spanText);
        // Without this movement method, taps never reach the ClickableSpans.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks every long press on the agreement text as handled, so it goes no
        // further.
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public final void setupClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The keyboard is hidden first, whether or not the agreement check that follows
                // passes.
                KeyboardUtils.hideKeyboard(etInputPhone, PhoneLoginActivity.this);
                // The captcha, and therefore the SMS request, is reached only with the box ticked.
                if (!checkbox.isChecked()) {
                    ToastUtil.showLongToast(PhoneLoginActivity.this, "请先同意并勾选《用户协议》《隐私权条款》");
                    return;
                }
                showCaptchaDialog();
            }
        });
        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /**
                 * no-op
                 */
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * no-op
                 */
            }

            @Override public void afterTextChanged(Editable s) {
                // Example: "138" (3 characters) shows the error tip and disables sending, an empty
                // field hides the tip, and 11 or more characters enable the button. There is no
                // upper length limit here.
                if (etInputPhone.getText().toString().trim().length() < 11) {
                    if (TextUtils.isEmpty(etInputPhone.getText().toString().trim())) {
                        llErrorTipLayout.setVisibility(View.INVISIBLE);
                    } else {
                        llErrorTipLayout.setVisibility(View.VISIBLE);
                    }
                    btnSendCode.setEnabled(false);
                } else {
                    btnSendCode.setEnabled(true);
                    llErrorTipLayout.setVisibility(View.INVISIBLE);
                }
                // The clear icon appears whenever there is any non-blank text.
                if (TextUtils.isEmpty(etInputPhone.getText().toString().trim())) {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Setting empty text fires afterTextChanged. That hides the tip and the clear icon
                // and disables the send button.
                etInputPhone.setText("");
            }
        });
        llPasswordLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                KeyboardUtils.hideKeyboard(etInputPhone, PhoneLoginActivity.this);
                Intent intent = new Intent(PhoneLoginActivity.this, PasswordLoginActivity.class);
                startActivity(intent);
                // Finishing replaces this screen rather than leaving it beneath the password
                // screen.
                finish();
            }
        });
        llWeChatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A toast is shown, and this screen stays open, when package com.tencent.mm is
                // absent.
                if (!isPackageInstalled(PhoneLoginActivity.this, "com.tencent.mm")) {
                    ToastUtil.showLongToast(PhoneLoginActivity.this, "授权失败，您的手机未安装微信");
                    return;
                }
                Intent intent = new Intent(PhoneLoginActivity.this, WeChatLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper helper = PreferenceHelper.getInstance();
                // The state is written under the same "agreementStatus" key that onResume reads
                // back.
                helper.putBoolean("agreementStatus", isChecked);
            }
        });
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // On API 19 and later the spacer takes the status-bar height; on older versions it
        // collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    public final void showCaptchaDialog() {
        TCaptchaVerifyListener captchaVerifyListener = new TCaptchaVerifyListener() {
            @Override public void onVerifyCallback(JSONObject captchaResp) {
                try {
                    // Only ret 0 continues. Any other ret leaves the screen unchanged, and so does
                    // a missing key, which is caught as JSONException.
                    int ret = captchaResp.getInt("ret");
                    if (ret == 0) {
                        String ticket = captchaResp.getString("ticket"); //腾讯验证码用户凭证
                        String randStr = captchaResp.getString("randstr");  //防刷校验随机串
                        // The ticket and randstr go unchanged into both the signed map and the
                        // posted form.
                        requestVerificationCode(ticket, randStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        TCaptchaDialog captchaDialog = new TCaptchaDialog(this, "YOUR_CAPTCHA_APP_ID", captchaVerifyListener, null);
        captchaDialog.show(); //弹出验证码
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Binding must come before the three setup calls below, since they all touch bound views.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        // Registered here and unregistered in onDestroy, so events are delivered for the
        // activity's whole lifetime; onLoginSuccess is the subscriber method.
        EventBus.getDefault().register(this);

        adjustStatusBarHeight();
        setupAgreementText();
        setupClickListeners();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Map<String, String> map) {
        // Other map events are ignored. containsKey is checked before the value is read.
        if (map.containsKey("event") && map.get("event").equals("LoginSuccess")) {
            finish();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so the statistics pair up.
        StatService.onPageEnd(this, "PhoneLoginActivity");
    }

    @Override public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PhoneLoginActivity");

        PreferenceHelper helper = PreferenceHelper.getInstance();
        // Reapplies the saved choice, defaulting to false. setChecked fires the listener only when
        // the state changes, and the listener then rewrites the same stored value.
        checkbox.setChecked(helper.getBooleanOrDefault("agreementStatus", false));
    }

    /**
     * Builds a signed form request carrying the captcha result and the phone number, then posts it
     * asynchronously. codeType is fixed at "1".
     */
    public final void requestVerificationCode(String ticket, String randStr) {
        final String codeType = "1";
        // Seconds since the epoch: for example, 1700000000123 ms becomes "1700000000".
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final ApiClient apiClient = new ApiClient(this);
        final String deviceIdentifier = apiClient.getDeviceIdentifier();
        // A 16-character random nonce, both signed and sent.
        final String nonceStr = RandomUtils.randomString(16);
        // Captured now for the success branch, which runs after the response arrives, when the
        // field may have changed.
        final String phoneNumber = etInputPhone.getText().toString().trim();

        /** 开始对请求数据的参数进行排序 **/
        final SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        // TreeMap keeps keys in natural order, so the signer sees codeType, nonceStr, phoneNumber,
        // randstr, ticket, timestamp whatever the insertion order. platform and deviceIdentifier
        // are posted but are not part of this map.
        sortedMap.put("ticket", ticket);
        sortedMap.put("randstr", randStr);
        sortedMap.put("codeType", codeType);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("phoneNumber", etInputPhone.getText().toString().trim());
        /** 结束对请求数据的内容进行排序 **/
        /** 开始对网络请求的网址和参数进行签名加密 **/
        final OkHttpClient client = new OkHttpClient();
        // The form sends the six mapped fields plus platform, deviceIdentifier and sign. sign is
        // computed by SignUtils over the sorted map with charset "UTF-8".
        final FormBody formBody = new FormBody.Builder().add("ticket", ticket)
                .add("randstr", randStr)
                .add("codeType", codeType)
                .add("platform", "android")
                .add("timestamp", timestamp)
                .add("deviceIdentifier", deviceIdentifier)
                .add("nonceStr", nonceStr)
                .add("phoneNumber", etInputPhone.getText().toString().trim())
                .add("sign", SignUtils.sign("UTF-8", sortedMap))
                .build();
        final Request httpRequest = new Request.Builder().url(ApiUrls.SEND_SMS_CODE_URL).post(formBody).build();
        final Call call = client.newCall(httpRequest);
        // enqueue runs the call on OkHttp's worker threads. Both callbacks therefore switch to the
        // UI thread before showing toasts or starting activities.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        ToastUtil.showShortToast(PhoneLoginActivity.this, "发送验证码失败");
                    }
                });
            }

            @Override public void onResponse(Call call, Response response) {
                try {
                    // The whole body is read as a string once; a body that is not JSON throws and
                    // ends in the catch below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // A body without "status", or one that fails to parse, shows the failure
                    // toast.
                    if (jsonObject.has("status")) {
                        final String status = jsonObject.getString("status");
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // Only the exact status "200" opens the code-entry screen. This
                                // screen is not finished, so pressing back returns here.
                                if (status.equals("200")) {
                                    Intent intent = new Intent(PhoneLoginActivity.this, PhoneInputCodeActivity.class);
                                    // The number is the one read when the request was built.
                                    intent.putExtra("phoneNumber", phoneNumber);
                                    startActivity(intent);
                                } else {
                                    ToastUtil.showShortToast(PhoneLoginActivity.this, "发送验证码失败");
                                }
                            }
                        });
                    } else {
                        showSendCodeFailed();
                    }
                } catch (Exception e) {
                    // Any exception, such as a null body or a parse error, ends in the same
                    // failure toast.
                    e.printStackTrace();
                    showSendCodeFailed();
                }
            }
        });
    }

    /**
     * The shared failure toast for the response callback, posted to the UI thread because it is
     * called from OkHttp's thread.
     */
    private void showSendCodeFailed() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                ToastUtil.showShortToast(PhoneLoginActivity.this, "发送验证码失败");
            }
        });
    }
}
