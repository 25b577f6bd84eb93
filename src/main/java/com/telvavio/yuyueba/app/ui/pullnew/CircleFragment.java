/*
 * Shows the invite-new-users screen: onCreateView inflates the layout, binds the views, sizes the
 * status bar spacer, wires the click handlers and requests the reward data. The posted request
 * fills inviteReward and the money text on success. The two share handlers read inviteReward, so a
 * tap on them does nothing until that response has arrived. Every handler except the rule button
 * first checks the stored login flag and sends logged-out users to the login screen, while
 * onResume and onPause report page start and end to the stats service under one page name.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.InviteReward;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.MyInviteActivity;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;

import java.lang.reflect.Type;

/**
 * 描述:邀请新人Fragment。
 */

public class CircleFragment extends Fragment {

    /**
     * 邀请新人接口信息。
     */
    private InviteReward inviteReward;

    /**
     * 状态栏高度占位View。
     */
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * 规则按钮。
     */
    @BindView(R.id.btnRule)
    ImageView btnRule;

    /**
     * 金额。
     */
    @BindView(R.id.tvMoney)
    TextView tvMoney;

    /**
     * 微信好友布局容器。
     */
    @BindView(R.id.llWeChatFriendsLayout)
    LinearLayout llWeChatFriendsLayout;

    /**
     * 微信朋友圈布局容器。
     */
    @BindView(R.id.llWeChatCircleLayout)
    LinearLayout llWeChatCircleLayout;

    /**
     * 邀请码布局容器。
     */
    @BindView(R.id.llInviteCodeLayout)
    LinearLayout llInviteCodeLayout;

    /**
     * 我的邀请。
     */
    @BindView(R.id.btnMyInvite)
    Button btnMyInvite;

    /**
     * ButterKnife绑定解绑类。
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_circle, container, false);
        // Binding must come before initStatusBarHeight and bindClickListeners, which dereference
        // the bound views; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        initStatusBarHeight();
        bindClickListeners();
        loadInviteReward();

        return rootView;
    }

    /**
     * 初始化状态栏高度。
     */
    private void initStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // On KITKAT and later the spacer takes the measured status bar height; on earlier versions
        // it collapses to zero. The params are changed in place, which works because this runs
        // before the view is first laid out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the request callback checks tvMoney for null
        // before writing to it after the view is gone.
        unbinder.unbind();
    }

    /**
     * 加载邀请新人奖励接口。
     */
    private void loadInviteReward() {
        new ApiClient(getActivity()).post2(null, ApiUrls.INVITE_REWARD, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                // The response is parsed twice: first into the generic Result to check for status
                // 200, then its data is written back to JSON and read again as an InviteReward to
                // turn the untyped data into the model.
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null && result.getStatus() == 200) {
                    Type type = new TypeToken<InviteReward>() {}.getType();
                    inviteReward = new Gson().fromJson(new Gson().toJson(result.getData()), type);
                    if (inviteReward != null && tvMoney != null) {
                        tvMoney.setText(inviteReward.getInviteRewards());
                    }
                }
            }

            @Override
            public void onError(String error) {}
        });
    }

    /**
     * 绑定控件点击事件监听器。
     */
    private void bindClickListeners() {

        llWeChatFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag defaults to false when it is absent, so a user with no stored
                // flag is treated as logged out.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) { // 登录状态。
                    if (inviteReward != null) {
                        UserBean user = AppDatabase.getUser(getActivity());
                        // The share link appends the user's invite code as a userCode query
                        // parameter; for example, a share URL ending in /invite with code AB12
                        // becomes /invite?userCode=AB12.
                        showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + user.getInviteCode(), inviteReward.getShareContent(), Wechat.NAME);
                    }
                } else { // 未登录状态。
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llWeChatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) { // 登录状态。
                    if (inviteReward != null) {
                        UserBean user = AppDatabase.getUser(getActivity());
                        // Same flow as the friends handler, except the target platform is
                        // WechatMoments.
                        showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + user.getInviteCode(), inviteReward.getShareContent(), WechatMoments.NAME);
                    }
                } else { // 未登录状态。
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The invite-code and my-invite entries need login but not inviteReward, so they work
        // before the reward request finishes.
        llInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) { // 登录状态。
                    Intent intent = new Intent(getActivity(), MyInviteCodeActivity.class);
                    startActivity(intent);
                } else { // 未登录状态。
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btnMyInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) { // 登录状态。
                    Intent intent = new Intent(getActivity(), MyInviteActivity.class);
                    startActivity(intent);
                } else { // 未登录状态。
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The rule page opens without a login check, in the shared web activity with a fixed title
        // and sharing turned off.
        btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Intent intent_help = new Intent(getActivity(), CommonWebActivity.class);
                intent_help.putExtra("EXTRA_TITLE", "邀新福利");
                intent_help.putExtra("EXTRA_URL", "https://www.sample-site.example/new/InviteNewWelfare.html");
                intent_help.putExtra("EXTRA_SHARE", false);
                startActivity(intent_help);
            }
        });
    }

    /**
     * 分享到指定平台。
     */
    private void showShareDialog(String shareIconUrl, String shareTitle, String shareUrl, String shareContent, String platform) {
        // Setting a single platform sends the share straight to that platform, and shareUrl serves
        // as both the title link and the content link.
        OnekeyShare oks = new OnekeyShare();
        // With SSO off, authorization goes through the web page rather than the installed client
        // app.
        oks.disableSSOWhenAuthorize(); // 关闭SSO授权。
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setImageUrl(shareIconUrl);
        oks.setUrl(shareUrl);
        oks.setPlatform(platform);
        oks.show(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the stats service can
        // measure the time spent on this page.
        StatService.onPageStart(getActivity(), "CircleFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "CircleFragment");
    }
}
