/*
 * Lets a user reset a forgotten password using a phone number, an SMS verification code and a new
 * password. Three text watchers keep one of two buttons visible. The active submit button shows
 * only while all three fields hold non-blank text; otherwise its gray twin shows. Tapping the code
 * link validates the phone and starts a 60-second countdown that disables the link, then asks the
 * server to send a code. Tapping the active button posts code, phone and password to the
 * change-password endpoint. OkHttp callbacks run off the UI thread, so each UI change goes through
 * runOnUiThread, and a "200" status updates the locally stored credentials and closes the screen.
 */
package com.telvavio.yuyueba.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 
 * 忘记密码界面（修改密码）
 * 
 */
public class UpDatePasswordActivity extends AppCompatActivity {

    //手机号格式的正则表达式
    public static final String REGEX_MOBILE = "^1[0-9]{10}$";

    /**
     * ButterKnife assigns these view fields in onCreate through the generated binding class. They
     * are null before bind runs and again after unbind.
     */
    @BindView(R.id.forget_back)
    ImageView forgetBack;//返回按钮
    @BindView(R.id.forget_phone)
    EditText forgetPhone;//输入手机号
    @BindView(R.id.et_forget_verify)
    EditText etForgetVerify;//输入验证码
    @BindView(R.id.get_forget_verify)
    TextView getForgetVerify;//获取验证码
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;//输入密码
    @BindView(R.id.btn_forget)
    Button btnForget;//确认修改并登录按钮
    @BindView(R.id.register_see_psw)
    ImageView registerSeePsw;//查看密码按钮
    /**
     * Shown in place of btnForget while any of the three fields is blank. showLoginBtn and
     * hiddenLoginBtn keep exactly one of the two visible.
     */
    @BindView(R.id.btn_gray_forget)
    Button btnGrayForget;//灰色的修改密码并登录按钮
    /**
     * Reassigned on every registerUrl call and dismissed by whichever network callback ends that
     * request.
     */
    private ProgressDialog mProgressDialog;//进度条加载显示

