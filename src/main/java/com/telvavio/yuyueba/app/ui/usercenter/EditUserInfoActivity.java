/*
 * Shows the signed-in user's profile from the locally stored user: avatar, nickname, masked phone,
 * inviter code, own invite code, area and WeChat nickname. Each row routes to an editing screen or
 * an action. Sub-screens open with request codes 226 to 230, and onActivityResult reloads the user
 * from AppDatabase and refreshes only the matching rows. WeChat binding runs ShareSDK
 * authorization, then platformListener, then bindWeChat, whose reply WeChatBindCallback handles; a
 * 203 reply can lead back into requestWeChatUnionCheck. Requests send signed parameter maps as
 * JSON passed through TripleDesCipher.encrypt in one h7 field, and avatar changes arrive as
 * EventBus map events.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EditUserInfoActivity extends BaseActivity {

    /**
     * The view fields below are injected by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.rlInviteLayout)
    public RelativeLayout rlInviteLayout;
    @BindView(R.id.rlWeChatNumber)
    public RelativeLayout rlWeChatNumber;
    @BindView(R.id.rlNickNameLayout)
    public RelativeLayout rlNickNameLayout;
    @BindView(R.id.tvInvitePeopleCode)
    public TextView tvInvitePeopleCode;

    @BindView(R.id.tvWeChatName)
    public TextView tvWeChatName;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;

    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;
    @BindView(R.id.rlHeadImgLayout)
    public RelativeLayout rlHeadImgLayout;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @BindView(R.id.rlAreaLayout)
    public RelativeLayout rlAreaLayout;
    @BindView(R.id.tvMyInviteCode)
    public TextView tvMyInviteCode;
    @BindView(R.id.llUnBindPhoneLayout)
    public LinearLayout llUnBindPhoneLayout;
    @BindView(R.id.llHaveBindPhoneLayout)
    public LinearLayout llHaveBindPhoneLayout;
    @BindView(R.id.rlPhoneLayout)
    public RelativeLayout rlPhoneLayout;

    @BindView(R.id.ivHeadImgRightIcon)
    public ImageView ivHeadImgRightIcon;
    @BindView(R.id.ivNickNameRightIcon)
    public ImageView ivNickNameRightIcon;
    @BindView(R.id.ivInviteRightIcon)
    public ImageView ivInviteRightIcon;
    @BindView(R.id.ivAreaRightIcon)
    public ImageView ivAreaRightIcon;
    @BindView(R.id.tvWeChatRightIcon)
    public ImageView tvWeChatRightIcon;

    /**
     * Cached copy of the stored user. Every click handler reads it, so it is reloaded from
     * AppDatabase after each change made by a sub-screen or request.
     */
    public UserBean userBean;
    /**
     * Full avatar URL currently shown. It is passed to the preview screen and replaced by avatar
     * upload events.
     */
    public String headImgUrl = "";
    /**
     * Nickname currently shown, handed to ChangeNickNameActivity as its starting value.
     */
    public String nickName = "";
    /**
     * Mirrors isBindingInviter == 1. Once it is true, the inviter row ignores clicks.
     */
    public boolean isInviteBound = false;

    /**
     * Static accessor used inside anonymous callbacks to read the activity's current user.
     */
    public static UserBean getUserBean(EditUserInfoActivity activity) {
        return activity.userBean;
    }

    /**
     * Stores userBean on the given activity and returns the same object, so the call can be used
     * inline.
     */
    public static UserBean setUserBean(EditUserInfoActivity activity, UserBean userBean) {
        activity.userBean = userBean;
        return userBean;
    }

    /**
     * Entry point for ConfirmRebindListener, which reaches the activity only through the bind
     * callback.
     */
    public static void callWeChatUnionCheck(EditUserInfoActivity activity, String wechatUnionId) {
        activity.requestWeChatUnionCheck(wechatUnionId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);

        // Registers for EventBus map events before loading. onDestroy unregisters, so later posts
        // never reach the destroyed views.
        EventBus.getDefault().register(this);

        // ButterKnife must bind the views before these two calls, because both touch the bound
        // fields.
        loadUserInfo();
        bindClickListeners();
    }

    /**
     * 加载页面数据
     */
    public final void loadUserInfo() {
        // Every row below is filled from this freshly read copy.
        userBean = AppDatabase.getUser(EditUserInfoActivity.this);

        //显示头像
        if (userBean.getUserHeadimg().startsWith("http")) {
            headImgUrl = userBean.getUserHeadimg();
        } else {
            headImgUrl = ApiUrls.imageBaseUrl+userBean.getUserHeadimg();
        }
        nickName = userBean.getUserName();
        Glide.with(this).load(headImgUrl)
                .into(ivHeadImg);

        //显示昵称
        if(!TextUtils.isEmpty(nickName)) {
            tvNickName.setText(nickName);
        }

        //显示手机号
        if(userBean.getUserPhonenum() != null && !TextUtils.isEmpty(userBean.getUserPhonenum())) {
            llHaveBindPhoneLayout.setVisibility(View.VISIBLE);
            llUnBindPhoneLayout.setVisibility(View.GONE);
            String phoneNumber = userBean.getUserPhonenum();
            // Characters at indexes 3 to 6 become '*', so "13812345678" shows as "138****5678".
            // Numbers of 6 characters or fewer skip masking and leave tvPhoneNumber unset.
            if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    if (i >= 3 && i <= 6) {
                        sb.append('*');
                    } else {
                        sb.append(c);
                    }
                }
                tvPhoneNumber.setText(sb.toString());
            }
        } else {
            llHaveBindPhoneLayout.setVisibility(View.GONE);
            llUnBindPhoneLayout.setVisibility(View.VISIBLE);
        }

        //显示邀请人的编号
        if(userBean.getIsBindingInviter() == 1) {
            isInviteBound = true;
        } else {
            isInviteBound = false;
        }
        if(isInviteBound) {
            tvInvitePeopleCode.setText(userBean.getUserCode());
            // The arrow is hidden because the click handler does nothing once an inviter is bound.
            ivInviteRightIcon.setVisibility(View.INVISIBLE);
        }

        //显示我的邀请码
        tvMyInviteCode.setText(userBean.getInviteCode());
        //显示地区
        tvArea.setText(userBean.getRegisterArea());
        //显示微信昵称
        if(userBean.getIsBindingWeChat() == 1) {
            tvWeChatName.setText(userBean.getWeChatNickName());
        }
    }

    /**
     * 给界面的各个元素添加点击动作
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditUserInfoActivity.this.finish();
            }
        });

        rlHeadImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview gets the full URL built in loadUserInfo or taken from the latest
                // upload event.
                Intent intent = new Intent(EditUserInfoActivity.this, HeadImgPreViewActivity.class);
                intent.putExtra("headImgUrl", headImgUrl);
                startActivity(intent);
            }
        });

        rlNickNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditUserInfoActivity.this, ChangeNickNameActivity.class);
                intent.putExtra("nickName", nickName);
                // onActivityResult matches request code 226 to reload the nickname.
                startActivityForResult(intent, 226);
            }
        });

        rlWeChatNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 means not bound, so ShareSDK authorization starts and its results arrive in
                // platformListener. Any other value is treated as bound and leads to unbinding.
                if(userBean.getIsBindingWeChat() == 0) {
                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                    plat.setPlatformActionListener(platformListener);
                    plat.showUser(null);//授权并获取用户信息
                } else {
                    //解绑 但是要看看是否绑定了手机号
                    if(userBean.getUserPhonenum() != null && !TextUtils.isEmpty(userBean.getUserPhonenum())) {
                        CommonDialogs.showConfirmDialog(EditUserInfoActivity.this, "要解除微信与账号的绑定吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                unbindWeChat();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        ToastUtil.showLongToast(EditUserInfoActivity.this, "未绑定手机号，不可解绑微信号");
                    }
                }
            }
        });

        rlInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting an inviter needs a bound phone. Otherwise a dialog offers
                // BindPhoneActivity under code 229, the same code as the direct bind-phone row, so
                // both refresh the phone rows on return.
                if(!isInviteBound) {
                    if(userBean.getUserPhonenum() != null && !TextUtils.isEmpty(userBean.getUserPhonenum())) {
                        Intent intent = new Intent(EditUserInfoActivity.this, SetInviteCodeActivity.class);
                        startActivityForResult(intent, 227);
                    } else {
                        CommonDialogs.showConfirmDialog(EditUserInfoActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(EditUserInfoActivity.this, BindPhoneActivity.class);
                                startActivityForResult(intent, 229);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }
        });

        rlAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditUserInfoActivity.this, ChangeAreaActivity.class);
                // The current region ids go to ChangeAreaActivity as its starting selection, and
                // code 228 reloads the area text on return.
                int provinceId = userBean.getProvinceId();
                int cityId = userBean.getCityId();
                int countyId = userBean.getCountyId();
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("cityId", cityId);
                intent.putExtra("countyId", countyId);
                startActivityForResult(intent, 228);
            }
        });

        //绑定手机号
        llUnBindPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditUserInfoActivity.this, BindPhoneActivity.class);
                startActivityForResult(intent, 229);
            }
        });

        //绑定其他手机号
        llHaveBindPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditUserInfoActivity.this, BindOtherPhoneActivity.class);
                // Code 230 shares the phone-row refresh with 229 in onActivityResult.
                startActivityForResult(intent, 230);
            }
        });
    }

    /**
     * 绑定微信
     */
    public final void bindWeChat(String userWx, String userName, String userHeadimg, String wechatUnionId) {
        // Seconds since the epoch: 1234567890123 ms gives "1234567890". With the 16-character
        // nonce and the device id, it goes into both the signed set and the sent set.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = new ApiClient(EditUserInfoActivity.this).getDeviceIdentifier();
        // TreeMap keeps the keys sorted, which fixes the order of the signature input and of the
        // Gson JSON. The signed set holds every sent field except userHeadimg.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", userBean.getUserId());
        signParams.put("userName", userName);
        signParams.put("userWx", userWx);
        signParams.put("wechatUnionId", wechatUnionId);
        signParams.put("platform", "android");
        signParams.put("deviceIdentifier", deviceIdentifier);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        SortedMap<String, String> bindParams = new TreeMap<>();
        bindParams.put("userId", userBean.getUserId());
        bindParams.put("userHeadimg", userHeadimg);
        bindParams.put("userName", userName);
        bindParams.put("userWx", userWx);
        bindParams.put("wechatUnionId", wechatUnionId);
        bindParams.put("platform", "android");
        bindParams.put("deviceIdentifier", deviceIdentifier);
        bindParams.put("nonceStr", nonceStr);
        bindParams.put("timestamp", timestamp);
        // The signature is computed over signParams only, then added to the sent map as "sign".
        String sign = SignUtils.sign("UTF-8", signParams);
        bindParams.put("sign", sign);

        try {
            // The whole sorted map, sign included, becomes JSON, passes through
            // TripleDesCipher.encrypt and is sent as the only form field, h7.
            String h7 = TripleDesCipher.encrypt(new Gson().toJson(bindParams));
            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("h7", h7)
                    .build();
            Request request = new Request.Builder().url(ApiUrls.BIND_WECHAT_URL).post(body).build();
            // Sent asynchronously. WeChatBindCallback gets the union id so a 203 reply can offer
            // the union check for the same WeChat account. An exception while building the request
            // is only printed and nothing is shown.
            httpClient.newCall(request).enqueue(new WeChatBindCallback(EditUserInfoActivity.this, userName, wechatUnionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a signed unbind request through ApiClient.post2. The token goes into the signature
     * input only, and the sent map carries userId plus the timestamp, nonce, device and platform
     * fields.
     */
    public final void unbindWeChat() {
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = new ApiClient(EditUserInfoActivity.this).getDeviceIdentifier();
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", userBean.getUserId());
        signParams.put("platform", "android");
        signParams.put("deviceIdentifier", deviceIdentifier);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        signParams.put("token", userBean.getToken());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("deviceIdentifier", deviceIdentifier);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("platform", "android");
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);

        ApiClient httpClient = new ApiClient(EditUserInfoActivity.this);
        Map<String, String> requestParams = new HashMap<>();
        try {
            requestParams.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On status 200, the row text, the stored weChatNickName and isBindingWeChat are reset and
        // userBean is reloaded. Other statuses show the server's errorMessage.
        httpClient.post2(requestParams, ApiUrls.UNBIND_WECHAT_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", errorMessage, "确定");
            }

            @Override
            public void onSuccess(String result) {
                Result result_model = new Gson().fromJson(result, Result.class);
                if (result_model.getStatus() == 200) {
                    tvWeChatName.setText("去绑定");
                    //数据库中更新下数据
                    AppDatabase.updateUserStringField(EditUserInfoActivity.this, getUserBean(EditUserInfoActivity.this).getUserId(), "weChatNickName", "");
                    AppDatabase.updateUserIntField(EditUserInfoActivity.this, getUserBean(EditUserInfoActivity.this).getUserId(), "isBindingWeChat", 0);
                    // The reload is needed because the WeChat row's click handler checks
                    // userBean.getIsBindingWeChat(), so the next tap starts binding again.
                    userBean = AppDatabase.getUser(EditUserInfoActivity.this);
                    CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "解除成功！", "确定");
                } else {
                    CommonDialogs.showTipDialog(EditUserInfoActivity.this, "提示", result_model.getErrorMessage(), "确定");
                }
            }
        });
    }


    /**
     * ShareSDK authorization callbacks. Success hands the id, name, avatar and unionid to
     * bindWeChat; error and cancel only show a toast.
     */
    public PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform pt, int i, HashMap<String, Object> hashMap) {
            pt.getDb().exportData();
            //返回的结果
            String openId = pt.getDb().getUserId();
            String userName = pt.getDb().getUserName();
            String userHeadimg = pt.getDb().getUserIcon();
            // The platform user id is sent as userWx. An empty id means no bind request is made.
            String wechatUnionId = pt.getDb().get("unionid");
            if(!TextUtils.isEmpty(openId)) {
                //绑定到自己的账户
                bindWeChat(openId, userName, userHeadimg, wechatUnionId);
            }
        }

        @Override
        public void onError(Platform pt, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.getMessage();
            ToastUtil.showShortToast(EditUserInfoActivity.this,"授权失败");
        }

        @Override
        public void onCancel(Platform pt, int i) {
            ToastUtil.showShortToast(EditUserInfoActivity.this,"授权取消");
        }
    };

    /**
     * 更新头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadHeadImgSuccess(Map<String, Object> map) {
        if(map.containsKey("event") && map.get("event").equals("UpLoadHeadImgSuccess")) {
            headImgUrl =  (String)map.get("headImgUrl");
            Glide.with(EditUserInfoActivity.this).load(headImgUrl)
                    .into(ivHeadImg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block runs only for RESULT_OK, so a cancelled sub-screen leaves the cached user and
        // views unchanged. Each block reloads userBean from AppDatabase before reading it.
        if(resultCode == RESULT_OK && requestCode == 226) {
            //修改昵称成功
            userBean = AppDatabase.getUser(EditUserInfoActivity.this);
            nickName = userBean.getUserName();
            tvNickName.setText(nickName);
        }
        if(resultCode == RESULT_OK && requestCode == 227) {
            //填写邀请码成功
            userBean = AppDatabase.getUser(EditUserInfoActivity.this);
            // Same rule as loadUserInfo: only isBindingInviter == 1 marks the inviter as bound.
            if(userBean.getIsBindingInviter() == 1) {
                isInviteBound = true;
            } else {
                isInviteBound = false;
            }
            if(isInviteBound) {
                tvInvitePeopleCode.setText(userBean.getUserCode());
            }
        }
        if(resultCode == RESULT_OK && requestCode == 228) {
            //修改地址成功
            userBean = AppDatabase.getUser(EditUserInfoActivity.this);
            tvArea.setText(userBean.getRegisterArea());
        }
        // Both phone screens share this refresh, which repeats the masking from loadUserInfo.
        if(resultCode == RESULT_OK && (requestCode == 229 || requestCode == 230)) {
            //绑定手机号成功
            userBean = AppDatabase.getUser(EditUserInfoActivity.this);
            if(userBean.getUserPhonenum() != null && !TextUtils.isEmpty(userBean.getUserPhonenum())) {
                llHaveBindPhoneLayout.setVisibility(View.VISIBLE);
                llUnBindPhoneLayout.setVisibility(View.GONE);
                String phoneNumber = userBean.getUserPhonenum();
                if(!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < phoneNumber.length(); i++) {
                        char c = phoneNumber.charAt(i);
                        if (i >= 3 && i <= 6) {
                            sb.append('*');
                        } else {
                            sb.append(c);
                        }
                    }
                    tvPhoneNumber.setText(sb.toString());
                }
            } else {
                llHaveBindPhoneLayout.setVisibility(View.GONE);
                llUnBindPhoneLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * 放弃该微信号原来绑定的账号
     */
    public final void requestWeChatUnionCheck(String wechatUnionId) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        String deviceIdentifier = new ApiClient(EditUserInfoActivity.this).getDeviceIdentifier();
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("wechatUnionId", wechatUnionId);
        signParams.put("platform", "android");
        signParams.put("deviceIdentifier", deviceIdentifier);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        SortedMap<String, String> bindParams = new TreeMap<>();
        bindParams.put("wechatUnionId", wechatUnionId);
        bindParams.put("platform", "android");
        bindParams.put("deviceIdentifier", deviceIdentifier);
        bindParams.put("nonceStr", nonceStr);
        bindParams.put("timestamp", timestamp);
        String sign = SignUtils.sign("UTF-8", signParams);
        bindParams.put("sign", sign);

        try {
            String h7 = TripleDesCipher.encrypt(new Gson().toJson(bindParams));
            OkHttpClient httpClient = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("h7", h7)
                    .build();
            Request request = new Request.Builder().url(ApiUrls.WECHAT_UNION_CHECK_URL).post(body).build();
            // OkHttp runs these callbacks off the main thread, so every dialog is posted with
            // runOnUiThread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EditUserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "操作失败！", "确定");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // Success needs a status read as the string "200"; org.json's getString
                        // also turns a numeric 200 into "200". A missing status, any other value
                        // or unparsable JSON all show "操作失败！".
                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("200")) {
                                EditUserInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "操作成功！", "确定");
                                    }
                                });
                            } else {
                                EditUserInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "操作失败！", "确定");
                                    }
                                });
                            }
                        } else {
                            EditUserInfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "操作失败！", "确定");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        EditUserInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CommonDialogs.showTipDialog(EditUserInfoActivity.this,"提示", "操作失败！", "确定");
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // An exception while building or encrypting the request is only printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // StatService page start and end are paired under the same page name in onResume and
        // onPause.
        StatService.onPageEnd(this,"EditUserInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"EditUserInfoActivity");
    }
}
