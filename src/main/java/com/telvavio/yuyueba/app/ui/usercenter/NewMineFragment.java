/*
 * Shows the user's profile screen, or a welcome state when the shared "current_login_status"
 * preference is false, and routes its many tiles to other activities. When logged in, initView
 * loads the stored user from AppDatabase and calls refreshUserInfo, which posts a signed request,
 * decrypts the returned user with TripleDesCipher, saves every field back to AppDatabase and only
 * then calls refreshUserView to redraw the header from that stored copy. The userBean and
 * walletData fields carry that result to the click listeners and to openDrawCashActivity. Maps
 * posted on EventBus under the key "event" drive logout resets and refreshes sent from other
 * screens. onResume also fills a channel grid and may start a one-time chain of four guide popups,
 * and all of this relies on onCreateView having bound the views first.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.ui.channel.ThreeChannelAdapter;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThreeChannel;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.homepage.GreenHandTeachWebActivity;
import com.telvavio.yuyueba.app.ui.homepage.HomeInviteActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.MallActivity;
import com.telvavio.yuyueba.app.ui.scan.CaptureActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewCertificationInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mycollect.MyCollectActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.DrawCashByModeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.JinRiShouYiActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.LeiJiShouYiActivity;
import com.telvavio.yuyueba.app.ui.usercenter.order.MyUserOrderListActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.sign.SignActivity;
import com.telvavio.yuyueba.app.ui.usercenter.tuiguang.TuiGuangHeZuoActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullGridView;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class NewMineFragment extends Fragment {
    /**
     * Spacer sized to the status bar by initStatusBarHeight; its background switches between the
     * normal and gold title-bar drawables in refreshUserView and onExit.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivSetting)
    public ImageView ivSetting;
    @BindView(R.id.llWelcomeLayout)
    public LinearLayout llWelcomeLayout;
    /**
     * Shown only in the logged-in state; initView, refreshUserView and onExit always set this and
     * llWelcomeLayout to opposite visibilities.
     */
    @BindView(R.id.rlLoginLayout)
    public RelativeLayout rlLoginLayout;
    /**
     * Composite avatar with a large circle for the photo and a small circle for the VIP badge;
     * refreshUserView and onUpLoadHeadImgSuccess load each circle through its own Glide request.
     */
    @BindView(R.id.ivHeadImg)
    public IdentityImageView ivHeadImg;
    @BindView(R.id.tvLogin)
    public TextView tvLogin;
    /**
     * Hidden by onExit and shown again at the end of refreshUserView, with its image picked from
     * getIsCertification.
     */
    @BindView(R.id.ivRealName)
    public ImageView ivRealName;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.llInviteCodeLayout)
    public LinearLayout llInviteCodeLayout;
    @BindView(R.id.tvInviteCode)
    public TextView tvInviteCode;
    @BindView(R.id.tvFollowCount)
    public TextView tvFollowCount;
    @BindView(R.id.llFollowLayout)
    public LinearLayout llFollowLayout;
    @BindView(R.id.tvFansCount)
    public TextView tvFansCount;
    @BindView(R.id.llFansLayout)
    public LinearLayout llFansLayout;
    @BindView(R.id.tvCollectCount)
    public TextView tvCollectCount;
    @BindView(R.id.llCollectLayout)
    public LinearLayout llCollectLayout;
    @BindView(R.id.llFollowLayoutCopy)
    public LinearLayout llFollowLayoutCopy;
    @BindView(R.id.llFansLayoutCopy)
    public LinearLayout llFansLayoutCopy;
    @BindView(R.id.llCollectLayoutCopy)
    public LinearLayout llCollectLayoutCopy;
    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;
    /**
     * Its image is btn_mine_vip_equity when logged out or not VIP and mine_vip_xufei when getIsVip
     * returns 1.
     */
    @BindView(R.id.ivVipCard)
    public ImageView ivVipCard;
    @BindView(R.id.llUserLayout)
    public LinearLayout llUserLayout;
    @BindView(R.id.rlMeiRiQianDaoLayout)
    public RelativeLayout rlMeiRiQianDaoLayout;
    @BindView(R.id.tvFollowText)
    public TextView tvFollowText;
    @BindView(R.id.tvFansText)
    public TextView tvFansText;
    @BindView(R.id.tvCollectText)
    public TextView tvCollectText;
    @BindView(R.id.tvInviteCodeText1)
    public TextView tvInviteCodeText1;
    @BindView(R.id.tvInviteCodeText2)
    public TextView tvInviteCodeText2;

    @BindView(R.id.llShengYuLayout)
    public LinearLayout llShengYuLayout;
    @BindView(R.id.llJinRiShouYiLayout)
    public LinearLayout llJinRiShouYiLayout;
    @BindView(R.id.llLeiJiShouYiLayout)
    public LinearLayout llLeiJiShouYiLayout;
    @BindView(R.id.rlXinShouJiaoChengLayout)
    public RelativeLayout rlXinShouJiaoChengLayout;
    @BindView(R.id.rlXinShouRenWuLayout)
    public RelativeLayout rlXinShouRenWuLayout;
    @BindView(R.id.rlWoDeFaBuLayout)
    public RelativeLayout rlWoDeFaBuLayout;
    @BindView(R.id.rlYaoQingYouLiLayout)
    public RelativeLayout rlYaoQingYouLiLayout;
    @BindView(R.id.rlTuiGuangJiLiLayout)
    public RelativeLayout rlTuiGuangJiLiLayout;
    @BindView(R.id.rlShangChengShouYeLayout)
    public RelativeLayout rlShangChengShouYeLayout;

    @BindView(R.id.llKeShiYong)
    public LinearLayout llKeShiYong;
    @BindView(R.id.llYiWanCheng)
    public LinearLayout llYiWanCheng;
    @BindView(R.id.llTuiKuanDan)
    public LinearLayout llTuiKuanDan;
    @BindView(R.id.llWoDeDingDan)
    public LinearLayout llWoDeDingDan;

    @BindView(R.id.llUserRechargeLayout)
    public LinearLayout llUserRechargeLayout;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.llNickLayout)
    public LinearLayout llNickLayout;

    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;

    @BindView(R.id.flHeadLayout)
    public FrameLayout flHeadLayout;
    /**
     * Title background whose alpha the scroll listener moves from 0 to 1 over the first
     * viewTitleBgLayout-height pixels of scroll.
     */
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;

    /**
     * Overwritten with the title view's measured height on every scroll event; while it is still 0
     * any positive y falls into the final branch and sets alpha 1, so the division in the middle
     * branch never runs with a zero divisor.
     */
    public int titleBarHeight = 0;


    /**
     * Holds the user last read from AppDatabase or decoded from the user-info response; initView,
     * refreshUserInfo, refreshUserView and the real-name listener all replace it, and most click
     * handlers read it only after checking the login flag.
     */
    public UserBean userBean;
    /**
     * Set only from userBean.getMineWalletBean() after a successful user-info response, so it
     * stays null until then; the wallet listeners and openDrawCashActivity check it before use.
     */
    public WalletData walletData;

    @BindView(R.id.ivSmartBg)
    public ImageView ivSmartBg;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.gridView)
    public FullGridView gridView;
    /**
     * Shown when the channel request returns a non-empty list and hidden when it returns an empty
     * or null one; errors and non-200 statuses leave it as it was.
     */
    @BindView(R.id.llThreeChannelLayout)
    public LinearLayout llThreeChannelLayout;
    /**
     * Rebuilt from scratch on every successful channel load and handed to gridView, so the grid
     * always shows the latest list.
     */
    public ThreeChannelAdapter channelAdapter;

    /**
     * Installs the pull-to-refresh handler; a logged-out user still sees the refresh animation but
     * no request is sent.
     */
    public final void initSmartRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Schedules the spinner to close after 1000 ms regardless of how long the
                // user-info request takes, so the animation ending does not mean the data has
                // arrived.
                refreshLayout.finishRefresh(1000);
                // The flag is read at pull time, so a logout posted elsewhere stops later pulls
                // from reloading the user.
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    userBean = AppDatabase.getUser(getActivity());
                    refreshUserInfo(userBean.getUserPhonenum(), userBean.getToken());
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind because it reads statusBarView's layout params; it is called
     * from onCreateView before the view is attached, so the new height is in place for the first
     * layout.
     */
    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // From API 19 (KITKAT) on the spacer takes the height reported by ScreenUtils; below that
        // it collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            params.height = 0;
        }
    }


    /**
     * Chooses between the logged-in path, which reloads the stored user and asks the server for
     * fresh data, and the logged-out look; it is called from onResume, setUserVisibleHint and the
     * login, cash and VIP payment events.
     */
    public final void initView() {
        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        // The network refresh in the true branch redraws the header only when its response
        // arrives, via refreshUserView; until then the views keep their previous state.
        if (currentLoginStatus) {
            userBean = AppDatabase.getUser(getActivity());
            refreshUserInfo(userBean.getUserPhonenum(), userBean.getToken());
        } else {
            // Logged-out state: welcome block visible, profile block gone, and the VIP card reset
            // to its default image.
            llWelcomeLayout.setVisibility(View.VISIBLE);
            rlLoginLayout.setVisibility(View.GONE);
            ivVipCard.setImageDrawable(getResources().getDrawable(R.drawable.btn_mine_vip_equity));
        }
    }

    /**
     * Fetches one page of up to 100 channels and fills the grid; called on every onResume while
     * the fragment is visible, so the grid is rebuilt each time.
     */
    public final void loadThreeChannels(){
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // Page 1 with size 100 means any channels past the first hundred are never requested.
        params.put("page",String.valueOf(1));
        params.put("size",String.valueOf(100));
        apiClient.get2(params, ApiUrls.CHANNEL_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // A status other than 200 leaves the grid and its container untouched.
                Result result = new Gson().fromJson(response,Result.class);
                if(result.getStatus() == 200){
                    // result.getData() is turned back into JSON and parsed again with a TypeToken
                    // so the list elements become ThreeChannel objects rather than whatever
                    // generic form Gson produced for the data field.
                    List<ThreeChannel> channels = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ThreeChannel>>(){}.getType());
                    // Both null and empty lists hide the section; for example a response with an
                    // empty array goes to the else branch.
                    if(channels!=null && !channels.isEmpty()){
                        llThreeChannelLayout.setVisibility(View.VISIBLE);
                        channelAdapter = new ThreeChannelAdapter(getActivity(),channels, new ThreeChannelAdapter.OnChannelClickListener() {
                            @Override
                            public void onChannelClicked(ThreeChannel channel) {
                                // A tap opens the web page only when the channel has a non-empty
                                // skip URL; channels without one do nothing when tapped.
                                if (channel.getCooperationSkipUrl() != null && !TextUtils.isEmpty(channel.getCooperationSkipUrl())) {
                                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                                    // A null or empty cooperation name becomes an empty title
                                    // rather than a null extra.
                                    intent.putExtra("EXTRA_TITLE", channel.getCooperationName() !=null && !channel.getCooperationName().isEmpty() ? channel.getCooperationName() : "");
                                    intent.putExtra("EXTRA_URL", channel.getCooperationSkipUrl());
                                    intent.putExtra("EXTRA_SHARE", false);
                                    startActivity(intent);
                                }
                            }
                        });
                        // Replacing the adapter each time discards the previous adapter and its
                        // listener.
                        gridView.setAdapter(channelAdapter);
                    }else{
                        llThreeChannelLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Errors are ignored, so a failed request keeps whatever channels were shown before.
            @Override
            public void onError(String message) {

            }
        });

    }

    /**
     * Posts a signed user-info request and, on success, stores the decrypted user and redraws the
     * header; callers pass the stored phone number and token, which end up in the
     * AppDatabase.saveUser call rather than in the request body.
     */
    public final void refreshUserInfo(String userPhoneNumber, String token) {
        // The nonce and timestamp are created once and put into both maps, because the server can
        // only check the signature if the sent values match the signed ones.
        String nonce_str = RandomUtils.randomString(16);
        // Unix time in seconds: for example 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String phoneNumber = SignUtils.urlEncode(userPhoneNumber, "UTF-8").toUpperCase();
        // A TreeMap keeps the keys in sorted order, so SignUtils.sign sees the same key order on
        // every call whatever order they are put in.
        SortedMap<String, String> paramsSign = new TreeMap<>();
        paramsSign.put("userId", userBean.getUserId());
        // The stored "current_token" preference is part of the signed set but is not put into
        // params, so it is never sent in the request itself.
        paramsSign.put("token", PreferenceHelper.getInstance().getString("current_token"));
        paramsSign.put("nonceStr", nonce_str);
        paramsSign.put("timestamp", timestamp);
        paramsSign.put("h5", "h5");
        // Holds the same values as paramsSign minus the token, plus the computed sign.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        params.put("h5", "h5");
        params.put("sign", SignUtils.sign("UTF-8", paramsSign));
        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.post2(params, ApiUrls.USER_INFO_URL, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String response) {
                // A null parse result ends the callback silently, with no toast.
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        try {
                            // 解密返回的用户信息
                            String data = (String) result.getData();
                            // The data field is expected to be an encrypted string; a non-string
                            // value fails the cast and lands in the catch block like a decrypt or
                            // parse failure.
                            String jsonStr = TripleDesCipher.decrypt(data);
                            // The decoded user replaces the field before saving, so later clicks
                            // see the server's values even before refreshUserView runs.
                            userBean = new Gson().fromJson(jsonStr, new TypeToken<UserBean>(){}.getType());
                            // Wallet data comes embedded in the user object; if the server omits
                            // it, walletData becomes null and the wallet taps do nothing or send
                            // no amount.
                            walletData = userBean.getMineWalletBean();
                            // 保存用户信息
                            AppDatabase.saveUser(getActivity(),
                                    userBean.getUserId(),
                                    userBean.getUserHeadimg(),
                                    userBean.getUserName(),
                                    userBean.getUserPassword(),
                                    userPhoneNumber,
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
                                    token,
                                    userBean.getCollectionCount(),
                                    userBean.getGiveLikeRemainingDays(),
                                    userBean.getCouponRemainingDays(),
                                    userBean.getIsMerchant(),
                                    userBean.getRechargeDays(),
                                    userBean.getIsPromotionManager(),
                                    userBean.getPromotionManagerNeedUserCount());

                            // Called only after saveUser because refreshUserView reads the user
                            // back from AppDatabase rather than using the decoded object.
                            refreshUserView();
                        } catch (Exception e) {
                            // Any exception in decryption, parsing or saving is reduced to a fixed
                            // failure toast; nothing is stored and the header keeps its old
                            // content.
                            e.printStackTrace();
                            ToastUtil.showShortToast(getActivity(), "获取用户信息失败");
                        }
                    }else if(result.getStatus() == 200001){
                        //清除设备别名
                        JPushInterface.deleteAlias(getActivity(), Integer.parseInt(userBean.getUserId()));
                        //更改登录状态
                        PreferenceHelper.getInstance().putBoolean("current_login_status",false);
                        //发送退出成功通知
                        Map<String,String> data = new HashMap<>();
                        // After the login flag is cleared, this exit map reaches every registered
                        // subscriber, including onExit in this fragment, which resets the header
                        // to the logged-out look; the deleteAlias call before it passes the user
                        // id through Integer.parseInt, so it expects a numeric id.
                        data.put("event","exit");
                        EventBus.getDefault().post(data);
                    }  else {
                        // Any other status is shown as a toast carrying the server's error
                        // message; the stored user is left as it was.
                        ToastUtil.showShortToast(getActivity(), "获取用户信息失败:"+result.getErrorMessage());
                    }
                }
            }
        });
    }


    /**
     * Wires the scroll fade and every tile; called once from onCreateView after binding, since
     * each listener is attached to a bound view.
     */
    public final void initClickListeners(){
        //监听ScrollView滑动监听
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Read on every scroll because the view has no height until it has been laid out.
                titleBarHeight = viewTitleBgLayout.getHeight();
                // The fade is linear in the scroll offset: with a 120 px title, y=30 gives alpha
                // 0.25, y=120 gives 1.0 and y=200 stays at 1.0.
                if(y<=0){
                    viewTitleBgLayout.setAlpha(0.0f);
                }else if(y>0 && y<=titleBarHeight){
                    float alpha = ((float)y)/titleBarHeight;
                    viewTitleBgLayout.setAlpha(alpha);
                }else{
                    viewTitleBgLayout.setAlpha(1.0f);
                }
            }
        });
        //设置按钮点击事件
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like most listeners below, this reads the login flag at click time rather than
                // caching it, so a logout posted elsewhere takes effect on the next tap;
                // logged-out users are sent to WeChatLoginActivity instead.
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //头像区域点击事件
        ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), EditUserInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //实名认证点击事件
        ivRealName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the stored user at click time instead of trusting the field, so the
                // choice reflects whatever AppDatabase holds now.
                userBean = AppDatabase.getUser(getActivity());
                // A value of 1 opens the certification info screen; any other value opens the
                // real-name certification flow.
                if (userBean.getIsCertification() == 1) {
                    Intent intent = new Intent(getActivity(), NewCertificationInfoActivity.class);
                    startActivity(intent);
                } else {
                    //实名认证
                    Intent intent = new Intent(getActivity(), NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        //邀请码点击事件
        llInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the invite code from the current userBean through the framework clipboard
                // service and confirms with a toast; there is no login check here.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                cm.setText(userBean.getInviteCode());// 把数据集设置（复制）到剪贴板
                CommonDialogs.showMessageToast(getActivity(), "复制成功");
            }
        });
        //登录按钮点击事件
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                startActivity(intent);
            }
        });
        //粉丝区域点击事件
        llFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyFansActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //关注按钮点击事件
        llFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //收藏点击事件
        llCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //每日签到点击事件
        rlMeiRiQianDaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的每日签到
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //会员卡点击事件
        ivVipCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //特权中心
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                // Logged-in users are sent to VipActivity; logged-out users go to the login
                // screen.
                if (currentLoginStatus) {
                    if( userBean.getIsVip() == 1){
                        Intent intent = new Intent(getActivity(), VipActivity.class);
                        startActivity(intent);
                    }else{
                        //会员权益页面
                        Intent intent = new Intent(getActivity(), VipActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的钱包区域点击事件
        llShengYuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //可提现余额点击事件
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                // Opening the cash screen also needs walletData, so a logged-in user whose wallet
                // has not loaded yet gets no response to the tap.
                if (currentLoginStatus) {
                    openDrawCashActivity();
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llJinRiShouYiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //今日收益
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), JinRiShouYiActivity.class);
                    // The count is attached only when wallet data exists; otherwise the screen
                    // opens without the "userTodayScoreCount" extra.
                    if (walletData != null) {
                        intent.putExtra("userTodayScoreCount", walletData.getUserTodayScoreCount());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        llLeiJiShouYiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //累计收益
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), LeiJiShouYiActivity.class);
                    // Same rule as the daily tile: without wallet data the "userTotalScoreCount"
                    // extra is left out.
                    if (walletData != null) {
                        intent.putExtra("userTotalScoreCount", walletData.getUserTotalScoreCount());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的充值点击事件
        llUserRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的充值
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        //新手教程点击事件
        rlXinShouJiaoChengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新手教程
                String url = "";
                // This tile works for everyone; the login flag only decides whether the userId
                // query value is filled in.
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    // The user id is appended as is, without URL encoding.
                    url = "https://www.appsite.example/new/XScourse/list.html" + "?userId=" + userBean.getUserId();
                } else {
                    // Logged-out users get the same page with an empty userId value.
                    url = "https://www.appsite.example/new/XScourse/list.html" + "?userId=";
                }
                // The web activity receives a fixed title, the URL built above and sharing turned
                // off.
                Intent intent = new Intent(getActivity(), GreenHandTeachWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "新手教程");
                intent.putExtra("EXTRA_URL", url);
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        //新手任务点击事件
        rlXinShouRenWuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新手任务
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), GreenHandTaskActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //我的发布点击事件
        rlWoDeFaBuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的发布
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //邀请有力点击事件
        rlYaoQingYouLiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请有力
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), HomeInviteActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //推广返利点击事件
        rlTuiGuangJiLiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推广合作
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), TuiGuangHeZuoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //商城首页点击事件
        rlShangChengShouYeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mall opens without any login check, unlike most other tiles.
                Intent intent = new Intent(getActivity(), MallActivity.class);
                startActivity(intent);
            }
        });
        //可使用点击事件
        llKeShiYong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //可使用
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    // Four order tiles open the same list activity and differ only in "tabIndex":
                    // 0 for llWoDeDingDan, 1 for llKeShiYong, 2 for llYiWanCheng and 3 for
                    // llTuiKuanDan.
                    Intent intent = new Intent(getActivity(), MyUserOrderListActivity.class);
                    intent.putExtra("tabIndex", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //已完成点击事件
        llYiWanCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已完成
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyUserOrderListActivity.class);
                    intent.putExtra("tabIndex", 2);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //退款单点击事件
        llTuiKuanDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退款单
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyUserOrderListActivity.class);
                    intent.putExtra("tabIndex", 3);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //我的订单点击事件
        llWoDeDingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的订单
                boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (currentLoginStatus) {
                    Intent intent = new Intent(getActivity(), MyUserOrderListActivity.class);
                    intent.putExtra("tabIndex", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @BindView(R.id.adContainer)
    public FrameLayout adContainer;
    /**
     * Kept so onDestroyView can release the ButterKnife bindings made in onCreateView.
     */
    public Unbinder unbinder;

    /**
     * Only inflates, binds and wires the views; user data is loaded later by onResume or
     * setUserVisibleHint, not here.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine_new, container, false);
        // Binding comes first because every following step reads bound fields; EventBus
        // registration here pairs with the unregister in onDestroyView, so handlers only fire
        // while the views are bound.
        unbinder = ButterKnife.bind(this, view);
        //初始化状态栏高度
        initStatusBarHeight();
        //EventBus注册
        EventBus.getDefault().register(NewMineFragment.this);
        //初始化SmartRefreshLayout下拉刷新
        initSmartRefreshLayout();
        //初始化各个点击事件
        initClickListeners();
        return view;
    }

    /**
     * Undoes onCreateView in reverse: stop receiving events, then release the bindings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //EventBus取消注册
        EventBus.getDefault().unregister(NewMineFragment.this);
        // After this the bound fields must not be used until onCreateView binds a new view.
        unbinder.unbind();
    }

    /**
     * Pairs with StatService.onPageStart in onResume; both use the same page name so the stats
     * library can match the start and end.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "NewMineFragment");
    }

    /**
     * Every handler below takes Map<String, String>, so EventBus hands each of them every such map
     * posted; each one filters on the "event" value and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExit(Map<String, String> data) {
        // Runs on the main thread, so it can touch views directly; it changes only the UI, while
        // the login flag is cleared by whoever posts the event.
        if (data.containsKey("event") && data.get("event").equals("exit")) {
            //退出成功
            llWelcomeLayout.setVisibility(View.VISIBLE);
            rlLoginLayout.setVisibility(View.GONE);
            // Restores the normal (non-gold) title bar, top image and refresh background that
            // refreshUserView may have switched to gold for a VIP user.
            statusBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar));
            viewTitleBgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar));
            ivTopBgLayout.setImageDrawable(getResources().getDrawable(R.drawable.bg_initial));
            ivSmartBg.setImageDrawable(getResources().getDrawable(R.drawable.bg_navbar));
            refreshLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_navbar));
            // All header texts go back to black, including the nickname that a VIP user had in
            // red.
            tvNickName.setTextColor(Color.parseColor("#000000"));
            tvInviteCode.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText1.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText2.setTextColor(Color.parseColor("#000000"));
            tvFollowCount.setTextColor(Color.parseColor("#000000"));
            tvFollowText.setTextColor(Color.parseColor("#000000"));
            tvFansCount.setTextColor(Color.parseColor("#000000"));
            tvFansText.setTextColor(Color.parseColor("#000000"));
            tvCollectCount.setTextColor(Color.parseColor("#000000"));
            tvCollectText.setTextColor(Color.parseColor("#000000"));
            // The real-name icon is hidden here and shown again only by refreshUserView.
            ivRealName.setVisibility(View.GONE);
            ivVipCard.setImageDrawable(getResources().getDrawable(R.drawable.btn_mine_vip_equity));
        }
    }

    /**
     * A successful login reruns initView, which now sees the login flag as true and fetches the
     * user from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Map<String, String> data) {
        // Matches only the "LoginSuccess" value; other maps pass through unchanged.
        if (data.containsKey("event") && data.get("event").equals("LoginSuccess")) {
            // update data
            initView();
        }
    }

    /**
     * Updates just the nickname text from the "nickName" entry, with no network call and no change
     * to userBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickNameSuccess(Map<String, String> data) {
        if (data.containsKey("event") && data.get("event").equals("ChangeNickNameSuccess")) {
            //更新昵称
            String nickName = data.get("nickName");
            // A map without a "nickName" entry sets the text to null, which a TextView shows as
            // empty.
            tvNickName.setText(nickName);
        }
    }

    /**
     * Redraws from the locally stored user without a network call, so it shows only what
     * AppDatabase already holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationCardInfoSuccess(Map<String, String> data) {
        if (data.containsKey("event") && data.get("event").equals("CertificationCardInfoSuccess")) {
            //实名认证成功
            //刷新用户信息
            refreshUserView();
        }
    }

    /**
     * A completed cash withdrawal reruns initView so the wallet values are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashSuccess(Map<String, String> data) {
        if (data.containsKey("event") && data.get("event").equals("cashSuccess")) {
            //提现成功
            //刷新用户信息
            initView();
        }
    }

    /**
     * Updates the avatar from the "headImgUrl" entry without reloading the user; the VIP styling
     * still comes from the userBean already held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadHeadImgSuccess(Map<String, String> data) {
        if (data.containsKey("event") && data.get("event").equals("UpLoadHeadImgSuccess")) {
            //上传头像成功
            //修改头像
            String headImgUrl = data.get("headImgUrl");
            // Border and nickname color follow getIsVip: 1 gives the VIP border and red name,
            // anything else a white border and black name.
            if (userBean.getIsVip() == 1) {
                ivHeadImg.setBorderColor(R.color.vip_border_color);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#ff0000"));
            } else {
                ivHeadImg.setBorderColor(R.color.white);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#000000"));
            }
            //更新头像
            Glide.with(this)
                    .load(headImgUrl.startsWith("http") ? headImgUrl : ApiUrls.imageBaseUrl + headImgUrl)
                    .error(R.drawable.img_default_user_head)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(ivHeadImg.getBigCircleImageView());

            if (userBean.getIsVip() == 1) {
                Glide.with(this)
                        .load(R.drawable.icon_head_vip_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存全尺寸
                        .dontTransform()//不指定这行,会有压缩
                        .dontAnimate()//去除动画
                        .into(ivHeadImg.getSmallCircleImageView());
                // The badge and its 0.48 radius scale are applied only for VIP users, matching
                // refreshUserView.
                ivHeadImg.setRadiusScale(0.48f);
            }
        }
    }


    /**
     * A successful VIP payment reruns initView so the header picks up the new VIP state from the
     * server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayVipSuccess(Map<String, String> data) {
        if (data.containsKey("event") && data.get("event").equals("PayVipSuccess")) {
            //支付会员成功
            //刷新用户信息
            // update data
            initView();
        }
    }

    /**
     * Starts stats tracking, then reloads data only when the fragment is marked visible to the
     * user, so a hidden page in a pager does not send requests on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Ended by StatService.onPageEnd in onPause.
        StatService.onPageStart(getActivity(), "NewMineFragment");
        boolean visibleHint = getUserVisibleHint();
        // Both the user and the channel list are reloaded on each visible resume.
        if (visibleHint) {
            initView();
            loadThreeChannels();
            // 判断是否首次进入
            boolean greenHandMinePage = PreferenceHelper.getInstance().getBooleanOrDefault("greenHandMinePage", false);
            // The four-page guide runs only while the "greenHandMinePage" preference is true; it
            // is reset to false further down, so it appears once.
            if (greenHandMinePage) {
                // 加载第1页引导
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_mine_page_1, null);
                // 1.构造一个PopupWindow，参数依次是加载的View，宽高
                final PopupWindow popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Tapping either the page layout or its image dismisses the popup, and the dismiss
                // listener then builds the next page.
                LinearLayout llPopupLayout = inflate.findViewById(R.id.llPopupLayout);
                ImageView ivPopupImage = inflate.findViewById(R.id.ivPopupImage);
                // The content view and the window are both made focusable so the popup receives
                // touch and key events while shown.
                inflate.setFocusable(true);// 这个很重要
                inflate.setFocusableInTouchMode(true);
                // With outside touch enabled, tapping outside also dismisses the page and so
                // advances the chain just like tapping the content.
                popWindow.setFocusable(true);
                // 设置点击窗口外边窗口消失
                popWindow.setOutsideTouchable(true);
                // Every page follows the same pattern: inflate, wrap in a full-screen PopupWindow,
                // dismiss on tap, then on dismiss show the following page.
                llPopupLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                ivPopupImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popWindow.dismiss();
                    }
                });
                // Pages 2, 3 and 4 are created only inside the previous page's dismiss listener,
                // so at most one guide popup is on screen at a time.
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // 加载第2页引导
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_mine_page_2, null);
                        // 1.构造一个PopupWindow，参数依次是加载的View，宽高
                        final PopupWindow popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Each nested page declares its own inflate, popWindow and view locals
                        // that shadow the outer ones, so each listener dismisses its own window.
                        LinearLayout llPopupLayout = inflate.findViewById(R.id.llPopupLayout);
                        ImageView ivPopupImage = inflate.findViewById(R.id.ivPopupImage);
                        inflate.setFocusable(true);// 这个很重要
                        inflate.setFocusableInTouchMode(true);
                        popWindow.setFocusable(true);
                        // 设置点击窗口外边窗口消失
                        popWindow.setOutsideTouchable(true);
                        llPopupLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.dismiss();
                            }
                        });
                        ivPopupImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.dismiss();
                            }
                        });
                        // Dismissing page 2 builds page 3 in the same way.
                        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // 加载第3页引导
                                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_mine_page_3, null);
                                // 1.构造一个PopupWindow，参数依次是加载的View，宽高
                                final PopupWindow popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                LinearLayout llPopupLayout = inflate.findViewById(R.id.llPopupLayout);
                                ImageView ivPopupImage = inflate.findViewById(R.id.ivPopupImage);
                                inflate.setFocusable(true);// 这个很重要
                                inflate.setFocusableInTouchMode(true);
                                popWindow.setFocusable(true);
                                // 设置点击窗口外边窗口消失
                                popWindow.setOutsideTouchable(true);
                                llPopupLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popWindow.dismiss();
                                    }
                                });
                                ivPopupImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popWindow.dismiss();
                                    }
                                });
                                // Dismissing page 3 builds page 4, which has no dismiss listener,
                                // so the chain ends there.
                                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // 加载第4页引导
                                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_mine_page_4, null);
                                        // 1.构造一个PopupWindow，参数依次是加载的View，宽高
                                        final PopupWindow popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        LinearLayout llPopupLayout = inflate.findViewById(R.id.llPopupLayout);
                                        ImageView ivPopupImage = inflate.findViewById(R.id.ivPopupImage);
                                        inflate.setFocusable(true);// 这个很重要
                                        inflate.setFocusableInTouchMode(true);
                                        popWindow.setFocusable(true);
                                        // 设置点击窗口外边窗口消失
                                        popWindow.setOutsideTouchable(true);
                                        llPopupLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popWindow.dismiss();
                                            }
                                        });
                                        ivPopupImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popWindow.dismiss();
                                            }
                                        });
                                        // Each show is posted to llBaseLayout so it runs after the
                                        // pending layout pass, once the anchor view is attached
                                        // and has a window token that showAtLocation can use.
                                        llBaseLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 2.显示，参数依次是参照View，x,y坐标
                                                popWindow.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                                            }
                                        });
                                    }
                                });
                                llBaseLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 2.显示，参数依次是参照View，x,y坐标
                                        popWindow.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                                    }
                                });
                            }
                        });
                        llBaseLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // 2.显示，参数依次是参照View，x,y坐标
                                popWindow.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                            }
                        });
                    }
                });
                // The first page is queued here; the lines below run before it actually appears.
                llBaseLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // 2.显示，参数依次是参照View，x,y坐标
                        popWindow.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                    }
                });

                // The flag is cleared right after scheduling, so leaving the screen mid-guide does
                // not bring it back on the next resume.
                PreferenceHelper.getInstance().putBoolean("greenHandMinePage", false);
            }
        }
    }

    /**
     * Only results for request code 111 are acted on; a grant opens CaptureActivity and a denial
     * shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 111) {
            // Only the first grant result is checked, so the decision rests on the first
            // permission in the request.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            } else {
                showPermissionDialog();
            }
        }
        // The super call still runs for every request code, so other codes reach the default
        // handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Explains why the permission is needed and offers to open the app's settings screen; the
     * negative button has no listener and simply closes the dialog.
     */
    public final void showPermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")

                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // PermissionUtils.openAppSettings takes the user out of the app; the
                        // permission result is not rechecked when they return.
                        PermissionUtils.openAppSettings(getActivity());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Redraws the whole logged-in header from the user stored in AppDatabase, so callers must save
     * fresh data before calling it; it is used after a successful user-info response and on the
     * certification event.
     */
    public final void refreshUserView() {
        // Overwrites the in-memory userBean with the stored copy, so clicks afterwards see what
        // AppDatabase holds.
        userBean = AppDatabase.getUser(getActivity());
        llWelcomeLayout.setVisibility(View.GONE);
        rlLoginLayout.setVisibility(View.VISIBLE);
        // A null avatar path becomes an empty string so startsWith can run; an empty path is then
        // loaded as the bare image base URL.
        String imgUrl = userBean.getUserHeadimg() != null ? userBean.getUserHeadimg() : "";
        // VIP users get the VIP border color and a red nickname, others a white border and a dark
        // grey (#333333) nickname; both use a border width of 6.
        if (userBean.getIsVip() == 1) {
            ivHeadImg.setBorderColor(R.color.vip_border_color);
            ivHeadImg.setBorderWidth(6);
            tvNickName.setTextColor(Color.parseColor("#ff0000"));
        } else {
            ivHeadImg.setBorderColor(R.color.white);
            ivHeadImg.setBorderWidth(6);
            tvNickName.setTextColor(Color.parseColor("#333333"));
        }
        // Full URLs (anything starting with "http", which also covers "https") are loaded as they
        // are; a relative path such as "a/1.png" becomes ApiUrls.imageBaseUrl + "a/1.png", and a
        // failed load falls back to the default head drawable.
        Glide.with(this)
                .load(imgUrl.startsWith("http") ? imgUrl : ApiUrls.imageBaseUrl + imgUrl)
                .error(R.drawable.img_default_user_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(ivHeadImg.getBigCircleImageView());

        // The badge circle is filled only for VIP users, using a bundled drawable loaded without
        // transformation so it is not resized.
        if (userBean.getIsVip() == 1) {
            Glide.with(this)
                    .load(R.drawable.icon_head_vip_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)// 缓存全尺寸
                    .dontTransform()//不指定这行,会有压缩
                    .dontAnimate()//去除动画
                    .into(ivHeadImg.getSmallCircleImageView());
            // Sets the size ratio of the badge circle within the avatar view to 0.48.
            ivHeadImg.setRadiusScale(0.48f);
        }
        //更新昵称
        tvNickName.setText(userBean.getUserName());
        tvInviteCode.setText(userBean.getInviteCode());
        //更新关注数量
        tvFollowCount.setText(userBean.getConcernCount() + "");
        // Counts are turned into text with string concatenation, so a value of 1234 is shown as
        // "1234" with no grouping separators.
        tvCollectCount.setText(userBean.getCollectionCount() + "");
        //更新粉丝数量
        DecimalFormat decimalFormatOne = new DecimalFormat(",###");//用逗号间隔
        DecimalFormat decimalFormatTwo = new DecimalFormat(",###");

        // The fans count is likewise shown as a plain number.
        tvFansCount.setText(userBean.getFansCount() + "");

        // The trailing drawable on the nickname is icon_vip when getIsVip returns 1 and
        // icon_vip_nor otherwise.
        tvNickName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(userBean.getIsVip() == 1 ? R.drawable.icon_vip : R.drawable.icon_vip_nor), null);
        // The VIP card switches between the two images by the same getIsVip test.
        ivVipCard.setImageDrawable(getResources().getDrawable(userBean.getIsVip() == 1 ? R.drawable.mine_vip_xufei : R.drawable.btn_mine_vip_equity));
        // The branch picks gold title bar, top image and refresh backgrounds for VIP users and the
        // normal ones otherwise; in both branches the counts, their labels and the invite texts
        // are set to black.
        if (userBean.getIsVip() == 1) {//vip
            statusBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar_glod));
            viewTitleBgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar_glod));
            ivTopBgLayout.setImageDrawable(getResources().getDrawable(R.drawable.bg_initial_glod));
            ivSmartBg.setImageDrawable(getResources().getDrawable(R.drawable.bg_navbar_glod));
            refreshLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_navbar_glod));
            tvInviteCode.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText1.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText2.setTextColor(Color.parseColor("#000000"));
            tvFollowCount.setTextColor(Color.parseColor("#000000"));
            tvFollowText.setTextColor(Color.parseColor("#000000"));
            tvFansCount.setTextColor(Color.parseColor("#000000"));
            tvFansText.setTextColor(Color.parseColor("#000000"));
            tvCollectCount.setTextColor(Color.parseColor("#000000"));
            tvCollectText.setTextColor(Color.parseColor("#000000"));
            // getIsCertification equal to 1 shows the certified icon; any other value shows the
            // not-certified icon.
            if (userBean.getIsCertification() == 1) {
                ivRealName.setImageDrawable(getResources().getDrawable(R.drawable.icon_mine_yirenzheng));
            } else {
                ivRealName.setImageDrawable(getResources().getDrawable(R.drawable.icon_mine_weirenzheng));
            }

        } else {
            statusBarView.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar));
            viewTitleBgLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.mine_title_bar));
            ivTopBgLayout.setImageDrawable(getResources().getDrawable(R.drawable.bg_initial));
            ivSmartBg.setImageDrawable(getResources().getDrawable(R.drawable.bg_navbar));
            refreshLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_navbar));
            tvInviteCode.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText1.setTextColor(Color.parseColor("#000000"));
            tvInviteCodeText2.setTextColor(Color.parseColor("#000000"));
            tvFollowCount.setTextColor(Color.parseColor("#000000"));
            tvFollowText.setTextColor(Color.parseColor("#000000"));
            tvFansCount.setTextColor(Color.parseColor("#000000"));
            tvFansText.setTextColor(Color.parseColor("#000000"));
            tvCollectCount.setTextColor(Color.parseColor("#000000"));
            tvCollectText.setTextColor(Color.parseColor("#000000"));
            if (userBean.getIsCertification() == 1) {
                ivRealName.setImageDrawable(getResources().getDrawable(R.drawable.icon_mine_yirenzheng));
            } else {
                ivRealName.setImageDrawable(getResources().getDrawable(R.drawable.icon_mine_weirenzheng));
            }
        }

        // These are made visible last so the layout appears only after all of its content has been
        // set.
        ivRealName.setVisibility(View.VISIBLE);//显示实名认证信息
        llUserLayout.setVisibility(View.VISIBLE);//显示整个个人信息布局
    }


    /**
     * 打开提现页面
     */
    public final void openDrawCashActivity() {
        // Without wallet data nothing happens, so a tap before the user-info response arrives is
        // ignored.
        if (walletData != null) {
            Intent intent = new Intent(getActivity(), DrawCashByModeActivity.class);
            // Passing the whole WalletData object as an extra means it must be Serializable or
            // Parcelable for this putExtra overload to apply.
            intent.putExtra("walletData", walletData);
            startActivity(intent);
        }
    }


    /**
     * Pagers call this to say whether the fragment is on screen, and it can arrive before the view
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getView() check skips the reload until onCreateView has run and bound the views;
        // this path reloads only the user, while onResume also reloads the channels.
        if (isVisibleToUser && getView() != null) {
            initView();
        }
    }
}
