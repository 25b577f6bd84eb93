/*
 * Runs the first step of sign-in: the user either types a mainland-format mobile number or
 * authorizes through ShareSDK's WeChat platform. For a phone number, the number is encrypted with
 * TripleDesCipher and posted to ApiUrls.CHECK_USER_PHONE, and the reply decides whether the user
 * goes to GetCodeActivity or LoginPsdActivity. For a third-party login, the platform user id is
 * sent to ApiUrls.THIRD_PARTY_LOGIN. A success there stores the user, signs in to JPush and
 * Hyphenate, and finishes; status 202 forwards the third-party profile to BindUserPhoneActivity.
 * An AMap location client runs between onResume and onPause to fill city, which, with the device
 * identifier in imei, is passed to every next screen.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.CheckUserPhone;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import app.api.ApiUrls;
import app.dialog.FinishDialog;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.RapidClickChecker;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;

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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRegistrationActivity extends AppCompatActivity implements AMapLocationListener {

    @BindView(R.id.iv_login_close)
    public ImageView ivLoginClose;
    @BindView(R.id.iv_login_wechat)
    public ImageView ivLoginWechat;
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;
    @BindView(R.id.et_phone_num)
    public EditText etPhoneNum;
    @BindView(R.id.iv_cancle)
    public ImageView ivCancle;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.rlBaseLayout)
    public RelativeLayout rlBaseLayout;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.llTopLayout)
    public LinearLayout llTopLayout;
    /**
     * Reused for whichever screen the phone check routes to; it is rebuilt on each routing
     * decision rather than shared between them.
     */
    public Intent nextIntent;
    /**
     * Despite the name, holds the platform user id for both QQ and WeChat logins, since onComplete
     * fills it in both branches; it is sent to thirdPartyLogin and to BindUserPhoneActivity.
     */
    public String qqOpenId = "";
    /**
     * Selects the login platform as described at the switch in thirdPartyLogin; it stays 0 until
     * the WeChat button sets it to 2, and onComplete and thirdPartyLogin both branch on it.
     */
    public int oauthType = 0;
    public String thirdUserName;
    public String thirdUserHeadImg;
    /**
     * Replaced wholesale by the object parsed from a successful third-party login response; the
     * initial empty instance is only a placeholder.
     */
    public com.telvavio.yuyueba.app.model.UserBean user = new com.telvavio.yuyueba.app.model.UserBean();
    /**
     * Stays empty until onLocationChanged receives a fix with error code 0, so a user who taps
     * Next before any fix sends an empty city to the next screen.
     */
    public String city = "";
    /**
     * Filled once in onCreate by initDeviceId and then sent both in the third-party request body
     * and as an extra to every next screen.
     */
    public String imei = "";
    /**
     * Only set in the WeChat branch of onComplete, so a QQ login forwards an empty union id to
     * BindUserPhoneActivity.
     */
    public String wechatUnionId = "";

    /**
     * Created in onCreate but only started in onResume through restartLocation, stopped in onPause
     * and released in onDestroy.
     */
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;

    /**
     * ButterKnife.bind must run before adjustStatusBarHeight and addPhoneTextWatcher, because both
     * touch bound views that are null until binding.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_registration);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        // The watcher is attached before the prefill below, so setting a valid prefilled number
        // fires afterTextChanged and enables the Next button straight away.
        addPhoneTextWatcher();
        // Only builds and configures the AMap client here; no location request starts until
        // onResume calls restartLocation.
        locationClient = new AMapLocationClient(this);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化定位参数
        locationOption = new AMapLocationClientOption();
        // Address details are requested because onLocationChanged reads the city name from the
        // result.
        locationOption.setNeedAddress(true);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位场景
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        // Runs before any network call so imei is ready when checkPhoneNumber or thirdPartyLogin
        // builds its extras or request body.
        initDeviceId();

        // An optional "phoneNumber" extra prefills the field; an absent or empty extra leaves the
        // field blank and Next disabled.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNum.setText(phoneNumber);
        }
        // Appends the clickable agreement text last, after the views are bound.
        setAgreementText();
    }

    /**
     * Single ButterKnife click handler for the close, WeChat, clear and Next controls, dispatched
     * by view id.
     */
    @OnClick({R.id.iv_login_close, R.id.iv_login_wechat, R.id.iv_cancle, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login_close:
                // Ignores the close tap when RapidClickChecker reports a rapid repeat, so a double
                // tap does not stack two confirmation dialogs.
                if (RapidClickChecker.isRapidClick()) return;
                // The dialog is stored in the finishDialog field so its own confirm callback can
                // dismiss it before the activity finishes.
                finishDialog = new FinishDialog(this, new FinishDialog.FinishClickListener() {
                    @Override
                    public void onConfirm() {
                        finishDialog.dismiss();
                        AccountRegistrationActivity.this.finish();
                    }
                });
                finishDialog.show();
                break;
            case R.id.iv_login_wechat:
                // Must be set before showUser so that onComplete takes the WeChat branch and
                // thirdPartyLogin sends the id under "userWx".
                oauthType = 2;
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(platformActionListener);
                // The authorization result arrives asynchronously in platformActionListener, not
                // here.
                weChat.showUser(null);
                break;
            case R.id.iv_cancle:
                etPhoneNum.setText("");
                break;
            case R.id.btn_next:
                // Disabled while the check is in flight to avoid duplicate requests; the failure
                // and response callbacks turn it back on.
                btnNext.setEnabled(false);
                checkPhoneNumber();
                break;
        }
    }

    /**
     * Posts the trimmed phone number to ApiUrls.CHECK_USER_PHONE and, on status "200", routes to
     * the next login screen based on the returned flags. A progress dialog covers the request and
     * is dismissed on every callback path.
     */
    public final void checkPhoneNumber() {
        final ProgressDialog progressDialog = createProgressDialog();
        progressDialog.show();
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("userPhonenum", etPhoneNum.getText().toString().trim());
        SortedMap<String, String> sortedMap1 = new TreeMap<>();
        sortedMap1.put("userPhonenum", etPhoneNum.getText().toString().trim());
        try {
            // Gson serializes the sorted map to a one-key object, for example
            // {"userPhonenum":"13812345678"}, which is then encrypted and sent as the single form
            // field "h6".
            String json = new Gson().toJson(sortedMap1);
            String h6 = TripleDesCipher.encrypt(json);
            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder()
                    .add("h6", h6)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.CHECK_USER_PHONE)
                    .post(formBody)
                    .build();
            Call call = httpClient.newCall(request);
            // OkHttp calls these callbacks on a background thread, so every dialog, toast, button
            // and navigation change below is posted with runOnUiThread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure only clears the loading state; no message is
                            // shown, and the user can tap Next again.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            btnNext.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body can be read only once, so it is parsed into a single JSONObject
                        // that the posted runnables below share.
                        JSONObject object = new JSONObject(response.body().string());
                        if (object.has("status")) {
                            final String status = object.getString("status");
                            // Status is compared as the string "200"; any other value present goes
                            // to the errorMessage branch.
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        // The "data" field is parsed as plain JSON here, unlike
                                        // the third-party response, whose data is decrypted first.
                                        if (object.has("data")) {
                                            try {
                                                String data = object.getString("data");
                                                Gson gson = new Gson();
                                                CheckUserPhone userPhone = gson.fromJson(data, new TypeToken<CheckUserPhone>() {
                                                }.getType());
                                                // IsBindingInviter is saved to preferences before
                                                // routing, so later screens can read it even though
                                                // it is not passed as an extra.
                                                PreferenceHelper.getInstance().putInt("IsBindingInviter", userPhone.getIsBindingInviter());
                                                // A new user always goes to GetCodeActivity with
                                                // IsSetPassword "0", IsNewUser "1" and flag "2".
                                                if (userPhone.getIsNewUser() == 1) {
                                                    nextIntent = new Intent().setClass(AccountRegistrationActivity.this, GetCodeActivity.class);
                                                    nextIntent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                    nextIntent.putExtra("city", city);
                                                    nextIntent.putExtra("imei", imei);
                                                    nextIntent.putExtra("IsSetPassword", "0");//未设置过密码
                                                    nextIntent.putExtra("IsNewUser", "1");
                                                    nextIntent.putExtra("flag", "2");
                                                    startActivity(nextIntent);
                                                    finish();
                                                } else {
                                                    // For existing users, IsSetPassword decides the
                                                    // target screen: 0 goes to GetCodeActivity and
                                                    // anything else goes to LoginPsdActivity.
                                                    // IsBindingInviter only changes which extras
                                                    // accompany GetCodeActivity.
                                                    if (userPhone.getIsBindingInviter() == 0) {
                                                        // With no inviter bound and no password, the code
                                                        // screen also receives IsNewUser "0" and the numeric
                                                        // IsSetPassword as text.
                                                        if (userPhone.getIsSetPassword() == 0) {
                                                            nextIntent = new Intent().setClass(AccountRegistrationActivity.this, GetCodeActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                            nextIntent.putExtra("IsNewUser", "0");//是否新用户
                                                            nextIntent.putExtra("city", city);
                                                            nextIntent.putExtra("imei", imei);
                                                            nextIntent.putExtra("flag", "2");
                                                            nextIntent.putExtra("IsSetPassword", userPhone.getIsSetPassword() + "");
                                                            startActivity(nextIntent);
                                                            finish();
                                                        } else {//返回登录页输入密码
                                                            nextIntent = new Intent().setClass(AccountRegistrationActivity.this, LoginPsdActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                            nextIntent.putExtra("imei", imei);
                                                            nextIntent.putExtra("city", city);
                                                            startActivity(nextIntent);
                                                            finish();
                                                        }
                                                    } else {
                                                        // With an inviter bound, the code screen gets only
                                                        // the phone, flag, city and imei. Example: IsNewUser
                                                        // 0, IsBindingInviter 1, IsSetPassword 0 leads here;
                                                        // IsSetPassword 1 leads to LoginPsdActivity below.
                                                        if (userPhone.getIsSetPassword() == 0) {
                                                            nextIntent = new Intent().setClass(AccountRegistrationActivity.this, GetCodeActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                            nextIntent.putExtra("flag", "2");
                                                            nextIntent.putExtra("city", city);
                                                            nextIntent.putExtra("imei", imei);
                                                            startActivity(nextIntent);
                                                            finish();
                                                        } else {
                                                            nextIntent = new Intent().setClass(AccountRegistrationActivity.this, LoginPsdActivity.class);
                                                            nextIntent.putExtra("userPhoneNum", etPhoneNum.getText().toString().trim());
                                                            nextIntent.putExtra("imei", imei);
                                                            nextIntent.putExtra("city", city);
                                                            startActivity(nextIntent);
                                                            finish();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                // A malformed data payload is only logged; the user
                                                // stays on this screen, and the line below
                                                // re-enables Next.
                                                e.printStackTrace();
                                            }
                                        }
                                        // Runs even after finish() has been called, which is
                                        // harmless, and restores the button when no data field was
                                        // returned.
                                        btnNext.setEnabled(true);
                                    }
                                });
                            } else {
                                // Any status other than "200" shows the server's "errorMessage"
                                // text as a toast; if that key is missing the toast is skipped and
                                // only the UI reset happens.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        try {
                                            ToastUtil.showShortToast(AccountRegistrationActivity.this, object.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        btnNext.setEnabled(true);
                                    }
                                });

                            }
                        } else {
                            // A reply without a "status" key is treated like a failure: the dialog
                            // is cleared and Next re-enabled with no message.
                            resetCheckUi(progressDialog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable body also falls back to the same silent reset.
                        resetCheckUi(progressDialog);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProgressDialog.show already displays the dialog; the back key can cancel it, but touches
     * outside it are ignored.
     */
    public final ProgressDialog createProgressDialog() {
        ProgressDialog progressDialog = ProgressDialog.show(this, null, "loading...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Shared reset for the no-status and bad-JSON paths, posted to the UI thread because it is
     * called from the OkHttp callback thread.
     */
    private void resetCheckUi(final ProgressDialog progressDialog) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                btnNext.setEnabled(true);
            }
        });
    }

    /**
     * Builds the consent sentence with two tappable spans, each opening CommonWebActivity with a
     * fixed page, a title and sharing turned off.
     */
    public final void setAgreementText() {
        SpannableString spannableString = new SpannableString("登录即代表您同意《预约吧用户协议》、《预约吧隐私权条款》");
        // Span 8 to 17 covers the first bracketed title including both brackets: in the
        // 28-character string, the opening bracket is index 8 and the closing one index 16, and
        // the end index is exclusive.
        spannableString.setSpan(new ClickableSpan() {//用户协议
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountRegistrationActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.appointment.example/web/pc/about.html");
                intent.putExtra("EXTRA_TITLE", "预约吧用户协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both links are drawn in the same grey without underline, overriding the default
                // link styling from super.updateDrawState.
                ds.setColor(Color.parseColor("#bbbbbb"));
                ds.setUnderlineText(false);
            }
        }, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span 18 to 28 covers the second bracketed title through the final character, index 27;
        // index 17 is the separator between them and stays plain text.
        spannableString.setSpan(new ClickableSpan() {//隐私权条款
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountRegistrationActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.appointment.example/web/pc/conceal.html");
                intent.putExtra("EXTRA_TITLE", "预约吧隐私权条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#bbbbbb"));
                ds.setUnderlineText(false);
            }
        }, 18, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the TextView from tinting the span background while it is
        // pressed.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text already set on the view from the layout; the span offsets are
        // relative to this appended string only.
        tvXieYi.append(spannableString);

        // Without LinkMovementMethod the ClickableSpan onClick callbacks never receive touches.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reads the device identifier through ApiClient once; the value is not refreshed later.
     */
    public final void initDeviceId() {
        ApiClient client = new ApiClient(this);
        imei = client.getDeviceIdentifier();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLoc) {
        // Only a result with error code 0 updates city; failed fixes leave the previous value,
        // which is empty before the first success.
        if (amapLoc.getErrorCode() == 0) {
            city = amapLoc.getCity();
        }
    }

    /**
     * Sends the platform user id plus imei to ApiUrls.THIRD_PARTY_LOGIN, encrypted as the form
     * field "h7". Status "200" completes the login locally, "202" forwards to phone binding, and
     * other statuses show the server message.
     */
    public final void thirdPartyLogin(String unitId) {
        // TreeMap orders the keys, so the JSON is always {"deviceIdentifier":...,"userWx":...} or
        // the same with "userQq", because "deviceIdentifier" sorts before both.
        SortedMap<String, String> sortedMap1 = new TreeMap<>();
        sortedMap1.put("deviceIdentifier", imei);
        OkHttpClient httpClient = new OkHttpClient();
        FormBody.Builder formBuilder;
        // 1 为 QQ，2 为微信
        switch (oauthType) {
            case 1:
                sortedMap1.put("userQq", unitId);
                try {
                    String json1 = new Gson().toJson(sortedMap1);
                    String h7 = TripleDesCipher.encrypt(json1);
                    formBuilder = new FormBody.Builder()
                            .add("h7", h7);
                } catch (Exception e) {
                    e.printStackTrace();
                    formBuilder = null;
                }
                break;
            case 2:
                sortedMap1.put("userWx", unitId);
                try {
                    String json1 = new Gson().toJson(sortedMap1);
                    String h7 = TripleDesCipher.encrypt(json1);
                    formBuilder = new FormBody.Builder()
                            .add("h7", h7);
                } catch (Exception e) {
                    e.printStackTrace();
                    formBuilder = null;
                }
                break;
            // Any other oauthType posts an empty form with no "h7" field.
            default:
                formBuilder = new FormBody.Builder();
        }
        FormBody formBody = formBuilder.build();
        Request request = new Request.Builder()
                .url(ApiUrls.THIRD_PARTY_LOGIN)
                .post(formBody)
                .build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.has("status")) {
                        String status = object.getString("status");
                        if (status.equals("200")) {
                            if (object.has("data")) {
                                try {
                                    // Unlike the phone check, the login data is encrypted and must
                                    // be decrypted with TripleDesCipher before Gson parses it into
                                    // UserBean.
                                    String data = TripleDesCipher.decrypt(object.getString("data"));
                                    Gson gson = new Gson();
                                    // Overwrites the user field on the callback thread before the
                                    // runnable below reads it on the UI thread.
                                    user = gson.fromJson(data, new TypeToken<com.telvavio.yuyueba.app.model.UserBean>() {
                                    }.getType());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The token is saved only when present, so a response
                                            // without one keeps any previously stored token.
                                            if (user.getToken() != null) {
                                                PreferenceHelper.getInstance().putString("current_token", user.getToken());
                                            }
                                            // The JPush alias sequence is the user id parsed as an
                                            // int, with the phone number as the alias.
                                            JPushInterface.setAlias(AccountRegistrationActivity.this, Integer.parseInt(user.getUserId()), user.getUserPhonenum());
                                            // Copies every UserBean field into AppDatabase in the
                                            // positional order that saveUser expects; reordering
                                            // arguments would store values under the wrong
                                            // columns.
                                            AppDatabase.saveUser(AccountRegistrationActivity.this, user.getUserId(), user.getUserHeadimg(),
                                                    user.getUserName(), user.getUserPassword(), user.getUserPhonenum(), user.getUserWx(),
                                                    user.getUserWb(), user.getUserQq(), user.getUserCode(), user.getUserCompanyid(), user.getUserIdcardnum(),
                                                    user.getUserRealName(), user.getUserIdcardimgfrontal(), user.getUserIdcardimgback(),
                                                    user.getRegisterArea(), user.getFansCount(), user.getProvinceId(), user.getCityId(),
                                                    user.getCountyId(), user.getIsBindingWeChat(), user.getInviteCode(),user.getConcernCount(),user.getIsCertification(),
                                                    user.getIsVip(), user.getWeChatHeadImage(), user.getWeChatNickName(),user.getImUserId(),
                                                    user.getImUserPassword(),user.getIsBindingInviter(),user.getToken(),user.getCollectionCount(),
                                                    user.getGiveLikeRemainingDays(),user.getCouponRemainingDays(),user.getIsMerchant(),user.getRechargeDays(),
                                                    user.getIsPromotionManager(),user.getPromotionManagerNeedUserCount());
                                            // The login flag and the LoginSuccess event are set
                                            // before the IM login, so other screens react even if
                                            // Hyphenate login later fails.
                                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                            Map<String, Object> loginEvent = new HashMap<>();
                                            loginEvent.put("event", "LoginSuccess");
                                            // The event is a plain map with key "event", so
                                            // subscribers must match on the value "LoginSuccess"
                                            // rather than on a dedicated event class.
                                            EventBus.getDefault().post(loginEvent);
                                            // Hyphenate login is attempted only when both IM
                                            // credentials are non-null and non-empty; otherwise
                                            // the app login still completes.
                                            if ((user.getImUserId() != null) && (user.getImUserPassword() != null)) {
                                                if ((!TextUtils.isEmpty(user.getImUserId())) && (!TextUtils.isEmpty(user.getImUserPassword()))) {
                                                    //环信登录
                                                    EMClient.getInstance().login(user.getImUserId(), user.getImUserPassword(), new EMCallBack() {
                                                        //回调
                                                        @Override
                                                        public void onSuccess() {
                                                            // Groups and conversations are loaded only after a
                                                            // successful IM login; errors and progress are
                                                            // ignored.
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
                                            }
                                            // The activity reports RESULT_OK and finishes without
                                            // waiting for the asynchronous IM login to return.
                                            setResult(Activity.RESULT_OK);
                                            AccountRegistrationActivity.this.finish();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (status.equals("202")) {
                            // Status "202" hands the collected third-party id, name, avatar,
                            // oauthType, city, imei and union id to BindUserPhoneActivity and
                            // closes this screen.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AccountRegistrationActivity.this, BindUserPhoneActivity.class);
                                    intent.putExtra("QQ_OpenId", qqOpenId);
                                    intent.putExtra("thirdUserName", thirdUserName);
                                    intent.putExtra("thirdUserHeadImg", thirdUserHeadImg);
                                    intent.putExtra("oauth_type", oauthType);
                                    intent.putExtra("city", city);
                                    intent.putExtra("imei", imei);
                                    intent.putExtra("wechatUnionId", wechatUnionId);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        } else {
                            // Other statuses toast the "message" key (not "errorMessage" as in the
                            // phone check); without that key nothing is shown.
                            if (object.has("message")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastUtil.showShortToast(AccountRegistrationActivity.this, object.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Receives ShareSDK authorization results for the platform chosen in onViewClicked and starts
     * thirdPartyLogin with the platform user id.
     */
    public PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            platform.getDb().exportData();
            // Both branches read the same id, name and avatar from the platform database; only
            // WeChat also reads "unionid".
            if (oauthType == 1) {
                qqOpenId = platform.getDb().getUserId();
                thirdUserName = platform.getDb().getUserName();
                thirdUserHeadImg = platform.getDb().getUserIcon();
            } else if (oauthType == 2) {
                qqOpenId = platform.getDb().getUserId();
                thirdUserName = platform.getDb().getUserName();
                thirdUserHeadImg = platform.getDb().getUserIcon();
                wechatUnionId = platform.getDb().get("unionid");
            }
            // An empty platform user id skips the server call entirely, leaving the user on this
            // screen with no message.
            if (!TextUtils.isEmpty(qqOpenId)) {
                thirdPartyLogin(qqOpenId);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Authorization errors are only logged, and the extracted message is not shown to the
            // user.
            throwable.printStackTrace();
            String message = throwable.getMessage();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // Cancelling authorization shows a short toast and leaves oauthType as set.
            ToastUtil.showShortToast(AccountRegistrationActivity.this, "授权取消");
        }
    };

    /**
     * 获取状态栏高度
     */
    public final void adjustStatusBarHeight() {
        // The LayoutParams object is changed in place during onCreate, before the first layout
        // pass, so the new height applies without calling setLayoutParams.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // From KitKat on, the placeholder view is sized to the status bar height; on older
        // versions it collapses to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            params.height = statusBarHeight;
        } else {
            params.height = 0;
        }

    }

    /**
     * 添加手机号输入监听器
     */
    public final void addPhoneTextWatcher() {
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The Next button is enabled only for 11 digits: a listed three-digit prefix
                // followed by 8 digits. For example, "13812345678" enables it, while "12345678901"
                // or a 10-digit entry disables it.
                if (Pattern.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[1,5,8,9]))\\d{8}$", etPhoneNum.getText().toString().trim())) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });
    }

    /**
     * 重新启动进行定位
     */
    public final void restartLocation() {
        // Applies the current options, then stops and starts again, so a session left running is
        // restarted with those options rather than ignored.
        if (locationClient != null) {
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 停止定位
            locationClient.stopLocation();
            // 开始定位
            locationClient.startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AccountRegistrationActivity");
        // Location is restarted on every resume, so city can be refreshed after returning from
        // another screen.
        restartLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AccountRegistrationActivity");
        if (locationClient != null) {
            // Stops location updates while the screen is not visible; onResume starts them again.
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // The AMap client is released before super.onDestroy, and only if onCreate created it.
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Shared by the close button and the back key, so each confirm callback dismisses the dialog
     * it created.
     */
    public FinishDialog finishDialog;
    /**
     * Holds the optional prefill from the launching intent; it defaults to an empty string.
     */
    public String phoneNumber = "";

    /**
     * Back asks for confirmation through FinishDialog instead of closing at once, and uses the
     * same rapid-tap guard as the close button.
     */
    @Override
    public void onBackPressed() {
        if (RapidClickChecker.isRapidClick()) return;
        finishDialog = new FinishDialog(AccountRegistrationActivity.this, new FinishDialog.FinishClickListener() {
            @Override
            public void onConfirm() {
                finishDialog.dismiss();
                AccountRegistrationActivity.this.finish();
            }
        });
        finishDialog.show();
    }

}
