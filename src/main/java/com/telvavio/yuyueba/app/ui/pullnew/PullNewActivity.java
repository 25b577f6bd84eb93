/*
 * Shows the invite-new-users page: it fetches the invite reward settings once on create, shows the
 * reward amount, and uses the fetched share icon, title, link and text when the user taps the
 * WeChat friends or moments rows. onCreate inflates the layout, binds views, sizes the status bar
 * spacer, attaches click handlers and then starts the fetch, so the handlers exist before the
 * reward arrives and the share rows do nothing until it does. Each tap target except back and rule
 * first reads a stored login flag and opens the WeChat login screen when it is false. Page start
 * and end are reported to the statistics service on resume and pause.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.InviteReward;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.MyInviteActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

public class PullNewActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call;
     * ButterKnife needs them non-private to assign them.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llWeChatFriendsLayout)
    public LinearLayout llWeChatFriendsLayout;
    @BindView(R.id.llWeChatCircleLayout)
    public LinearLayout llWeChatCircleLayout;
    @BindView(R.id.llInviteCodeLayout)
    public LinearLayout llInviteCodeLayout;
    @BindView(R.id.btnMyInvite)
    public Button btnMyInvite;
    @BindView(R.id.btnRule)
    public ImageView btnRule;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    /**
     * Null until loadInviteReward succeeds; both share handlers skip sharing while it is null.
     */
    public InviteReward reward;

    /**
     * Network errors are ignored here: tvMoney keeps its layout text and reward stays null. Only a
     * reply with status 200 that parses to a non-null reward changes the screen.
     */
    public final void loadInviteReward() {
        ApiClient apiClient = new ApiClient(PullNewActivity.this);
        apiClient.get2(null, ApiUrls.INVITE_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData is read without a concrete type, so the data is written back to
                        // JSON and that JSON is read again as InviteReward.
                        String json = new Gson().toJson(result.getData());
                        reward = new Gson().fromJson(json, new TypeToken<InviteReward>() {
                        }.getType());
                        if (reward != null) {
                            tvMoney.setText(reward.getInviteRewards());
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, since each line here calls setOnClickListener on a bound
     * field.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llWeChatFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on every tap, so logging in from the login screen counts as
                // soon as the user comes back, without reopening this page.
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    if (reward != null) {
                        UserBean currentUser = AppDatabase.getUser(PullNewActivity.this);
                        // The link is the reward's share URL with the user's invite code appended
                        // as a query: share URL "S" and code "C" give "S?userCode=C".
                        showShareDialog(reward.getShareIconUrl(), reward.getShareTitle(), reward.getShareUrl() + "?userCode=" + currentUser.getInviteCode(), reward.getShareContent(), Wechat.NAME);
                    }
                } else {
                    Intent intent = new Intent(PullNewActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llWeChatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    if (reward != null) {
                        UserBean currentUser = AppDatabase.getUser(PullNewActivity.this);
                        // Same as the friends row except the target platform is WeChat moments.
                        showShareDialog(reward.getShareIconUrl(), reward.getShareTitle(), reward.getShareUrl() + "?userCode=" + currentUser.getInviteCode(), reward.getShareContent(), WechatMoments.NAME);
                    }
                } else {
                    Intent intent = new Intent(PullNewActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        llInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    Intent intent = new Intent(PullNewActivity.this, MyInviteCodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PullNewActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        btnMyInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    Intent intent = new Intent(PullNewActivity.this, MyInviteActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(PullNewActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        btnRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the rules page in the in-app web screen with a fixed title and address and
                // sharing turned off; no login is needed for it.
                Intent intent = new Intent(PullNewActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "邀新福利");
                intent.putExtra("EXTRA_URL", "https://www.invite-site.example/new/InviteNewWelfare.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Changes the height on the spacer's existing layout params without calling setLayoutParams,
     * so it relies on running in onCreate before the first layout. From KitKat on the spacer takes
     * the status bar height; below that it collapses to 0.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
            layoutParams.height = statusBarHeight;
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * link serves as both the title link and the shared link; platform is Wechat.NAME or
     * WechatMoments.NAME, depending on which share row was tapped.
     */
    public final void showShareDialog(String imgUrl, String title, String link, String content, String platform) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 标题
        oks.setTitle(title);
        // 标题跳转链接
        oks.setTitleUrl(link);
        // 分享文本
        oks.setText(content);
        // 网络图片地址
        oks.setImageUrl(imgUrl);
        // 分享链接
        oks.setUrl(link);
        oks.setPlatform(platform);
        // 启动分享GUI
        oks.show(this);

    }

    /**
     * setContentView must come before ButterKnife.bind, and bind must come before the next three
     * calls, because each of them uses bound views.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_new);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        bindClickListeners();
        loadInviteReward();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so each visit's start and end pair
        // up.
        StatService.onPageEnd(this, "PullNewActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PullNewActivity");
    }
}
