/*
 * Runs the sign-up screen. It validates a phone number, asks the server to text a code, and then
 * posts phone, password, code and an optional invite value. That post is either a plain
 * registration (type 1) or a phone binding for a third-party sign-in (type 2, passed in the
 * starting intent). Three text watchers and the agreement toggle keep one rule: the active
 * register button shows only when phone, code and password are all non-empty and the agreement is
 * selected; otherwise a gray button replaces it. Replies arrive on OkHttp threads and reach the UI
 * through runOnUiThread or a what code sent to the shared handler, which shows toasts, stores a
 * bound user and closes the screen.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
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
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.New.WebViewActivity;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.btn_gray_register)
    Button btnGrayRegister;
    @BindView(R.id.register_see_psw)
    ImageView registerSeePsw;
    @BindView(R.id.get_verify)
    TextView getVerify;
    @BindView(R.id.register_back)
    ImageView registerBack;
    @BindView(R.id.et_message_verify)
    EditText etMessageVerify;
    @BindView(R.id.et_register_psw)
    EditText etRegisterPsw;
    @BindView(R.id.register_phone)
    EditText registerPhone;
    @BindView(R.id.bai_du_xie_yi)
    TextView baiDuXieYi;
    @BindView(R.id.check_image)
    ImageView checkImage;
    /**
     * Read from the intent only when type is 2; registerThirdUrl posts it as userQq when
     * oauth_type is 1 and as userWx when it is 2.
     */
    private String QQ_OpenId;
    /**
     * Intent values for type 2, posted as userName and userHeadimg in the binding request.
     */
    private String thirdUserName;
    private String thirdUserHeadImg;
    private int type = 1; // 1为普通注册 2为第三方登录绑定手机号
    private int oauth_type = 0; // 1为QQ 2为微信
    /**
     * Eleven digits starting with 1. A ten-digit entry, or one with a leading +86, fails the
     * match, and the code button then only shows a format toast.
     */
    public static final String REGEX_MOBILE="^1[0-9]{10}$";
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_invite_num)
    EditText et_invite_num;
    /**
     * Replaced on a network thread from the data field of a successful binding reply. The code-8
     * message is sent only after the assignment, so the handler reads the new bean.
     */
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * Set when a code request passes validation. The registration requests read the phone box
     * again, so a number edited after the code was sent is what gets posted.
     */
    private String phone = "";
    @BindView(R.id.rl_invite)
    RelativeLayout rl_invite;

    /**
     * The statistics page start here and the page end in onPause use the same page name, so each
     * visit is counted as one pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(RegisterActivity.this, "RegisterActivity");
    }
    @Override
    protected void onPause(){
        super.onPause();
        StatService.onPageEnd(RegisterActivity.this, "RegisterActivity");
    }

    /**
     * Stops the countdown so its ticks do not keep updating the code button after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    /**
     * ButterKnife.bind must follow setContentView and come before initData, because every listener
     * set there uses the bound views. A missing type extra falls back to 1 (plain registration),
     * and a missing oauth_type falls back to 1. The agreement image starts selected, so the
     * agreement counts as accepted until the user taps it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // 获取传值
        type = getIntent().getIntExtra("type",1);
        if (type == 2){
            // 第三方登录变为绑定手机号
            tv_title.setText("绑定手机号");
            rl_invite.setVisibility(View.VISIBLE);
            QQ_OpenId = getIntent().getStringExtra("QQ_OpenId");
            thirdUserName = getIntent().getStringExtra("thirdUserName");
            thirdUserHeadImg = getIntent().getStringExtra("thirdUserHeadImg");
            oauth_type = getIntent().getIntExtra("oauth_type", 1);

        }
        // Initializes the SDK that sendCode and submitCode rely on; it must run before either is
        // called.
        MobSDK.init(this);
        checkImage.setSelected(true);
        initData();
    }

    // 初始化数据
    private void initData() {
        // 设置返回按钮事件
        registerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //为文本添加下划线
        baiDuXieYi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        baiDuXieYi.getPaint().setAntiAlias(true);//抗锯齿
        baiDuXieYi.getPaint().setColor(getResources().getColor(R.color.barColor));
        baiDuXieYi.setOnClickListener(new View.OnClickListener() {//协议事件
            @Override
            public void onClick(View view) {
                // Opens the agreement page in the in-app web view, passing the page address and a
                // title as extras.
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra("webUrl","http://www.appvendor.example/web/pc/conceal.html");
                intent.putExtra("title","关于我们");
                startActivity(intent);
            }
        });
        //是否同意协议的选中事件
        checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the agreement state first, then applies the same four-part check the text
                // watchers use. Unticking always hides the active button.
                checkImage.setSelected(!checkImage.isSelected());
                if (checkImage.isSelected() &&
                        !TextUtils.isEmpty(registerPhone.getText().toString().trim()) &&
                        !TextUtils.isEmpty(etMessageVerify.getText().toString().trim()) &&
                        !TextUtils.isEmpty(etRegisterPsw.getText().toString().trim())){
                    showLoginBtn();
                }else{
                    hiddenLoginBtn();
                }
            }
        });
        // 获取验证码的事件监听
        getVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks for an empty number first, then the pattern. Only a valid number starts
                // the 60-second lock and the request. The lock starts before the reply arrives, so
                // a failed request still keeps the button disabled until onFinish.
                if (!TextUtils.isEmpty(registerPhone.getText().toString().trim())){
                    if(Pattern.matches(REGEX_MOBILE,registerPhone.getText().toString().trim())){
                        timer.start();
                        phone = registerPhone.getText().toString().trim();
                        sendMessageCode();
                    }else{
                        Toast.makeText(RegisterActivity.this, "您输入的手机格式不正确，请您重新输入。", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(RegisterActivity.this, "手机号不能为空。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 手机号输入框发送变化的监听事件
        registerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The changed field's new text comes from charSequence, while the other two fields
                // and the agreement state are read directly. For example, typing the last missing
                // character into the phone box shows the active button only if code and password
                // are already filled and the agreement is ticked.
                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString().trim())){
                    if (!TextUtils.isEmpty(etMessageVerify.getText().toString().trim())){
                        if (!TextUtils.isEmpty(etRegisterPsw.getText().toString().trim())){
                            if (checkImage.isSelected()){
                                showLoginBtn();
                            }else{
                                hiddenLoginBtn();
                            }
                        }else{
                            hiddenLoginBtn();
                        }
                    }else{
                        hiddenLoginBtn();
                    }
                }else{
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 验证码输入框变化的监听事件
        etMessageVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as the phone watcher, but here the code box's new text is charSequence
                // and the phone and password boxes are read directly.
                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString().trim())){
                    if (!TextUtils.isEmpty(registerPhone.getText().toString().trim())){
                        if (!TextUtils.isEmpty(etRegisterPsw.getText().toString().trim())){
                            if (checkImage.isSelected()){
                                showLoginBtn();
                            }else{
                                hiddenLoginBtn();
                            }
                        }else{
                            hiddenLoginBtn();
                        }
                    }else{
                        hiddenLoginBtn();
                    }
                }else{
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //注册密码输入框变化的事件监听
        etRegisterPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule again, with the password box's new text taken from charSequence.
                if (charSequence != null && !TextUtils.isEmpty(charSequence.toString().trim())){
                    if (!TextUtils.isEmpty(registerPhone.getText().toString().trim())){
                        if (!TextUtils.isEmpty(etMessageVerify.getText().toString().trim())){
                            if (checkImage.isSelected()){
                                showLoginBtn();
                            }else{
                                hiddenLoginBtn();
                            }
                        }else{
                            hiddenLoginBtn();
                        }
                    }else{
                        hiddenLoginBtn();
                    }
                }else{
                    hiddenLoginBtn();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // 注册按钮的点击事件
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field checks are made here; the button is only visible when the watchers
                // found all three fields filled and the agreement ticked.
                submitMessage();
            }
        });
        //密码输入框选择事件
        registerSeePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of the eye icon doubles as the visibility flag: selected
                // shows the password as plain text, unselected masks it.
                registerSeePsw.setSelected(!registerSeePsw.isSelected());
                // 设置明文和密文的切换
                if (registerSeePsw.isSelected()){
                    etRegisterPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    etRegisterPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etRegisterPsw.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = etRegisterPsw.getText();
                // The text of an EditText is normally Spannable; the check guards the cast before
                // the caret is moved to the end of the password.
                if (charSequence instanceof Spannable){
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText,charSequence.length());
                }
            }
        });
    }

    // 提交注册信息
    private void submitMessage() {
        if (type == 2){//第三方登录注册
            registerThirdUrl();
        }else{//普通注册
            registerUrl();
        }
    }

    // 发送验证码
    private void sendMessageCode(){
        // A new client per call, with 30-second connect and read timeouts. The number goes
        // straight into the query string, which works because the click handler has just matched
        // it against digits only.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                                .readTimeout(30,TimeUnit.SECONDS).build();
        Request request = new Request.Builder()
                .url(UrlPath.SEND_MESSAGE_CODE+"?phoneNumber="+registerPhone.getText().toString().trim())
                .get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 获取验证码失败
                e.printStackTrace();
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(RegisterActivity.this,"发送验证码失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A reply without "status" shows nothing. When status is present, errorMessage
                    // must also be present, even on "200". Otherwise getString throws and the catch
                    // shows the failure toast.
                    JSONObject object = new JSONObject(response.body().string());
                    if(object.has("status")){
                        // Declared final so the UI-thread Runnable below can capture them. A
                        // status other than "200" shows the server's own errorMessage text.
                        final String code = object.getString("status");
                        final String errorMessage = object.getString("errorMessage");
                        RegisterActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(code.equals("200")){
                                    ToastUtil.showShortToast(RegisterActivity.this,"发送验证码成功");
                                }else{
                                    ToastUtil.showShortToast(RegisterActivity.this,errorMessage);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(RegisterActivity.this,"发送验证码失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs 60 seconds with a tick each second. Each tick shows whole seconds left by integer
     * division, so 45,300 ms remaining reads as 45秒. The views are used only after a click starts
     * the timer, by which time onCreate has bound them.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long l) {
            getVerify.setText((l/1000)+"秒");
            getVerify.setEnabled(false);
        }

        @Override
        public void onFinish() {
            getVerify.setEnabled(true);
            getVerify.setText("获取验证码");
        }
    };


    // 通过SMS-SDK获取验证码
    public void sendCode(String country, String phone) {
        // 注册一个事件回调，收到结果后注销
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                SMSSDK.unregisterEventHandler(this);
            }

        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);

        // 触发操作
        SMSSDK.getVerificationCode(country, phone);
    }

    /**
     * Checks a code through the SDK. On success it starts the registration that matches type from
     * the SDK's callback; on failure it sends what 30 for the mismatch toast. The listener removes
     * itself after either outcome, so each call handles one result.
     */
    public void submitCode(String country, String phone, String code) {
        // 注册一个事件回调，用于处理SMSSDK接口请求的结果
        EventHandler eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    Log.e("RegisterActivity","验证成功");
                    if (type == 2){//第三方登录注册
                        registerThirdUrl();
                    }else{//普通注册
                        registerUrl();
                    }
                } else {
                    handler.sendEmptyMessage(30);
                    Log.e("RegisterActivity","验证失败");
                }
                // 用完回调要注销掉
                SMSSDK.unregisterEventHandler(this);

            }

        };
        // 注册监听器
        SMSSDK.registerEventHandler(eh);
        System.out.println("注册手机号phone"+phone);
        // 触发操作
        SMSSDK.submitVerificationCode(country, phone, code);
    }


    // 普通注册，提交手机号、密码和验证码
    private void registerUrl() {
        // Runs the form building and enqueue on a new thread. The reply is then handled on
        // OkHttp's callback thread, not this one.
        new Thread(new Runnable() {
            @Override
            public void run() { OkHttpClient client = new OkHttpClient();
                // The invite box is sent as userCode even when empty, which yields an empty string
                // value.
                FormBody formBodyRegister = new FormBody.Builder()
                        .add("platform", "android")
                        .add("userPhonenum", registerPhone.getText().toString().trim())
                        .add("userPassword", etRegisterPsw.getText().toString().trim())
                        .add("userCode",et_invite_num.getText().toString().trim())
                        .add("verificationCode", etMessageVerify.getText().toString().trim())
                        .build();
                Request registerRequest = new Request.Builder()
                        .url(UrlPath.REGISTER_ACCOUNT)
                        .post(formBodyRegister)
                        .build();
                client.newCall(registerRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // What 5 shows a failure toast in the handler.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            // Maps reply status to handler codes. "200" with data closes the
                            // screen (6), "203" is a bad inviter (23), "202" is a phone already
                            // registered (25), and "204" shows a code-mismatch toast directly. A
                            // "200" without data, or any other status, produces no message at all.
                            if(object.has("status")){
                                System.out.println("返回信息"+object);
                                String status = object.getString("status");
                                if (status.equals("200")){
                                    // 注册成功
                                    if (object.has("data")){
                                        handler.sendEmptyMessage(6);
                                    }
                                }else if(status.equals("203")){
                                    // 邀请人手机号有误
                                    handler.sendEmptyMessage(23);
                                }else if (status.equals("202")){
                                    // 手机号已经存在
                                    handler.sendEmptyMessage(25);
                                }else if(status.equals("204")){
                                    // 验证码不匹配
                                    RegisterActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showShortToast(RegisterActivity.this,"验证码不匹配");
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }
    // 把第三方登录，绑定手机号
    private void registerThirdUrl(){
        // Same thread-then-enqueue pattern as registerUrl, posting to the same registration
        // address with the third-party fields added.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                // oauth_type 1 sends the id as userQq and 2 as userWx. Any other value starts a
                // fresh builder, so no id field is sent.
                if (oauth_type == 1){
                    builder.add("userQq",QQ_OpenId);
                }else if (oauth_type == 2){
                    builder.add("userWx",QQ_OpenId);
                }else{
                    builder = new FormBody.Builder();
                }
                // Name and head image are added for every oauth_type; they come from the intent
                // extras read when type is 2.
                builder.add("userHeadimg",thirdUserHeadImg);
                builder.add("userName",thirdUserName);
                builder.add("userPhonenum", registerPhone.getText().toString().trim());
                builder.add("userPassword", etRegisterPsw.getText().toString().trim());
                builder.add("userCode",et_invite_num.getText().toString().trim());
                builder.add("verificationCode", etMessageVerify.getText().toString().trim());
                FormBody formBodyRegister = builder.build();
                Request registerRequest = new Request.Builder()
                        .url(UrlPath.REGISTER_ACCOUNT)
                        .post(formBodyRegister)
                        .build();
                System.out.println("第三方注册"+UrlPath.REGISTER_ACCOUNT+registerPhone.getText().toString().trim());
                client.newCall(registerRequest).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Unlike registerUrl, this catch takes any Exception, including a
                            // failure to read the body or to parse data, and reports all of them
                            // as what 5.
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("第三方注册"+object);
                            if(object.has("status")){
                                String status = object.getString("status");
                                if (status.equals("200")){
                                    // 注册成功
                                    if (object.has("data")){
                                        // The data value is read as a string, whose JSON text Gson
                                        // turns into a UserDetailBean before what 8 is sent.
                                        String data = object.getString("data");
                                        userBean = new Gson().fromJson(data.toString(), new TypeToken<UserDetailBean>() {}.getType());
                                        handler.sendEmptyMessage(8);
                                    }
                                }else if(status.equals("203")){
                                    // 邀请人手机号有误
                                    handler.sendEmptyMessage(23);
                                }else if (status.equals("202")){
                                    // 手机号已经存在
                                    handler.sendEmptyMessage(25);
                                }else if(status.equals("204")){
                                    // 验证码不匹配
                                    RegisterActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showShortToast(RegisterActivity.this,"验证码不匹配");
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Callbacks from the network threads send only a what code here, so all UI work runs on the
     * thread that created the activity. Codes handled: 5 is a failed request or unreadable reply,
     * 6 is plain registration success, 8 is bound-account success, 23 is a bad inviter number,
     * 25 is a phone already registered, and 30 is a failed SMS check.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 5){
                Toast.makeText(RegisterActivity.this, "注册失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 6){
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (message.what == 8){
                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                // Writes every field of the bean returned by the binding reply into local storage
                // through DBUtils before the screen closes.
                DBUtils.insertUserDetail(RegisterActivity.this,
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
                        userBean.getUserIdcardimgfrontal(),
                        userBean.getUserIdcardimgback());
                finish();
            }
            if (message.what == 23){
                Toast.makeText(RegisterActivity.this, "邀请人手机号有误", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 25){
                Toast.makeText(RegisterActivity.this, "用户手机号码已存在", Toast.LENGTH_SHORT).show();
            }
            if (message.what == 30){
                Toast.makeText(RegisterActivity.this, "验证码或手机号不匹配", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    /**
     * Together with hiddenLoginBtn, this keeps exactly one of the two register buttons visible
     * after each call.
     */
    private void showLoginBtn(){
        btnRegister.setVisibility(View.VISIBLE);
        btnGrayRegister.setVisibility(View.GONE);
    }
    /**
     * Shows the gray button in place of the active one, so submitMessage cannot be reached until
     * the four-part check passes again.
     */
    private void hiddenLoginBtn(){
        btnRegister.setVisibility(View.GONE);
        btnGrayRegister.setVisibility(View.VISIBLE);
    }
}
