/*
 * Shows the user's invite totals and a paged list of invited users, with buttons to share an
 * invite link or open the invite-code screen. onCreate binds the views, reads the stored user,
 * wires the listeners and starts two independent requests. The reward request fills inviteReward,
 * which the share buttons need before they do anything. The signed list request fills the three
 * counters and passes the page to showInviteList. pageNum, loadingMore, invites and adapter are
 * shared between refresh, load-more and the response handler, and decide whether a page replaces
 * or extends the list.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeInviteData;
import com.telvavio.yuyueba.app.model.InviteReward;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 邀请好友Activity
 */
public class HomeInviteActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.rlInviteWeChatLayout)
    public RelativeLayout rlInviteWeChatLayout;
    @BindView(R.id.rlInviteFriendsLayout)
    public RelativeLayout rlInviteFriendsLayout;
    @BindView(R.id.rlInviteCodeLayout)
    public RelativeLayout rlInviteCodeLayout;
    @BindView(R.id.tvInviteCount)
    public TextView tvInviteCount;
    @BindView(R.id.tvRealInviteCount)
    public TextView tvRealInviteCount;
    @BindView(R.id.tvYongJinCount)
    public TextView tvYongJinCount;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlTitleLayoutCopy)
    public RelativeLayout rlTitleLayoutCopy;
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    /**
     * Read once in onCreate; loadInviteList calls methods on it, so it must be set before the
     * first list request.
     */
    public UserBean currentUser;
    /**
     * The most recent list response; the three counters are read from it on every successful page.
     */
    public HomeInviteData inviteData;
    /**
     * Stays null until loadInviteReward succeeds, and on failure it stays null; both share buttons
     * do nothing while it is null.
     */
    public InviteReward inviteReward;
    /**
     * Backing list handed to the adapter when it is first built, then changed in place so the
     * adapter sees the new rows.
     */
    public List<MyInvite> invites;
    public HomeInviteRecyclerAdapter adapter;
    /**
     * 1-based page number sent to the server: refresh resets it to 1, load-more adds 1, and a
     * failed load-more takes the 1 back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells showInviteList to append rather than replace. The load-more callback sets it, and an
     * append or a failed load-more clears it.
     */
    public boolean loadingMore = false;
    /**
     * Recomputed from the copied title bar's height on every app bar offset change.
     */
    public int scrollRange = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_invite);

        // Binding must come before setupRecyclerView and setupListeners, which both use the bound
        // views.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#EB152E"), false);
        setupRecyclerView();
        // Must run before loadInviteList below, which reads userId and token from this user.
        currentUser = AppDatabase.getUser(this);
        setupListeners();
        // The two requests are not chained, so their responses may arrive in either order.
        loadInviteReward();
        loadInviteList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(this, "HomeInviteActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"HomeInviteActivity");
    }

    public final void setupRecyclerView() {
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 with loadingMore cleared makes the response replace the
                // list instead of extending it.
                pageNum = 1;
                loadingMore = false;
                loadInviteList();
                // The indicator closes after a fixed 1000 ms delay, whether or not the response
                // has arrived.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the returned page is appended. A failed request steps
                // pageNum back.
                loadingMore = true;
                pageNum += 1;
                loadInviteList();
                // As with refresh, the footer closes on a fixed delay that does not depend on the
                // request.
                refreshLayout.finishLoadMore(1000);
            }
        });

        rlInviteWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag comes from preferences and defaults to false, so a missing entry
                // sends the user to the login screen.
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    if (inviteReward != null) {
                        UserBean userBeanData = AppDatabase.getUser(HomeInviteActivity.this);
                        String shareIconUrl = inviteReward.getShareIconUrl();
                        String shareTitle = inviteReward.getShareTitle();
                        // Appends the user's invite code as a userCode query parameter. For
                        // example, base link U and code AB12 give "U?userCode=AB12".
                        String shareUrl = inviteReward.getShareUrl() + "?userCode=" + userBeanData.getInviteCode();
                        String shareContent = inviteReward.getShareContent();
                        // Wechat.NAME sends the share to a WeChat chat; the next handler is the
                        // same except that it targets WechatMoments.NAME.
                        showShareMenu(shareIconUrl, shareTitle, shareUrl, shareContent, Wechat.NAME);
                    }
                } else {
                    Intent loginIntent = new Intent(HomeInviteActivity.this, WeChatLoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });

        rlInviteFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    if (inviteReward != null) {
                        UserBean userBeanData = AppDatabase.getUser(HomeInviteActivity.this);
                        String shareIconUrl = inviteReward.getShareIconUrl();
                        String shareTitle = inviteReward.getShareTitle();
                        String shareUrl = inviteReward.getShareUrl() + "?userCode=" + userBeanData.getInviteCode();
                        String shareContent = inviteReward.getShareContent();
                        // Shares to WeChat Moments; everything else matches the previous handler.
                        showShareMenu(shareIconUrl, shareTitle, shareUrl, shareContent, WechatMoments.NAME);
                    }
                } else {
                    Intent loginIntent = new Intent(HomeInviteActivity.this, WeChatLoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });

        rlInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same login check as the share buttons; it does not need inviteReward.
                boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (isLogin) {
                    Intent inviteCodeIntent = new Intent(HomeInviteActivity.this, MyInviteCodeActivity.class);
                    startActivity(inviteCodeIntent);
                } else {
                    Intent loginIntent = new Intent(HomeInviteActivity.this, WeChatLoginActivity.class);
                    startActivity(loginIntent);
                }
            }
        });

        // Fade the copied title bar in as the app bar collapses
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title height is read on each call because it is 0 until layout has happened.
                scrollRange = rlTitleLayoutCopy.getHeight();

                // An offset of 0 means the bar is fully expanded, so the copied title is hidden
                // and the red status bar returns.
                if (Math.abs(verticalOffset) <= 0) {
                    rlTitleLayoutCopy.setAlpha(0);
                    statusBarView.setBackgroundResource(R.drawable.homeinvitetitlebg);
                    StatusBarCompat.setStatusBarColor(HomeInviteActivity.this, Color.parseColor("#EB152E"), false);
                } else if ((Math.abs(verticalOffset) > 0) && (Math.abs(verticalOffset) <= scrollRange)) {
                    // Alpha is the collapsed distance as a fraction of the title height. For
                    // example, a height of 120 and an offset of -30 give 30 / 120 = 0.25. A height
                    // of 0 never reaches this branch, so there is no division by zero.
                    float toolbar_alpha = Float.parseFloat(Math.abs(verticalOffset) + "") / scrollRange;
                    rlTitleLayoutCopy.setAlpha(toolbar_alpha);
                    // Any partial collapse switches to a white status bar with the last argument
                    // true.
                    StatusBarCompat.setStatusBarColor(HomeInviteActivity.this, Color.parseColor("#ffffff"), true);
                } else {
                    // Collapsed past the title height, the copy is fully opaque.
                    rlTitleLayoutCopy.setAlpha(1.0f);
                    StatusBarCompat.setStatusBarColor(HomeInviteActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
    }

    public final void loadInviteReward() {
        ApiClient apiClient = new ApiClient(this);
        // Sent with no parameters; failures are ignored and leave inviteReward as it was.
        apiClient.post2(null, ApiUrls.INVITE_REWARD, new MainThreadCallback() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(String message) {
                // Gson returns null for an empty body, which this check catches.
                Result result = new Gson().fromJson(message, Result.class);
                if (result == null) {
                    return;
                }

                if (result.getStatus() == 200) {
                    // The data object goes through JSON and back to turn it into the typed
                    // InviteReward.
                    String data = new Gson().toJson(result.getData());
                    inviteReward = new Gson().fromJson(data, new TypeToken<InviteReward>() {
                    }.getType());
                }
            }
        });
    }

    public final void loadInviteList() {
        ApiClient apiClient = new ApiClient(this);
        // Timestamp in whole seconds, plus a 16-character random nonce; both are signed and also
        // sent.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Parameters covered by the request signature
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", currentUser.getUserId());
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timeStamp);
        signParams.put("token", currentUser.getToken());
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUser.getUserId());
        params.put("platform", "android");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timeStamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);
        apiClient.post2(params, ApiUrls.HOME_INVITE_URL, new MainThreadCallback() {
            @Override
            public void onFailure(String message) {
                // Only a failed load-more is undone; a failed refresh or first load leaves the
                // screen and pageNum unchanged.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum -= 1;
                }
            }

            @Override
            public void onSuccess(String message) {
                Result result = new Gson().fromJson(message, Result.class);
                if (result == null) {
                    return;
                }

                // Any other status leaves the counters and the list untouched.
                if (result.getStatus() == 200) {
                    String data = new Gson().toJson(result.getData());
                    inviteData = new Gson().fromJson(data, new TypeToken<HomeInviteData>() {
                    }.getType());

                    // Concatenating with "" gives setText a String.
                    tvInviteCount.setText("" + inviteData.getInvitationCount());
                    tvRealInviteCount.setText("" + inviteData.getEffectiveInvitationCount());
                    tvYongJinCount.setText("" + inviteData.getInvitationIntegralCount());

                    // Copies the page into a fresh list, so showInviteList never gets the
                    // response's own list.
                    List<MyInvite> list = new ArrayList<>();
                    if (inviteData.getUserInvitationList() != null && !inviteData.getUserInvitationList().isEmpty()) {
                        for (int i = 0; i < inviteData.getUserInvitationList().size(); i++) {
                            MyInvite docInfo = inviteData.getUserInvitationList().get(i);
                            list.add(docInfo);
                        }

                        // Only reached when the page has rows, so an empty or absent page leaves
                        // the list and empty view as they were.
                        showInviteList(list);
                    }
                }
            }
        });
    }

    public final void showInviteList(List<MyInvite> list) {
        // No adapter yet means this is the first page to arrive, so the adapter is built here.
        if(invites == null &&
                adapter == null) {
            if (list == null ||
                    list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                invites = new ArrayList<>();
                invites.addAll(list);
                adapter = new HomeInviteRecyclerAdapter(this, invites);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Append mode: new rows are inserted after the existing ones. For example, with 30
            // shown and 30 arriving, positions 30–59 are inserted.
            if(loadingMore) {
                if(list != null &&
                        !list.isEmpty()) {
                    int start = invites.size();
                    invites.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }

                // Cleared even when the page was empty, so the next response replaces the list
                // unless another load-more is started.
                loadingMore = false;
            } else {
                if(list == null ||
                        list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Cleared and refilled rather than reassigned, because the adapter was built
                    // with this same list object.
                    invites.clear();
                    invites.addAll(list);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * shareTitleName carries the target platform name, not a title; the callers pass Wechat.NAME
     * or WechatMoments.NAME.
     */
    public final void showShareMenu(String shareIconUrl, String shareTitle, String shareUrl, String shareContent, String shareTitleName) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        // The same invite link is used both as the title link and as the shared page URL.
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setImageUrl(shareIconUrl);
        oks.setUrl(shareUrl);

        // Share directly to the given platform
        oks.setPlatform(shareTitleName);

        // Opens the share flow straight for the platform set above.
        oks.show(this);
    }
}
