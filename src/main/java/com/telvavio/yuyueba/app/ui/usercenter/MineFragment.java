/*
 * Builds the user-center screen: it shows either a welcome block with a login button or the
 * logged-in user's profile, chosen by the "current_login_status" preference. On creation and on
 * pull-to-refresh, if that flag is set, it loads the stored user from AppDatabase, posts a signed
 * request to the user-info endpoint, decrypts and saves the reply, and then redraws the profile
 * from the database. Most entry taps check the same flag and open either their target screen or
 * WeChatLoginActivity. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, and in between it receives Map events keyed by "event" that redraw parts of the
 * profile. Tapping scan first runs a camera-permission request, and its result comes back through
 * onRequestPermissionsResult.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.scan.CaptureActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.CertificationInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.RealNameCertificationActivity;
import com.telvavio.yuyueba.app.ui.usercenter.missioncentre.MissionCentreActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mycollect.MyCollectActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.MyInviteActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mypublish.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyQuanActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.MyWalletActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.sign.SignActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.UserHomeActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.PermissionUtils;
import app.util.RandomUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views bound by ButterKnife are usable only between onCreateView, which binds them, and
 * onDestroyView, which unbinds them; the click listeners and EventBus handlers all touch them
 * inside that window.
 */
public class MineFragment extends Fragment {
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;

    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;

    @BindView(R.id.ivScan)
    public ImageView ivScan;
    @BindView(R.id.rlLoginLayout)
    public RelativeLayout rlLoginLayout;
    @BindView(R.id.llWelcomeLayout)
    public LinearLayout llWelcomeLayout;
    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;
    @BindView(R.id.ivCertified)
    public ImageView ivCertified;
    @BindView(R.id.ivRightCodeLayout)
    public ImageView ivRightCodeLayout;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;

    @BindView(R.id.tvInviteCode)
    public TextView tvInviteCode;

    @BindView(R.id.btnLogin)
    public Button btnLogin;

    @BindView(R.id.llMyWalletLayout)
    public LinearLayout llMyWalletLayout;
    @BindView(R.id.llMyCouponLayout)
    public LinearLayout llMyCouponLayout;
    @BindView(R.id.llRechargeLayout)
    public LinearLayout llRechargeLayout;
    @BindView(R.id.rlMissionCentreLayout)
    public RelativeLayout rlMissionCentreLayout;
    @BindView(R.id.ivMissionCentreIcon)
    public ImageView ivMissionCentreIcon;
    @BindView(R.id.rlMyPublishLayout)
    public RelativeLayout rlMyPublishLayout;
    @BindView(R.id.ivMyPublishIcon)
    public ImageView ivMyPublishIcon;
    @BindView(R.id.rlMyFollowLayout)
    public RelativeLayout rlMyFollowLayout;
    @BindView(R.id.ivMyFollowIcon)
    public ImageView ivMyFollowIcon;
    @BindView(R.id.rlMyCollectLayout)
    public RelativeLayout rlMyCollectLayout;
    @BindView(R.id.ivMyCollectIcon)
    public ImageView ivMyCollectIcon;
    @BindView(R.id.rlMyInviteLayout)
    public RelativeLayout rlMyInviteLayout;
    @BindView(R.id.ivMyInviteIcon)
    public ImageView ivMyInviteIcon;
    @BindView(R.id.rlSpreadToolsLayout)
    public RelativeLayout rlSpreadToolsLayout;
    @BindView(R.id.ivSpreadToolsIcon)
    public ImageView ivSpreadToolsIcon;
    @BindView(R.id.rlSettingLayout)
    public RelativeLayout rlSettingLayout;
    @BindView(R.id.ivSettingIcon)
    public ImageView ivSettingIcon;

    @BindView(R.id.flHeadLayout)
    public FrameLayout flHeadLayout;

    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;

    /**
     * Current user shared by the click handlers and requestUserInfo; it is replaced by
     * AppDatabase.getUser in initView, on refresh and in updateUserViews, and by the decoded
     * server reply, and stays null until one of those runs.
     */
    public UserBean userBean;


