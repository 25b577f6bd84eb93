/*
 * Drives the WeChat login screen: the user must tick the agreement checkbox before the WeChat
 * button starts ShareSDK authorization, and the authorized profile is then posted to the login
 * API. While the screen is resumed, an AMap location client runs and keeps the latest city in
 * `city`, which `submitLogin` adds as the register area. `submitLogin` signs and encrypts the
 * request, sends it with OkHttp, and decrypts the returned user. It then stores that user locally,
 * announces success on EventBus, logs into the IM client and closes with RESULT_OK. The agreement
 * text carries two clickable spans that open the agreement pages in CommonWebActivity.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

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
 * Listens for AMap location updates itself, so `onLocationChanged` is the only place `city` gets
 * filled.
 */
public class WeChatLoginActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.btnWeChatLogin)
    public Button btnWeChatLogin;
    @BindView(R.id.btnElseLogin)
    public Button btnElseLogin;
    @BindView(R.id.checkbox)
    public CheckBox checkbox;
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;
    /**
     * Replaced by the decrypted server user in `submitLogin`; the UI-thread runnable then reads it
     * to persist the session.
     */
    public UserBean user = new UserBean();
    /**
     * Created in `onCreate` and set to null in `onDestroy`, which is why `onPause` and
     * `restartLocation` check it for null.
     */
    public AMapLocationClient locationClient;
    /**
     * Built once in `onCreate` with address lookup on, because `getCity()` needs an address, and
     * applied again on each `restartLocation`.
     */
    public AMapLocationClientOption locationOption;
    /**
     * Stays empty until the first successful fix; while empty, `submitLogin` leaves `registerArea`
     * out of the request.
     */
    public String city = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        ButterKnife.bind(this);
        initAgreementText();
        initListener();
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
    }

    /**
     * Receives the result of `showUser` from `initListener` and hands the WeChat profile to
     * `submitLogin`.
     */
    public PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            platform.getDb().exportData();
            String userId = platform.getDb().getUserId();
            String userName = platform.getDb().getUserName();
            String userIcon = platform.getDb().getUserIcon();
            String unionid = platform.getDb().get("unionid");
            // With an empty user id no request is sent and no message is shown, so the screen just
            // stays as it was.
            if (!TextUtils.isEmpty(userId)) {
                String deviceNo = new ApiClient(WeChatLoginActivity.this).getDeviceIdentifier();
                submitLogin(userId, userName, userIcon, unionid, deviceNo);
            }

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.getMessage();
            // The toast is posted with `runOnUiThread` so it is shown from the main thread
            // whichever thread this callback runs on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(WeChatLoginActivity.this, "授权失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.showShortToast(WeChatLoginActivity.this, "授权取消");
        }
    };

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only successful fixes overwrite `city`, so a failed update keeps the last good city (or
        // the empty default).
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            city = location.getCity();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "WeChatLoginActivity");
        // Location runs only while the screen is visible; `onResume` starts it again through
        // `restartLocation`.
        if (null != locationClient) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Nulling the field after `onDestroy` stops later null-checked calls from using a
        // destroyed client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "WeChatLoginActivity");
        // Each resume applies the option and requests a fresh fix, so `city` can refresh after
        // returning from another screen.
        restartLocation();
        // Restores the last saved agreement choice. The checked-change listener set in
        // `initListener` then writes the same value back.
        checkbox.setChecked(PreferenceHelper.getInstance().getBooleanOrDefault("agreementStatus", false));
    }

    /**
     * Answers true only if the package manager knows the package; an empty name or
     * NameNotFoundException gives false.
     */
    public boolean isAppInstalled(Context context, String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void initAgreementText() {
        SpannableString ss = new SpannableString("我已阅读并同意《预约吧用户协议》《预约吧隐私权条款》");
        // Span offsets follow the characters of the text: the 7-character lead-in fills 0–6, the
        // 9-character user-agreement title fills 7–15 (span 7–16), and the 10-character privacy
        // title fills 16–25 (span 16–26, the end of the 26-character string).
        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent preIntent = new Intent(WeChatLoginActivity.this, CommonWebActivity.class);
                preIntent.putExtra("EXTRA_URL", "http://www.appointment.example/web/pc/about.html");
                preIntent.putExtra("EXTRA_TITLE", "预约吧用户协议");
                preIntent.putExtra("EXTRA_SHARE", false);
                startActivity(preIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21468A"));    //设置颜色
                ds.setUnderlineText(false);      //设置下划线
            }
        }, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent preIntent = new Intent(WeChatLoginActivity.this, CommonWebActivity.class);
                preIntent.putExtra("EXTRA_URL", "http://www.appointment.example/web/pc/conceal.html");
                preIntent.putExtra("EXTRA_TITLE", "预约吧隐私权条款");
                preIntent.putExtra("EXTRA_SHARE", false);
                startActivity(preIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21468A"));    //设置颜色
                ds.setUnderlineText(false);      //设置下划线
            }
        }, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is fully transparent, so tapping a span leaves no coloured
        // background behind.
        tvXieYi.setHighlightColor(0);
        tvXieYi.append(ss);
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpans and
        // the links would not respond.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press, so it goes no further than this listener.
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public final void initListener() {
        // The checks run in order: agreement first, then WeChat installed. Authorization only
        // starts when both pass, and each failure shows its own toast.
        btnWeChatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkbox.isChecked()) {
                    ToastUtil.showLongToast(WeChatLoginActivity.this, "请先同意并勾选《用户协议》《隐私权条款》");
                    return;
                }
                if (!isAppInstalled(WeChatLoginActivity.this, "com.tencent.mm")) {
                    ToastUtil.showLongToast(WeChatLoginActivity.this, "授权失败，您的手机未安装微信");
                    return;
                }
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                weChat.setPlatformActionListener(shareListener);
                // Passing null asks ShareSDK for the current WeChat user; the outcome arrives in
                // `shareListener`.
                weChat.showUser(null);// 单击登录按钮后，执行登录操作
            }
        });
        btnElseLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent phoneLoginIntent = new Intent(WeChatLoginActivity.this, PhoneLoginActivity.class);
                startActivity(phoneLoginIntent);
                // Finishing removes this screen, so backing out of phone login does not return
                // here.
                finish();
            }
        });
        // Persists every toggle under "agreementStatus", the key `onResume` reads back.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getInstance().putBoolean("agreementStatus", isChecked);
            }
        });
    }

    /**
     * The option is set again before the stop/start pair, so each restart runs a new request with
     * the configured mode and address lookup.
     */
    public final void restartLocation() {
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            // 停止定位
            locationClient.stopLocation();
            // 开始定位
            locationClient.startLocation();
        }
    }

    //微信登录
    public final void submitLogin(String wxPlatform, String userWeChatName, String userWeChatHead, String unionId, String deviceNo) {
        // Unix time in seconds, e.g. 1700000000123 ms / 1000 gives "1700000000".
        final String timestampe = String.valueOf(System.currentTimeMillis() / 1000);
        // A 16-character random string. It is placed in both maps, so the signed value and the
        // sent value match.
        String nonceStr = RandomUtils.randomString(16);
        // Holds the same fields as `params` but never gets "sign", so the signature is computed
        // over every field except itself.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("deviceIdentifier", deviceNo);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestampe);
        signParams.put("platform", "android");
        signParams.put("userWx", wxPlatform);
        signParams.put("userName", userWeChatName);
        signParams.put("userHeadimg", userWeChatHead);
        signParams.put("wechatUnionId", unionId);
        // Only a non-empty city is added, the same condition as in `params`, so both maps keep
        // identical keys.
        if (!TextUtils.isEmpty(city)) {
            signParams.put("registerArea", city);
        }
        // TreeMap keeps keys sorted, so Gson writes the JSON fields in alphabetical key order.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("deviceIdentifier", deviceNo);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestampe);
        params.put("platform", "android");
        params.put("userWx", wxPlatform);
        params.put("userName", userWeChatName);
        params.put("userHeadimg", userWeChatHead);
        params.put("wechatUnionId", unionId);
        if (!TextUtils.isEmpty(city)) {
            params.put("registerArea", city);
        }
        // Computed from `signParams` after both maps are complete, then added only to `params`.
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);
        //加密
        try {
            // The whole parameter map becomes one JSON string, is encrypted with TripleDesCipher,
            // and is sent as the single form field "h7".
            String json = new Gson().toJson(params);
            String encrypt = TripleDesCipher.encrypt(json);
            OkHttpClient httpClient = new OkHttpClient();
            FormBody formBody = new FormBody.Builder().add("h7", encrypt).build();
            // `enqueue` runs the call asynchronously and calls back off the main thread, which is
            // why every UI step below goes through `runOnUiThread`.
            httpClient.newCall(new Request.Builder()
                    .url(ApiUrls.WECHAT_LOGIN)
                    .post(formBody)
                    .build()).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // The body is plain JSON with "status", "data" and "errorMessage"; only
                        // "data" is encrypted.
                        final JSONObject json = new JSONObject(response.body().string());
                        if (json.has("status")) {
                            // Status is compared as the string "200"; any other status shows a
                            // toast only when "errorMessage" is present.
                            if (json.getString("status").equals("200")) {
                                if (json.has("data")) {
                                    try {
                                        // A decrypt or Gson failure falls into the catch below and
                                        // shows "登录失败".
                                        String decrypt = TripleDesCipher.decrypt(json.getString("data"));
                                        UserBean userBean = new Gson().fromJson(decrypt, new TypeToken<UserBean>() {
                                        }.getType());
                                        // Assigned on the network thread and read inside the
                                        // runnable, which runs after this assignment.
                                        user = userBean;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The token is saved under "current_token" only when
                                                // the server sent one.
                                                if (user.getToken() != null) {
                                                    PreferenceHelper.getInstance().putString("current_token", user.getToken());
                                                }
                                                // Uses the numeric user id as the JPush alias
                                                // sequence and the phone number as the alias string.
                                                JPushInterface.setAlias(WeChatLoginActivity.this, Integer.parseInt(user.getUserId()), user.getUserPhonenum());
                                                String userId = user.getUserId();
                                                String headPortrait = user.getUserHeadimg();
                                                String userNick = user.getUserName();
                                                String userPass = user.getUserPassword();
                                                String userPhone = user.getUserPhonenum();
                                                String userWeChat = user.getUserWx();
                                                String userWeiBo = user.getUserWb();
                                                String userQQ = user.getUserQq();
                                                String userCode = user.getUserCode();
                                                String userCompanyId = user.getUserCompanyid();
                                                String userIDCardNumber = user.getUserIdcardnum();
                                                String userRealName = user.getUserRealName();
                                                String userIDCardImageFront = user.getUserIdcardimgfrontal();
                                                String userIDCardImageBack = user.getUserIdcardimgback();
                                                String registerArea = user.getRegisterArea();
                                                int fanCount = user.getFansCount();
                                                int userProvinceId = user.getProvinceId();
                                                int userCityId = user.getCityId();
                                                int userCountyId = user.getCountyId();
                                                int userIsbindWeChat = user.getIsBindingWeChat();
                                                String userInviteCode = user.getInviteCode();
                                                int concernCount = user.getConcernCount();
                                                int isCertification = user.getIsCertification();
                                                int isVip = user.getIsVip();
                                                String weChatHeadImage = user.getWeChatHeadImage();
                                                String weChatNickName = user.getWeChatNickName();
                                                String imUserId = user.getImUserId();
                                                String imUserPassword = user.getImUserPassword();
                                                int isBindInvite = user.getIsBindingInviter();
                                                String token = user.getToken();
                                                int collectCount = user.getCollectionCount();
                                                int zan_day = user.getGiveLikeRemainingDays();
                                                int sale_day = user.getCouponRemainingDays();
                                                int userIsMer = user.getIsMerchant();
                                                int rechargeDays = user.getRechargeDays();
                                                int isPromotionManager = user.getIsPromotionManager();
                                                int recommendNum = user.getPromotionManagerNeedUserCount();
                                                // Persists the whole returned profile in one call;
                                                // the argument order must match
                                                // `AppDatabase.saveUser`'s parameter list.
                                                AppDatabase.saveUser(WeChatLoginActivity.this, userId, headPortrait, userNick, userPass, userPhone, userWeChat,
                                                        userWeiBo, userQQ, userCode, userCompanyId, userIDCardNumber, userRealName, userIDCardImageFront,
                                                        userIDCardImageBack, registerArea, fanCount, userProvinceId, userCityId, userCountyId, userIsbindWeChat,
                                                        userInviteCode, concernCount, isCertification, isVip, weChatHeadImage, weChatNickName, imUserId, imUserPassword,
                                                        isBindInvite, token, collectCount, zan_day, sale_day, userIsMer, rechargeDays, isPromotionManager, recommendNum);
                                                // Marks the app as logged in after the profile is
                                                // stored.
                                                PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                                                //通知登录成功
                                                Map<String, Object> data = new HashMap<>();
                                                // Subscribers identify the login by the "event" key
                                                // of a plain Map, not by a typed event class.
                                                data.put("event", "LoginSuccess");
                                                EventBus.getDefault().post(data);
                                                //做环信登陆
                                                if (user.getImUserId() != null && user.getImUserPassword() != null &&
                                                        !TextUtils.isEmpty(user.getImUserId()) && !TextUtils.isEmpty(user.getImUserPassword())) {
                                                    // IM login runs only when both IM credentials are
                                                    // present and non-empty; it is asynchronous, so the
                                                    // activity closes without waiting for it.
                                                    EMClient.getInstance().login(user.getImUserId(), user.getImUserPassword(), new EMCallBack() {
                                                        @Override
                                                        public void onSuccess() {
                                                            //登陆成功
                                                            EMClient.getInstance().groupManager().loadAllGroups();
                                                            // Groups and conversations load only after IM login
                                                            // succeeds; errors and progress are ignored.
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
                                                // Returns RESULT_OK to a caller that started this
                                                // screen for a result, then closes.
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        });
                                    } catch (Exception e) {
                                        // Covers decryption, parsing and any exception raised
                                        // while scheduling the UI runnable.
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShortToast(WeChatLoginActivity.this, "登录失败");
                                            }
                                        });
                                    }
                                }
                            } else if (json.has("errorMessage")) {
                                // `json` is final, so the runnable can read "errorMessage" later
                                // on the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ToastUtil.showShortToast(WeChatLoginActivity.this, json.getString("errorMessage"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        // Invalid JSON in the response is only logged; the user sees no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(WeChatLoginActivity.this, "网络异常，登录失败");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or encrypting the request are only logged, so no
            // request is sent and nothing is shown.
            e.printStackTrace();
        }

    }

}