    //百度统计
    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the statistics
        // service can pair the start and end of each visit.
        StatService.onPageStart(this, "UpDatePasswordActivity");
    }

    //百度统计
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UpDatePasswordActivity");
    }

    @Override
    protected void onDestroy() {
        // timer is created with the activity, so cancel is valid even if the countdown never
        // started. Cancelling stops onTick from touching views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Must follow setContentView so the bound views exist, and must precede initData, which
        // dereferences every bound field.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);//设置状态栏颜色
        // Initialises the SMS SDK before sendCode or submitCode can call SMSSDK.
        MobSDK.init(this);//初始化短信接口
        initData();
    }

    private void initData() {
        //返回按钮
        forgetBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpDatePasswordActivity.this.finish();
            }
        });
        //获取验证码
        getForgetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //首先判断手机号是否为空，然后判断手机号是否正确
                if (!TextUtils.isEmpty(forgetPhone.getText().toString().trim())) {
                    if (Pattern.matches(REGEX_MOBILE, forgetPhone.getText().toString().trim())) {
                        //开始倒计时并发送验证码
                        timer.start();
                        sendMessageCode();
                    } else {
                        Toast.makeText(UpDatePasswordActivity.this, "您输入的手机格式不正确，请您重新输入。", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UpDatePasswordActivity.this, "手机号不能为空。", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //手机号码输入监听
        forgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher tests its own new text s together with the current text of the
                // other two fields. The active button appears only when all three are non-blank.
                // Whitespace-only input counts as blank because of trim. The three watchers use
                // the same rule, so an edit to any field re-evaluates the buttons.
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(etForgetVerify.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etNewPsw.getText().toString().trim())) {
                            showLoginBtn();
                        } else {
                            hiddenLoginBtn();
                        }
                    } else {
                        hiddenLoginBtn();
                    }
                } else {
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //验证码输入监听
        etForgetVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(forgetPhone.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etNewPsw.getText().toString().trim())) {
                            showLoginBtn();
                        } else {
                            hiddenLoginBtn();
                        }
                    } else {
                        hiddenLoginBtn();
                    }
                } else {
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //密码输入监听
        etNewPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && !TextUtils.isEmpty(s.toString().trim())) {
                    if (!TextUtils.isEmpty(forgetPhone.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(etForgetVerify.getText().toString().trim())) {
                            showLoginBtn();
                        } else {
                            hiddenLoginBtn();
                        }
                    } else {
                        hiddenLoginBtn();
                    }
                } else {
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //确认修改并登陆按钮
        btnForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // registerUrl does not check the fields itself. This button is reachable only
                // while the watchers judge all three fields non-blank.
                registerUrl();
            }
        });

        //密码显示按钮
        registerSeePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image's selected state serves as the show-password flag. Each tap flips it
                // and then picks the matching transformation method.
                registerSeePsw.setSelected(!registerSeePsw.isSelected());
                if (registerSeePsw.isSelected()) {
                    //显示我的密码
                    etNewPsw.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //隐藏我的密码
                    etNewPsw.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                etNewPsw.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etNewPsw.getText();
                // Moving the selection to the text length puts the cursor at the end after the
                // switch. An EditText holds Editable text, which is Spannable, so this branch
                // runs.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
    }

    //通过接口向手机号发送验证码
    private void sendMessageCode() {
        // A new client is built per request, with 30-second connect and read timeouts. The phone
        // number goes into the query string and has already matched REGEX_MOBILE, so it is 11
        // digits.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.SEND_MESSAGE_CODE + "?phoneNumber=" + forgetPhone.getText().toString().trim())
                .get()
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why the
        // toasts are posted with runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(UpDatePasswordActivity.this, "发送验证码失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once. A response without "status" shows no toast,
                    // and any parse or read exception is only printed.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        final String code = jsonObject.getString("status");
                        UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success requires the exact string "200". getString turns a
                                // numeric 200 into "200" too, so either JSON form counts.
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(UpDatePasswordActivity.this, "发送验证码成功");
                                } else {
                                    ToastUtil.showShortToast(UpDatePasswordActivity.this, "发送验证码失败");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 倒计时
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        //每隔1000毫秒 调用一次
        @Override
        public void onTick(long score) {
            // score is the remaining time in milliseconds. Integer division drops the fraction, so
            // 45300 ms shows "45秒".
            getForgetVerify.setText(score / 1000 + "秒");
            // Disabling on every tick keeps the link inactive for the whole countdown.
            getForgetVerify.setEnabled(false);
        }

        //倒计时结束 调用
        @Override
        public void onFinish() {
            // Re-enabling and restoring the label lets the user request another code after 60 s.
            getForgetVerify.setEnabled(true);
            getForgetVerify.setText("获取验证码");
        }
    };

    // 获取短信验证码
    public void sendCode(String country, String phone) {

        // The handler unregisters itself on its first event, so repeated calls do not pile up
        // handlers.
        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                SMSSDK.unregisterEventHandler(this);
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
        SMSSDK.getVerificationCode(country, phone);
    }

    // 提交短信验证码，验证成功后修改密码
    public void submitCode(String country, String phone, String code) {

        EventHandler eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                // Only RESULT_COMPLETE goes on to the password change. Any other result shows the
                // wrong-code toast, and the handler is unregistered in both cases.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    Log.e("RegisterActivity", "验证成功");
                    registerUrl();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(UpDatePasswordActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                SMSSDK.unregisterEventHandler(this);
            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
        SMSSDK.submitVerificationCode(country, phone, code);
    }

    //确认修改
    private void registerUrl() {
        // The dialog can be cancelled with back but not by touching outside it. That is the only
        // way to dismiss it when the response lacks a "status" key.
        mProgressDialog = ProgressDialog.show(UpDatePasswordActivity.this, null,
                "loading...");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // Unlike sendMessageCode, this uses a default client with no custom timeouts.
        OkHttpClient okHttpClient = new OkHttpClient();
        //请求体
        RequestBody requestBody = new FormBody.Builder()
                .add("verificationCode", etForgetVerify.getText().toString().trim())//验证码
                .add("user_phoneNum", forgetPhone.getText().toString().trim())//手机号
                .add("user_password", etNewPsw.getText().toString().trim())//密码
                .build();
        Request request = new Request.Builder()
                .url(UrlPath.FROGET_AND_CHANGE_PASSWORD)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // A network failure only dismisses the dialog and shows no message.
                UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());
                try {
                    // If reading the body throws an IOException, it is not caught here and leaves
                    // through the throws clause of onResponse.
                    JSONObject jsonObj = new JSONObject(response.body().string());
                    // Without a "status" key the dialog stays until the user cancels it with back.
                    if (jsonObj.has("status")) {

                        String code = jsonObj.getString("status");
                        Log.e("tag", code);
                        //修改成功
                        if (code.equals("200")) {
                            UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新本地用户名、密码
                                    DBUtils.updateUserDetail(UpDatePasswordActivity.this, forgetPhone.getText().toString().trim(), etNewPsw.getText().toString().trim());
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(UpDatePasswordActivity.this, "修改成功");
                                    UpDatePasswordActivity.this.finish();
                                }
                            });
                            //验证码不匹配
                        } else if (code.equals("204")) {
                            UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(UpDatePasswordActivity.this, "验证码不匹配");
                                }
                            });
                            //修改失败
                        } else {
                            UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    ToastUtil.showShortToast(UpDatePasswordActivity.this, "修改失败");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UpDatePasswordActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(UpDatePasswordActivity.this, "修改失败");
                        }
                    });
                }

            }
        });
    }

    // 显示修改并登录的按钮
    private void showLoginBtn() {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnForget.setVisibility(View.VISIBLE);
        btnGrayForget.setVisibility(View.GONE);
    }

    // 隐藏修改并登录的按钮
    private void hiddenLoginBtn() {
        btnForget.setVisibility(View.GONE);
        btnGrayForget.setVisibility(View.VISIBLE);
    }
}