    /**
     * Starts at 0 and is re-read from the title background's height on every scroll event, because
     * the view may not be measured yet when the listener is attached.
     */
    public int titleHeight = 0;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.tvFansCount)
    public TextView tvFansCount;

    @BindView(R.id.ivVip)
    public ImageView ivVip;

    @BindView(R.id.llNickLayout)
    public LinearLayout llNickLayout;

    @BindView(R.id.llInviteCodeLayout)
    public LinearLayout llInviteCodeLayout;

    @BindView(R.id.llFansLayout)
    public LinearLayout llFansLayout;

    @BindView(R.id.ivSign)
    public ImageView ivSign;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it.
     */
    public Unbinder unbinder;


    /**
     * Sizes the status-bar placeholder view to the system status bar height on API 19 and above
     * and to 0 below, by changing the height on the view's current LayoutParams object; it runs
     * from onCreateView after the views are bound.
     */
    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come first, because initStatusBarHeight, initView and bindListeners all
        // dereference bound views.
        unbinder = ButterKnife.bind(this, view);
        initStatusBarHeight();
        // Registered before initView so that an "exit" event posted by requestUserInfo's reply can
        // reach this fragment's onExit; onDestroyView undoes this.
        EventBus.getDefault().register(this);
        initView();
        bindListeners();
        return view;
    }

    public final void initView() {

        // Pull-to-refresh reloads the stored user and refetches only when logged in; when logged
        // out, the gesture only ends the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation 1000 ms later whatever happens to the request, which
                // runs on its own and redraws the views when it answers.
                refreshlayout.finishRefresh(1000);
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    userBean = AppDatabase.getUser(getActivity());
                    requestUserInfo(userBean.getUserPhonenum(), userBean.getToken());
                }
            }
        });
        // Initial fetch; updateLoginState below still runs at once with the stored data, so the
        // cached profile shows first and is redrawn when the reply arrives.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            userBean = AppDatabase.getUser(getActivity());
            requestUserInfo(userBean.getUserPhonenum(), userBean.getToken());
        }
        updateLoginState();
    }

    public final void bindListeners() {
        // Fades the title background in with scroll distance. With titleHeight 200, y = 50 gives
        // alpha 0.25 and y = 300 gives 1; when titleHeight is still 0, any y above 0 fails the
        // middle test and lands on alpha 1, so no division by zero happens.
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                titleHeight = viewTitleBgLayout.getHeight();
                if (y <= 0) {   //标题背景完全透明
                    viewTitleBgLayout.setAlpha(0);
                } else if (y > 0 && y <= titleHeight) { //滑动距离在标题栏高度内时，标题背景透明度渐变
                    viewTitleBgLayout.setAlpha((float) y / titleHeight);

                } else {    //超过标题栏高度后标题背景完全不透明
                    viewTitleBgLayout.setAlpha(1);
                }
            }
        });

        // Scanning needs login; a logged-in tap goes through the camera-permission check in
        // startScan.
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    startScan();
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Opens the user's home page with their id from userBean, which initView or
        // updateUserViews filled when the flag was set.
        ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                    intent.putExtra("userId", userBean.getUserId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // No login check here: a certification flag of 1 opens the certification info screen with
        // "isFirst" false, and any other value opens the real-name certification flow, so userBean
        // must already be loaded.
        ivCertified.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到实名认证界面
                if (userBean.getIsCertification() == 1) {
                    Intent intent = new Intent(getActivity(), CertificationInfoActivity.class);
                    intent.putExtra("isFirst", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RealNameCertificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The invite-code image is gated by the login flag, the same way as the entries below.
        ivRightCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyInviteCodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Copies the user's invite code to the system clipboard with the plain-text setText call
        // and shows a confirmation, without checking the login flag.
        llInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(userBean.getInviteCode());
                CommonDialogs.showMessageToast(getActivity(), "复制成功");
            }
        });

        // The login button always opens the WeChat login screen, since it shows only in the
        // logged-out welcome block.
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                startActivity(intent);
            }
        });

        // From here on, each entry repeats one rule: if the login flag is set it opens its own
        // screen, and otherwise it opens WeChatLoginActivity.
        llMyWalletLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llMyCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyQuanActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMissionCentreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MissionCentreActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMyPublishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMyFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyFollowActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMyCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlMyInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyInviteActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        rlSpreadToolsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    // Outreach tools entry, following the same login gate.
                    Intent intent = new Intent(getActivity(), OutreachToolsActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The fans row is gated by the same login flag before it opens the fans list.
        llFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), MyFansActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        // The sign-in icon follows the same gate and opens SignActivity.
        ivSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), SignActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 开始扫描二维码
     */
    public void startScan() {
        // If the camera permission is already granted, the scanner opens at once; otherwise, on
        // API 23 and above, a runtime request is made, and below that the tap does nothing.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //判断系统版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {Manifest.permission.CAMERA};
                // Request code 111 must match the check in onRequestPermissionsResult, which opens
                // the scanner or shows the settings dialog.
                requestPermissions(permissions, 111);
            }
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Chooses the layout from the login flag: set means updateUserViews fills the profile, unset
     * shows the welcome block and hides the login layout. It is called on start, after a
     * successful fetch and on the "exit" event.
     */
    public final void updateLoginState() {
        if (PreferenceHelper.getInstance().getBoolean("current_login_status")) {
            updateUserViews();
        } else {
            llWelcomeLayout.setVisibility(View.VISIBLE);
            rlLoginLayout.setVisibility(View.GONE);

        }
    }

    public final void updateUserViews() {
        // Reads the user back from AppDatabase rather than using the in-memory bean, so the screen
        // shows whatever was last saved, including the reply saved by requestUserInfo.
        userBean = AppDatabase.getUser(getActivity());
        llWelcomeLayout.setVisibility(View.GONE);
        rlLoginLayout.setVisibility(View.VISIBLE);

        String headImg = userBean.getUserHeadimg() != null ? userBean.getUserHeadimg() : "";
        if (!headImg.startsWith("http")) {
            headImg = ApiUrls.imageBaseUrl + headImg;
        }
        Glide.with(getActivity()).load(headImg).into(ivHeadImg);
        tvNickName.setText(userBean.getUserName());
        tvInviteCode.setText(userBean.getInviteCode());
        // A certification flag of 1 selects the certified badge, and any other value the
        // uncertified one; the VIP icon below uses the same 1-or-else rule.
        ivCertified.setImageDrawable(getActivity().getResources().getDrawable(userBean.getIsCertification() == 1 ? R.drawable.btn_certified : R.drawable.btn_uncertified));
        // Appending "" turns the count into a String, so setText takes it as text.
        tvFansCount.setText(userBean.getFansCount()+"");
        ivVip.setImageDrawable(getResources().getDrawable(userBean.getIsVip() ==1?R.drawable.icon_vip:R.drawable.icon_vip_nor));
    }

    /**
     * Fetches fresh user data. The sign covers userId, token, nonceStr, timestamp and h5, but the
     * request sends those fields without the token plus the sign; the token signed is read from
     * the "current_token" preference, not from the token argument.
     */
    public final void requestUserInfo(String phone, String token) {
        // Timestamp is in whole seconds, so 1234567890123 ms becomes "1234567890".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SignUtils.urlEncode(phone, "UTF-8").toUpperCase();
        // A TreeMap keeps the keys sorted, so the sign input is ordered h5, nonceStr, timestamp,
        // token, userId whatever the insertion order.
        SortedMap<String, String> signMap = new TreeMap();
        signMap.put("userId", userBean.getUserId());
        signMap.put("token", PreferenceHelper.getInstance().getString("current_token"));
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timeStamp);
        signMap.put("h5", "h5");


        final Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("h5", "h5");
        // The signature is computed over signMap, which includes the token that params itself
        // never carries.
        params.put("sign", SignUtils.sign("UTF-8", signMap));

        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.post2(params, ApiUrls.USER_INFO_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // A reply that parses to null is dropped with no message. Status 200 carries an
                // encrypted string in data, 200001 logs the user out, and any other status shows
                // the server's error message.
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        try {
                            // Decrypts the data string with TripleDesCipher and parses it into a
                            // new UserBean; a failure in the cast, the decryption or the parsing
                            // lands in the catch below and shows a toast.
                            userBean = new Gson().fromJson(TripleDesCipher.decrypt((String) result.getData()), new TypeToken<UserBean>() {
                            }.getType());
                            // Saves the reply together with the phone and token arguments from the
                            // caller rather than fields of the reply, then updateLoginState
                            // re-reads the saved user to redraw.
                            AppDatabase.saveUser(getActivity(), userBean.getUserId(), userBean.getUserHeadimg(), userBean.getUserName(), userBean.getUserPassword(), phone, userBean.getUserWx(),
                                    userBean.getUserWb(), userBean.getUserQq(), userBean.getUserCode(), userBean.getUserCompanyid(), userBean.getUserIdcardnum(),
                                    userBean.getUserRealName(), userBean.getUserIdcardimgfrontal(), userBean.getUserIdcardimgback(), userBean.getRegisterArea(),
                                    userBean.getFansCount(), userBean.getProvinceId(), userBean.getCityId(), userBean.getCountyId(), userBean.getIsBindingWeChat(), userBean.getInviteCode(), userBean.getConcernCount(), userBean.getIsCertification(), userBean.getIsVip(), userBean.getWeChatHeadImage(), userBean.getWeChatNickName(), userBean.getImUserId(), userBean.getImUserPassword(), userBean.getIsBindingInviter(), token, userBean.getCollectionCount(), userBean.getGiveLikeRemainingDays(), userBean.getCouponRemainingDays(), userBean.getIsMerchant(), userBean.getRechargeDays(), userBean.getIsPromotionManager(), userBean.getPromotionManagerNeedUserCount());
                            updateLoginState();
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(getActivity(), "获取用户信息失败");
                        }
                    } else if (result.getStatus() == 200001) {
                        // Clears the push alias using the user id parsed as an int, clears the
                        // login flag, and posts "exit", which this fragment's onExit and any other
                        // subscriber receive to switch to the logged-out state.
                        JPushInterface.deleteAlias(getActivity(), Integer.parseInt(userBean.getUserId()));
                        //标记为未登录
                        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                        Map<String, String> map = new HashMap<>();
                        map.put("event", "exit");
                        EventBus.getDefault().post(map);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取用户信息失败:" + result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Network or transport failure: the callback's error string is shown as a short
                // toast.
                ToastUtil.showShortToast(getActivity(), error);
            }
        });
    }


    /**
     * Mirrors onCreateView: views are unbound and the EventBus registration is removed, so a
     * recreated view can bind and register again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 111) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            } else {
                //提示前往应用设置界面开启权限
                showPermissionDialog();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Explains why the permission is needed. "前往" opens the app's settings page through
     * PermissionUtils, and "取消" has no listener, so it only closes the dialog.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(getActivity());
                    }
                })
                .setNegativeButton("取消", null);

        builder.show();
    }


    //成功更换头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadHeadImgSuccess(Map<String, String> map) {
        // All five subscribers on this fragment take Map<String, String>, so EventBus hands every
        // posted map to each of them and each one filters by the "event" value.
        if (map.containsKey("event") && map.get("event").equals("UpLoadHeadImgSuccess")) {
            String headImgUrl = map.get("headImgUrl");
            // The URL is loaded as given, without the image base URL prefix that updateUserViews
            // adds, and Glide is tied to this fragment rather than the activity.
            Glide.with(this).load(headImgUrl).into(ivHeadImg);
        }
    }

    //成功更改昵称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickNameSuccess(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("ChangeNickNameSuccess")) {
            String nickName = map.get("nickName");
            // Only the nickname text changes here; the stored user is not re-read.
            tvNickName.setText(nickName);
        }
    }


    //退出登录更新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExit(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("exit")) {
            // Also receives the "exit" map that requestUserInfo posts for status 200001;
            // updateLoginState then finds the flag unset and shows the welcome block.
            updateLoginState();
        }
    }


    //登录成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("LoginSuccess")) {
            // Redraws the profile from the user stored by the login flow without calling
            // requestUserInfo.
            updateUserViews();
        }
    }


    //实名认证成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationCardInfoSuccess(Map<String, String> map) {
        if (map.containsKey("event") && map.get("event").equals("CertificationCardInfoSuccess")) {
            // Re-reads the stored user so the certification badge reflects the new state.
            updateUserViews();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the statistics service starts under the name "MineFragment"; onPause
        // ends it under the same name, so the two calls must stay paired.
        StatService.onPageStart(getActivity(), "MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "MineFragment");
    }

}
