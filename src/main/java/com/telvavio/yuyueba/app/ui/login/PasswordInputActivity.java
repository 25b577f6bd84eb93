/*
 * Password login screen for the phone number passed in the starting intent: it collects a password
 * and will not log in until the agreement checkbox is ticked. requestLogin builds a sorted
 * parameter map, signs it, turns it into JSON with Gson, encrypts it and posts it asynchronously
 * with OkHttp. OkHttp runs the callback off the main thread, so every UI change is posted back
 * with runOnUiThread, often through resetLoginState. A successful response is decrypted into
 * userBean, which feeds the push alias, the local user record, preferences, an EventBus event and
 * the IM login before the screen finishes with RESULT_OK. The other buttons post a close event
 * over EventBus and hand off to other login screens.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.api.ApiUrls;
import app.dialog.SuccessDialog;
import app.net.http.ApiClient;
import app.util.DialogUtil;
import app.util.KeyboardUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;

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

public class PasswordInputActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.btnLogin)
    public Button btnLogin;
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;
    @BindView(R.id.ivClearPsd)
    public ImageView ivClearPsd;
    @BindView(R.id.etInputPsd)
    public EditText etInputPsd;
    @BindView(R.id.llPhoneLoginLayout)
    public LinearLayout llPhoneLoginLayout;
    @BindView(R.id.llWeChatLoginLayout)
    public LinearLayout llWeChatLoginLayout;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.ivEye)
    public ImageView ivEye;
    @BindView(R.id.tvForgetPsd)
    public TextView tvForgetPsd;
    @BindView(R.id.llErrorTipLayout)
    public LinearLayout llErrorTipLayout;
    /**
     * Read from the "phoneNumber" intent extra in onCreate and passed to requestLogin unchanged;
     * it is null if the extra was not supplied.
     */
    public String phoneNumber;
    /**
     * Tracks the eye toggle: false means the next tap on ivEye reveals the password, true means it
     * masks it again.
     */
    public boolean passwordVisible = false;
    /**
     * Replaced with the parsed server response on OkHttp's callback thread, then read inside the
     * runnable posted to the UI thread; until a login succeeds it is an empty bean.
     */
    public UserBean userBean = new UserBean();
    /**
     * Kept in a field so its own dismiss listener can refer to it when setting the dim amount.
     */
    public SuccessDialog tipDialog;

    //检测是否安装某个应用的方法，
    public boolean isAppInstalled(Context context, String packagename) {
        // Null or empty names return false before the package manager is queried.
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, so reaching
            // the next line means it is installed.
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 创建进度条
     */
    public final ProgressDialog createLoadingDialog() {
        // ProgressDialog.show creates the dialog and displays it at once; the caller's later
        // show() call finds it already visible.
        ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在登录...");
        // Back can cancel it, but a touch outside cannot; cancelling only hides the dialog and
        // leaves the request running.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Appends the agreement sentence to tvXieYi and turns its two bracketed titles into links that
     * open CommonWebActivity with a page URL, a title and sharing switched off. The span offsets
     * count characters of the Chinese string: the first 《 is at index 7, the first 》 at 15, the
     * second 《 at 16 and the last 》 at 25, so span 7–16 covers the user agreement title and 16–26
     * covers the privacy title, brackets included. Changing the wording means recounting these
     * offsets.
     */
    public final void initAgreementText() {
        SpannableString ss = new SpannableString("我已阅读并同意《预约吧用户协议》《预约吧隐私权条款》");
        ss.setSpan(new ClickableSpan() {//设置点击功能
            @Override
            public void onClick(View view) {
                //预约吧用户协议
                Intent intent = new Intent(PasswordInputActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.booking.example/web/pc/about.html");
                intent.putExtra("EXTRA_TITLE", "预约吧用户协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour is set per span here, so both titles draw in the same blue
                // regardless of the TextView's own text colour.
                ds.setColor(Color.parseColor("#21468A"));
                ds.setUnderlineText(false);//去除下划线,不加就是默认带线的
            }
        }, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        ss.setSpan(new ClickableSpan() {//设置点击功能
            @Override
            public void onClick(View view) {
                //预约吧隐私权条款
                Intent intent = new Intent(PasswordInputActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.booking.example/web/pc/conceal.html");
                intent.putExtra("EXTRA_TITLE", "预约吧隐私权条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21468A"));
                ds.setUnderlineText(false);
            }
        }, 16, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod would otherwise paint the highlight colour behind a tapped span.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);//设置点击不出现背景颜色
        // append adds to whatever text the layout already set, so calling this method twice would
        // show the sentence twice.
        tvXieYi.append(ss);
        // Without LinkMovementMethod the ClickableSpan onClick methods are never invoked.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes long presses so they do nothing, and no selection or
                // context menu opens on the sentence.
                return true;
            }
        });
    }

    /**
     * Wires every view bound in onCreate, so it must run after ButterKnife.bind; the listeners
     * share passwordVisible and write the checkbox state through to preferences.
     */
    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                KeyboardUtils.hideKeyboard(etInputPsd, PasswordInputActivity.this);
                // Clears the wrong-password tip from a previous attempt before a new one starts.
                llErrorTipLayout.setVisibility(View.INVISIBLE);
                // The checkbox is the only gate before sending; an unchecked box stops here with a
                // toast and leaves the button enabled.
                if (!checkbox.isChecked()) {
                    ToastUtil.showLongToast(PasswordInputActivity.this, "请先同意并勾选《用户协议》《隐私权条款》");
                    return;
                }
                // Disabled so a second tap cannot start a parallel request; the callback's error
                // branches turn it back on.
                btnLogin.setEnabled(false);
                ApiClient client = new ApiClient(PasswordInputActivity.this);
                String uuid = client.getDeviceIdentifier();
                // The password is trimmed, so leading or trailing spaces are never sent.
                requestLogin(phoneNumber, etInputPsd.getText().toString().trim(), uuid);
            }
        });
        etInputPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only while the trimmed text is non-empty, so a password of
                // spaces alone cannot be submitted; for example "  " gives length 0 and disables
                // it.
                if (etInputPsd.getText().toString().trim().length() > 0) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }

                // An empty field also hides the error tip and the clear icon, so clearing the
                // password resets the screen to its initial look.
                if (TextUtils.isEmpty(etInputPsd.getText().toString().trim())) {
                    llErrorTipLayout.setVisibility(View.INVISIBLE);
                    ivClearPsd.setVisibility(View.INVISIBLE);
                } else {
                    ivClearPsd.setVisibility(View.VISIBLE);
                }
            }
        });
        ivClearPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which in turn disables the login
                // button and hides the clear icon.
                etInputPsd.setText("");
            }
        });
        llPhoneLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知关闭密码登录页面
                Map<String, Object> eventMap = new HashMap<>();
                // Posts a plain map keyed by "event" on the default EventBus so any subscriber
                // listening for this name can react before the new screen starts.
                eventMap.put("event", "ClosePasswordLoginActivity");
                EventBus.getDefault().post(eventMap);
                Intent intent = new Intent(PasswordInputActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
                // This screen finishes right after starting PhoneLoginActivity, so Back from there
                // does not return here.
                finish();
            }
        });
        llWeChatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the package is missing only a toast is shown and this screen stays open;
                // the close event is posted only when the hand-off actually happens.
                if (!isAppInstalled(PasswordInputActivity.this, "com.tencent.mm")) {
                    ToastUtil.showLongToast(PasswordInputActivity.this, "授权失败，您的手机未安装微信");
                } else {
                    //通知关闭密码登录页面
                    Map<String, Object> eventMap = new HashMap<>();
                    eventMap.put("event", "ClosePasswordLoginActivity");
                    EventBus.getDefault().post(eventMap);
                    //微信快捷登录
                    Intent intent = new Intent(PasswordInputActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Persisted on every change, including the programmatic setChecked in onResume,
                // which just writes the stored value back.
                PreferenceHelper.getInstance().putBoolean("agreementStatus", b);
            }
        });
        ivEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //密码显示、隐藏
                if (!passwordVisible) {
                    // The flag and the transformation method change together;
                    // HideReturnsTransformationMethod shows the characters in plain form.
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eye_open));
                    passwordVisible = true;
                    etInputPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivEye.setImageDrawable(getResources().getDrawable(R.drawable.icon_login_eye_close));
                    passwordVisible = false;
                    // PasswordTransformationMethod masks each character again.
                    etInputPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        tvForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通知关闭密码登录页面
                Map<String, Object> eventMap = new HashMap<>();
                eventMap.put("event", "ClosePasswordLoginActivity");
                EventBus.getDefault().post(eventMap);
                // Forgotten-password taps take the same path as the phone login link: close event,
                // then PhoneLoginActivity, then finish.
                Intent intent = new Intent(PasswordInputActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 调整状态栏高度
     */
    public final void adjustStatusBarHeight() {
        // Sizes the statusBarView spacer: from KitKat on it takes the real status bar height, and
        // on older versions it collapses to zero height. The params object is changed in place
        // before the first layout pass of onCreate.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input);
        // Must come before any method that touches the bound fields, since those fields stay null
        // until binding.
        ButterKnife.bind(this);
        //修改状态栏字体颜色值为黑色
        StatusBarUtils.setStatusBarDarkMode(this, true);
        adjustStatusBarHeight();
        // Read before initListeners so the login click handler sees the number.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        initAgreementText();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume so the analytics page time covers only the visible
        // period.
        StatService.onPageEnd(PasswordInputActivity.this, "PasswordInputActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(PasswordInputActivity.this, "PasswordInputActivity");
        // Restored here rather than in onCreate so a change made on another screen shows up
        // whenever this one returns to the front; the default is unchecked.
        checkbox.setChecked(PreferenceHelper.getInstance().getBooleanOrDefault("agreementStatus", false));
    }

    /**
     * 发送登录请求
     */
    public final void requestLogin(String phoneNumber, String password, String deviceIdentifier) {
        // The dialog is final so the OkHttp callback and resetLoginState can dismiss it from
        // posted runnables.
        final ProgressDialog loadingDialog = createLoadingDialog();
        loadingDialog.show();
        // Unix time in whole seconds as a string; for example 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomString = RandomUtils.randomString(16);
        // TreeMap keeps keys in alphabetical order (deviceIdentifier, nonceStr, timestamp,
        // userPassword, userPhonenum), which SignUtils.sign receives; the sign itself is not part
        // of this map.
        SortedMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("deviceIdentifier", deviceIdentifier);
        requestParams.put("nonceStr", randomString);
        requestParams.put("timestamp", timestamp);
        requestParams.put("userPhonenum", phoneNumber);
        requestParams.put("userPassword", password);

        // A second sorted map carries the same five values plus "sign", so Gson writes them in key
        // order with sign between nonceStr and timestamp.
        SortedMap<String, Object> result = new TreeMap<>();
        result.put("nonceStr", randomString);
        result.put("timestamp", timestamp);
        result.put("deviceIdentifier", deviceIdentifier);
        result.put("userPhonenum", phoneNumber);
        result.put("userPassword", password);
        result.put("sign", SignUtils.sign("UTF-8", requestParams));
        try {
            // Gson drops entries whose value is null, so a missing phone number or device
            // identifier is left out of the JSON while the sign was still computed from the map
            // that held it.
            String input = new Gson().toJson(result);
            // 加密
            String byteData = TripleDesCipher.encrypt(input);
            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h6", byteData)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.LOGIN_URL)
                    .post(formBody)
                    .build();
            Call call = httpClient.newCall(request);
            // enqueue returns at once; both callback methods run on an OkHttp worker thread, which
            // is why they never touch views directly.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            ToastUtil.showShortToast(PasswordInputActivity.this, "网络请求错误");
                            btnLogin.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        // The body string can be read only once, so it is parsed here a single
                        // time into json.
                        final JSONObject json = new JSONObject(response.body().string());
                        if (json.has("status")) {
                            String status = json.getString("status");
                            // Status is compared as a string; an integer status in the JSON is
                            // still turned into text by getString, so 200 and "200" both match.
                            if (status.equals("200")) {
                                //操作成功
                                if (json.has("data")) {
                                    try {
                                        // The "data" value is itself encrypted and must be
                                        // decrypted before Gson can map it to UserBean; any
                                        // failure in decryption or parsing falls to the catch
                                        // below and resets the button and dialog.
                                        String resultData = TripleDesCipher.decrypt(json.getString("data"));
                                        Gson gson = new Gson();
                                        UserBean bean = gson.fromJson(resultData.toString(), new TypeToken<UserBean>() {
                                        }.getType());
                                        // Assigned on the worker thread and read only inside the
                                        // runnable posted just below, which runs after this
                                        // assignment.
                                        userBean = bean;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //设置推送别名
                                                JPushInterface.setAlias(PasswordInputActivity.this,
                                                        Integer.parseInt(userBean.getUserId()),
                                                        userBean.getUserPhonenum());
                                                //保存登录用户信息
                                                AppDatabase.saveUser(PasswordInputActivity.this,
                                                        userBean.getUserId(),
                                                        userBean.getUserHeadimg(),
                                                        userBean.getUserName(),
                                                        userBean.getUserPassword(),
                                                        userBean.getUserPhonenum(),
                                                        userBean.getUserWx(),
                                                        userBean.getUserWb(),
                                                        userBean.getUserQq(),
                                                        userBean.getUserCode(),
                                                        userBean.getUserCompanyid(),
                                                        userBean.getUserIdcardnum(),
                                                        userBean.getUserRealName(),
                                                        userBean.getUserIdcardimgfrontal(),
                                                        userBean.getUserIdcardimgback(),
                                                        userBean.getRegisterArea(),
                                                        userBean.getFansCount(),
                                                        userBean.getProvinceId(),
                                                        userBean.getCityId(),
                                                        userBean.getCountyId(),
                                                        userBean.getIsBindingWeChat(),
                                                        userBean.getInviteCode(),
                                                        userBean.getConcernCount(),
                                                        userBean.getIsCertification(),
                                                        userBean.getIsVip(),
                                                        userBean.getWeChatHeadImage(),
                                                        userBean.getWeChatNickName(),
                                                        userBean.getImUserId(),
                                                        userBean.getImUserPassword(),
                                                        userBean.getIsBindingInviter(),
                                                        userBean.getToken(),
                                                        userBean.getCollectionCount(),
                                                        userBean.getGiveLikeRemainingDays(),
                                                        userBean.getCouponRemainingDays(),
                                                        userBean.getIsMerchant(),
                                                        userBean.getRechargeDays(),
                                                        userBean.getIsPromotionManager(),
                                                        userBean.getPromotionManagerNeedUserCount()
                                                );
                                                //设置登录状态为登录,固化token
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                                // The login flag is set unconditionally, but the
                                                // stored token is replaced only when the response
                                                // carries one, so a null token keeps any earlier
                                                // value.
                                                if (userBean.getToken() != null) {
                                                    PreferenceHelper.getInstance().putString("current_token", userBean.getToken());
                                                }
                                                //通知登录成功
                                                Map<String, Object> eventMap = new HashMap<>();
                                                // Posted after the user record and preferences are
                                                // written, so subscribers reading them see the new
                                                // login.
                                                eventMap.put("event", "LoginSuccess");
                                                EventBus.getDefault().post(eventMap);
                                                //登录环信
                                                if (userBean.getImUserId() != null && userBean.getImUserPassword() != null && !TextUtils.isEmpty(userBean.getImUserId()) && !TextUtils.isEmpty(userBean.getImUserPassword())) {
                                                    EMClient.getInstance().login(userBean.getImUserId(), userBean.getImUserPassword(), new EMCallBack() {//回调
                                                        @Override
                                                        public void onSuccess() {
                                                            // Groups and conversations are loaded into memory
                                                            // only after the IM login succeeds.
                                                            EMClient.getInstance().groupManager().loadAllGroups();
                                                            EMClient.getInstance().chatManager().loadAllConversations();
                                                        }

                                                        @Override
                                                        public void onProgress(int progress, String status) {

                                                        }

                                                        @Override
                                                        public void onError(int code, String message) {

                                                        }
                                                    });
                                                }
                                                // The loading dialog is closed before the success
                                                // dialog opens so the two never overlap.
                                                loadingDialog.dismiss();
                                                tipDialog = new SuccessDialog(PasswordInputActivity.this, 1, "登录成功");
                                                tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        // Leaving the screen waits for the success dialog to
                                                        // be dismissed; setResult(-1) is Activity.RESULT_OK,
                                                        // which the caller sees once finish runs.
                                                        DialogUtil.setDimAmount(tipDialog, 1f);
                                                        setResult(-1);
                                                        finish();
                                                    }
                                                });
                                                tipDialog.show();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        resetLoginState(loadingDialog);
                                    }
                                } else {
                                    // A 200 status without "data" only resets the dialog and
                                    // button, with no message to the user.
                                    resetLoginState(loadingDialog);
                                }
                            } else if (status.equals("201")) {
                                // For 201 the server's "message" text is shown as a toast; without
                                // it the screen just resets silently.
                                if (json.has("message")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                loadingDialog.dismiss();
                                                ToastUtil.showShortToast(PasswordInputActivity.this, json.getString("message"));
                                                btnLogin.setEnabled(true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } else {
                                    resetLoginState(loadingDialog);
                                }
                            } else if (status.equals("202")) {
                                // For 202 no text is read from the response; the layout's error
                                // tip under the password field is shown instead.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        llErrorTipLayout.setVisibility(View.VISIBLE);
                                        btnLogin.setEnabled(true);
                                    }
                                });
                            } else {
                                // Any other status shows the "errorMessage" field; if that field
                                // is missing the JSONException is swallowed and only the dialog
                                // and button are reset.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        try {
                                            ToastUtil.showShortToast(PasswordInputActivity.this, json.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        btnLogin.setEnabled(true);
                                    }
                                });
                            }
                        } else {
                            // A response with no "status" key, or a body that is not JSON, ends in
                            // the same silent reset.
                            resetLoginState(loadingDialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resetLoginState(loadingDialog);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the loading dialog and re-enables btnLogin on the UI thread, so callers on
     * OkHttp's worker thread can use it directly.
     */
    private void resetLoginState(final ProgressDialog loadingDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.dismiss();
                btnLogin.setEnabled(true);
            }
        });
    }
}
