/*
 * Password login screen: it reads the phone number, device identifier, invitation code and city
 * from the launching intent, enables the login button only while the trimmed password is
 * non-empty, and on a tap posts a signed, encrypted form to the login URL. The OkHttp callback
 * runs on a worker thread, so each UI change it makes goes through runOnUiThread. On success it
 * stores the decoded user, saves the login flag and token, posts a LoginSuccess event, signs in to
 * the chat client and shows a success dialog whose dismissal picks the next screen. The other
 * links open the code-based screens or confirm leaving, and onPause and onResume report page
 * timing.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.KeyboardUtils;
import app.util.RapidClickChecker;
import app.net.http.ApiClient;
import app.dialog.FinishDialog;
import app.dialog.SuccessDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPsdActivity extends AppCompatActivity {
    @BindView(R.id.iv_login_close)
    public ImageView ivLoginClose;//取消登录
    @BindView(R.id.et_psd)
    public EditText etPsd;//密码
    @BindView(R.id.iv_login_scan)
    public ImageView ivLoginScan;//扫描登录
    @BindView(R.id.tv_forget_psd)
    public TextView tvForgetPsd;//忘记密码
    @BindView(R.id.tvCodeLogin)
    public TextView tvCodeLogin;//验证码登录
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;//根布局
    @BindView(R.id.btn_login)
    public Button btnLogin;//登录按钮
    @BindView(R.id.statusBarView)
    public View statusBarView;//状态栏

    /**
     * Filled from the intent in initData; it is sent as userPhonenum and passed on to every screen
     * opened from here.
     */
    public String phoneNum;
    /**
     * The empty initial value is overwritten in initData by the extra, which may be null; a null
     * or empty value makes the login tap read an identifier from ApiClient first.
     */
    public String imei = "";
    /**
     * Sent as userCode only when non-empty, and forwarded to GetCodeActivity as invitationCode.
     */
    public String invitationCode = "";
    /**
     * Recreated on each close or back press, so onConfirm dismisses the dialog that was just
     * shown.
     */
    public FinishDialog exitDialog;
    /**
     * Held in a field so its own dismiss listener can refer to it when resetting the dim amount.
     */
    public SuccessDialog resultDialog;
    public Intent nextIntent;
    public String city="";

    /**
     * Replaced by the parsed server reply on a successful login and then read inside the UI-thread
     * Runnable.
     */
    public UserBean user=new UserBean();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_psd);
        // Must follow setContentView, because the binding looks the views up by id in the inflated
        // layout; both following steps use bound views.
        ButterKnife.bind(this);
        //修改状态栏高度
        adjustStatusBarHeight();
        //初始化数据
        initData();
    }

    /**
     * ProgressDialog.show already displays the dialog; it can be cancelled with back but not by
     * touching outside. The response branches of loginWithPassword dismiss it on the UI thread.
     */
    public final ProgressDialog showLoadingDialog() {
        ProgressDialog pd = ProgressDialog.show(this, null, "loading...");
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(false);
        return pd;
    }

    /**
     * On API 19 and later the placeholder view gets the status bar height from ScreenUtils; on
     * older versions it collapses to zero. The existing params object is changed in place.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    public final void initData() {
        phoneNum = getIntent().getStringExtra("userPhoneNum");
        imei = getIntent().getStringExtra("imei");
        invitationCode = getIntent().getStringExtra("userCode");
        city = getIntent().getStringExtra("city");

        // From the first edit on, the button is enabled only while the password minus surrounding
        // spaces is non-empty; for example "  " disables it and " a " enables it.
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etPsd.getText().toString().trim())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds two sorted maps from the same values: signMap holds only strings and feeds
     * SignUtils.sign, while signMaptwo carries the same fields plus the resulting sign. signMaptwo
     * is turned into JSON by Gson, passed through TripleDesCipher.encrypt and posted as the single
     * form field h6 to ApiUrls.LOGIN_URL.
     */
    public final void loginWithPassword(String mobile, String psd, String imei) {
        final ProgressDialog pd = showLoadingDialog();
        pd.show();

        // Seconds since the epoch, e.g. 1700000000123 ms gives "1700000000"; this timestamp and
        // the 16-character nonce go into both maps, so the signature is computed over the values
        // actually sent.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // A TreeMap keeps keys in string order whatever the insertion order: deviceIdentifier,
        // nonceStr, timestamp, userCode, userPassword, userPhonenum.
        final SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("deviceIdentifier", imei);
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timestamp);
        signMap.put("userPhonenum", mobile);
        signMap.put("userPassword", psd);
        // The optional invitation code goes into both maps or neither, so the signed fields and
        // the sent fields stay the same.
        if (!TextUtils.isEmpty(invitationCode))//邀请码可传
            signMap.put("userCode", invitationCode);

        final SortedMap<String, Object> signMaptwo = new TreeMap<>();
        signMaptwo.put("nonceStr", nonceStr);
        signMaptwo.put("timestamp", timestamp);
        signMaptwo.put("deviceIdentifier", imei);
        signMaptwo.put("userPhonenum", mobile);
        signMaptwo.put("userPassword", psd);
        if (!TextUtils.isEmpty(invitationCode))//邀请码可传
            signMaptwo.put("userCode", invitationCode);
        // sign is added only to the second map, since it is computed from the first.
        signMaptwo.put("sign", SignUtils.sign("UTF-8", signMap));

        // Exceptions thrown before the call is enqueued are caught here and only printed; nothing
        // on screen changes in that case.
        try {
            String params = new Gson().toJson(signMaptwo);
            String encryptParams = TripleDesCipher.encrypt(params);

            final OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("h6", encryptParams)
                    .build();
            final Request request = new Request.Builder()
                    .url(ApiUrls.LOGIN_URL)
                    .post(requestBody)
                    .build();
            final Call call = okHttpClient.newCall(request);
            // Asynchronous: loginWithPassword returns at once and the result is handled in the
            // callbacks below, off the UI thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures dismiss the loading dialog, show a generic network-error
                    // toast and re-enable the button so the user can retry.
                    e.printStackTrace();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                            ToastUtil.showShortToast(LoginPsdActivity.this,"网络请求错误");
                            btnLogin.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    try {
                        // The body is read once as a string; text that is not a JSON object throws
                        // JSONException and reaches the outer catch, like a reply without status.
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");

                            // status is compared as a string; getString also turns a numeric 200
                            // into "200", so both forms match.
                            if (status.equals("200")) {
                                // Only a 200 reply carrying data goes on; data is itself
                                // encrypted, so it passes through TripleDesCipher.decrypt before
                                // Gson maps it to UserBean.
                                if (jsonObject.has("data")) {
                                    // A failure while decrypting or mapping the user falls to the
                                    // catch below, which recovers the same way as a network error.
                                    try {
                                        String decryptedData = TripleDesCipher.decrypt(jsonObject.getString("data"));

                                        user=new Gson().fromJson(decryptedData.toString(),
                                                new TypeToken<UserBean>(){}.getType());

                                        //设置别名
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // userId is parsed with Integer.parseInt and passed
                                                // as the int argument, with the phone number as the
                                                // alias; a non-numeric id throws
                                                // NumberFormatException here on the UI thread.
                                                JPushInterface.setAlias(LoginPsdActivity.this,Integer.parseInt(user.getUserId()),user.getUserPhonenum());
                                                // Stores the whole profile returned by the server;
                                                // the arguments are positional, so their order must
                                                // match the parameter list of AppDatabase.saveUser.
                                                AppDatabase.saveUser(LoginPsdActivity.this,user.getUserId(), user.getUserHeadimg(),
                                                        user.getUserName(),user.getUserPassword(),user.getUserPhonenum(),
                                                        user.getUserWx(),user.getUserWb(),user.getUserQq(),
                                                        user.getUserCode(),user.getUserCompanyid(),user.getUserIdcardnum(),
                                                        user.getUserRealName(),user.getUserIdcardimgfrontal(),user.getUserIdcardimgback(),
                                                        user.getRegisterArea(),user.getFansCount(),user.getProvinceId(),
                                                        user.getCityId(),user.getCountyId(),user.getIsBindingWeChat(),user.getInviteCode(),
                                                        user.getConcernCount(),user.getIsCertification(),user.getIsVip(),user.getWeChatHeadImage(),
                                                        user.getWeChatNickName(),user.getImUserId(),user.getImUserPassword(),
                                                        user.getIsBindingInviter(),user.getToken(),user.getCollectionCount(),
                                                        user.getGiveLikeRemainingDays(),user.getCouponRemainingDays(),
                                                        user.getIsMerchant(),user.getRechargeDays(),user.getIsPromotionManager(),
                                                        user.getPromotionManagerNeedUserCount());


                                                //保存登录状态
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                                // The stored token is overwritten only when the
                                                // reply has one, so a null token leaves any earlier
                                                // value in place.
                                                if (user.getToken() != null)
                                                    PreferenceHelper.getInstance().putString("current_token", user.getToken());


                                                // Subscribers on the default EventBus receive a
                                                // HashMap whose "event" key holds "LoginSuccess".
                                                HashMap<String, Object> loginSuccessMap = new HashMap<>();
                                                loginSuccessMap.put("event", "LoginSuccess");
                                                EventBus.getDefault().post(loginSuccessMap);
                                                //登录环信
                                                if (user.getImUserId() != null && user.getImUserPassword() != null &&
                                                        !TextUtils.isEmpty(user.getImUserId()) && !TextUtils.isEmpty(user.getImUserPassword())) {

                                                    // Runs only when both chat credentials are
                                                    // non-empty; its outcome does not change the rest of
                                                    // this flow, and onError and onProgress do nothing.
                                                    EMClient.getInstance().login(user.getImUserId(),
                                                            user.getImUserPassword(), new EMCallBack() {
                                                                @Override
                                                                public void onSuccess() {

                                                                    //登录成功后加载会话和群组列表
                                                                    EMClient.getInstance().groupManager().loadAllGroups();
                                                                    EMClient.getInstance().chatManager().loadAllConversations();
                                                                }

                                                                @Override
                                                                public void onError(int i, String s) {

                                                                }

                                                                @Override
                                                                public void onProgress(int i, String s) {

                                                                }
                                                            });
                                                }

                                                // Dismissed here, after the user, login flag and
                                                // token have been saved.
                                                pd.dismiss();
                                                //登录成功
                                                resultDialog = new SuccessDialog(LoginPsdActivity.this, 1, "登录成功");
                                                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialogInterface) {
                                                        DialogUtil.setDimAmount(resultDialog, 1f);//取消蒙层

                                                        if (PreferenceHelper.getInstance().getInt("IsBindingInviter") == 0) {//跳转到绑定邀请人页面
                                                            nextIntent = new Intent().setClass(LoginPsdActivity.this,
                                                                    BindingInviterActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", mobile);
                                                            nextIntent.putExtra("city", city);
                                                            nextIntent.putExtra("imei", imei);
                                                            nextIntent.putExtra("IsSetPassword", "1");
                                                            startActivity(nextIntent);
                                                            finish();
                                                        } else {//返回登录结果
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    }
                                                });
                                                resultDialog.show();
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Same recovery as onFailure: dismiss, generic toast,
                                        // button enabled again.
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                pd.dismiss();
                                                ToastUtil.showShortToast(LoginPsdActivity.this,"网络请求错误");
                                                btnLogin.setEnabled(true);
                                            }
                                        });
                                    }
                                }
                            } else if (status.equals("201")) {
                                // A 201 reply shows the server's own message; when the message key
                                // is missing, this branch does nothing.
                                if(jsonObject.has("message")){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                pd.dismiss();
                                                ToastUtil.showShortToast(LoginPsdActivity.this,jsonObject.getString("message"));
                                                btnLogin.setEnabled(true);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else if (status.equals("202")) {//密码错误
                                // A 202 reply is shown as a modal tip dialog that needs
                                // confirming, not as a toast.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pd.dismiss();
                                        CommonDialogs.showTipDialog(LoginPsdActivity.this,"提示","账号或者密码错误","确定");
                                        btnLogin.setEnabled(true);
                                    }
                                });
                            } else {//其他状态
                                // Any other status shows errorMessage; if that key is missing the
                                // error is printed and no toast appears, but the dialog is still
                                // dismissed and the button re-enabled.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pd.dismiss();
                                        try {
                                            ToastUtil.showShortToast(LoginPsdActivity.this,jsonObject.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        btnLogin.setEnabled(true);
                                    }
                                });
                            }
                        } else {
                            // Throwing sends a reply without status to the catch below, so it is
                            // handled the same way as unparseable JSON.
                            throw new JSONException("status");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                ToastUtil.showShortToast(LoginPsdActivity.this,"网络请求错误");
                                btnLogin.setEnabled(true);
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
     * Close and forget-password are guarded by RapidClickChecker, so a quick double tap opens only
     * one dialog or screen; the code-login link and the login button have no such guard here.
     */
    @OnClick({R.id.iv_login_close, R.id.btn_login, R.id.tv_forget_psd, R.id.tvCodeLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close://返回
                if (!RapidClickChecker.isRapidClick()) {
                    exitDialog = new FinishDialog(this, new FinishDialog.FinishClickListener() {
                        @Override
                        public void onConfirm() {
                            exitDialog.dismiss();
                            finish();
                        }
                    });
                    exitDialog.show();
                }
                break;
            case R.id.btn_login://登录
                KeyboardUtils.hideKeyboard(etPsd,this);
                //没有设备标识时需要读取手机状态权限
                if (TextUtils.isEmpty(imei)) {
                    // If the permission is missing, it is requested with code 1023 and this tap
                    // ends without logging in.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {//未授权
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_PHONE_STATE}, 1023);
                    } else {//已授权
                        // The button is disabled before each request so repeated taps cannot start
                        // parallel logins; the failure branches of the response handler enable it
                        // again.
                        btnLogin.setEnabled(false);
                        // The identifier is kept in the field, so later taps and the
                        // forget-password screen reuse it without asking again.
                        imei = new ApiClient(this).getDeviceIdentifier();
                        loginWithPassword(phoneNum, etPsd.getText().toString().trim(), imei);
                    }
                } else {//已有设备标识
                    btnLogin.setEnabled(false);
                    loginWithPassword(phoneNum, etPsd.getText().toString().trim(), imei);
                }
                break;
            case R.id.tv_forget_psd://忘记密码
                if (!RapidClickChecker.isRapidClick()) {
                    // Both links open GetCodeActivity with the same extras and differ only in
                    // flag: "1" here keeps this screen open underneath, while "2" below finishes
                    // it.
                    nextIntent = new Intent().setClass(this, GetCodeActivity.class);
                    nextIntent.putExtra("userPhoneNum", phoneNum);
                    nextIntent.putExtra("flag", "1");
                    nextIntent.putExtra("imei", imei);
                    nextIntent.putExtra("invitationCode", invitationCode);
                    startActivity(nextIntent);
                }
                break;
            case R.id.tvCodeLogin://跳转到验证码登录
                nextIntent = new Intent().setClass(this, GetCodeActivity.class);
                nextIntent.putExtra("userPhoneNum", phoneNum);
                nextIntent.putExtra("flag", "2");
                nextIntent.putExtra("imei", imei);
                nextIntent.putExtra("invitationCode", invitationCode);
                startActivity(nextIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back works like the close icon: it asks for confirmation and never calls super, so the
        // system never closes the screen directly.
        if (!RapidClickChecker.isRapidClick()) {
            exitDialog = new FinishDialog(this, new FinishDialog.FinishClickListener() {
                @Override
                public void onConfirm() {
                    exitDialog.dismiss();
                    finish();
                }
            });
            exitDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing pair with onResume; both calls must use the same page name for StatService
        // to match them.
        StatService.onPageEnd(this,"LoginPsdActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"LoginPsdActivity");

    }
}
