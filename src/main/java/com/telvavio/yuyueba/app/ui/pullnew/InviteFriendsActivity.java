/*
 * Shows the invite-friends screen: the user's invite code, two paged invite lists under switchable
 * tabs, a scrolling tip line, and buttons that share a link carrying the invite code to WeChat
 * friends or Moments. onCreate loads the stored user, sets up both lists and the click handlers,
 * then starts the network requests for the share reward data, the two first pages of invites and,
 * through initSharePopup, the tip text. Each request parses the server's Result envelope on the
 * main thread and writes its state back into the activity's fields. Each list keeps its own page
 * number, page size and load-more flag, which the show methods read to decide whether a response
 * replaces or extends the list. The share handlers do nothing until the reward data has arrived.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.InviteReward;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.MyInviteCodeActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.telvavio.yuyueba.app.widget.MarqueeTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.api.ApiUrls;
import app.dialog.BottomSharePopup;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 邀请朋友界面
 */
public class InviteFriendsActivity extends BaseActivity {
    /**
     * Loaded once in onCreate; its user id and token feed the signed list requests, so it must be
     * set before any load method runs.
     */
    public UserBean currentUser;
    /**
     * Stays null until requestInviteReward succeeds; every share path checks it and skips sharing
     * while it is null.
     */
    public InviteReward inviteReward;
    /**
     * Created only on the first non-empty response in showLaXinInvites, together with
     * laXinInvites, and reused afterwards.
     */
    public LaXinRecyclerAdapter laXinAdapter;
    public ZhaoShangRecyclerAdapter zhaoShangAdapter;
    /**
     * Backing list owned by laXinAdapter; it is changed in place so the adapter's notify calls
     * match its contents.
     */
    public List<MyInvite> laXinInvites;
    /**
     * 1-based page requested next; the "more" button raises it before calling loadLaXinInvites.
     */
    public int laXinPageNum = 1;
    /**
     * Rows asked for per request, so page 2 returns items 4 to 6.
     */
    public int laXinPageSize = 3;
    /**
     * True while a "more" request is pending; tells showLaXinInvites to append rather than
     * replace.
     */
    public boolean laXinLoadingMore = false;
    /**
     * Same roles as the LaXin fields above, for the ZhaoShang tab.
     */
    public List<MyInvite> zhaoShangInvites;
    public int zhaoShangPageNum = 1;
    public int zhaoShangPageSize = 3;
    public boolean zhaoShangLoadingMore = false;
    /**
     * Built in initSharePopup; the ivInviteFriends handler shows it only when it exists and is not
     * already showing.
     */
    public BottomSharePopup sharePopup;

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvRightText)
    public TextView tvRightText;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.ivInviteFriends)
    public ImageView ivInviteFriends;
    @BindView(R.id.llCount1Layout)
    public LinearLayout llCount1Layout;
    @BindView(R.id.tvCount1)
    public TextView tvCount1;
    @BindView(R.id.tvInviteCodeText1)
    public TextView tvInviteCodeText1;
    @BindView(R.id.llCount2Layout)
    public LinearLayout llCount2Layout;
    @BindView(R.id.tvCount2)
    public TextView tvCount2;
    @BindView(R.id.tvInviteCodeText2)
    public TextView tvInviteCodeText2;
    @BindView(R.id.rlInviteWeChatLayout)
    public RelativeLayout rlInviteWeChatLayout;
    @BindView(R.id.rlInviteFriendsLayout)
    public RelativeLayout rlInviteFriendsLayout;
    @BindView(R.id.rlInviteCodeLayout)
    public RelativeLayout rlInviteCodeLayout;
    @BindView(R.id.tvInviteCode)
    public TextView tvInviteCode;
    @BindView(R.id.llLaXinTabItemLayout)
    public LinearLayout llLaXinTabItemLayout;
    @BindView(R.id.tvLaXinTitle)
    public TextView tvLaXinTitle;
    @BindView(R.id.viewLaXinLine)
    public View viewLaXinLine;
    @BindView(R.id.llZhaoShangTabItemLayout)
    public LinearLayout llZhaoShangTabItemLayout;
    @BindView(R.id.tvZhaoShangTitle)
    public TextView tvZhaoShangTitle;
    @BindView(R.id.viewZhaoShangLine)
    public View viewZhaoShangLine;
    @BindView(R.id.llLaXinListLayout)
    public LinearLayout llLaXinListLayout;
    @BindView(R.id.recyclerLaXinView)
    public RecyclerView recyclerLaXinView;
    @BindView(R.id.ivLaXinMore)
    public ImageView ivLaXinMore;
    @BindView(R.id.llZhaoShangListLayout)
    public LinearLayout llZhaoShangListLayout;
    @BindView(R.id.recyclerZhaoShangView)
    public RecyclerView recyclerZhaoShangView;
    @BindView(R.id.ivZhaoShangMore)
    public ImageView ivZhaoShangMore;
    @BindView(R.id.llInviteCodeLayout)
    public LinearLayout llInviteCodeLayout;
    @BindView(R.id.tvTopTip)
    public MarqueeTextView tvTopTip;

    /**
     * Binding must come before any view access, and currentUser must be loaded before the invite
     * code is shown and before the signed list requests read its id and token.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);

        //初始化一下数据
        currentUser = AppDatabase.getUser(this);
        //初始化列表
        initRecyclerViews();

        // Shows the code from the user loaded above; the clipboard handler instead reads a fresh
        // copy of the user at click time.
        tvInviteCode.setText(currentUser.getInviteCode());
        //设置点击监听事件
        initClickListeners();
        //获取奖励数据
        requestInviteReward();
        //拉新的邀请列表
        loadLaXinInvites();
        //招商的邀请列表
        loadZhaoShangInvites();
        //初始化邀请分享弹窗
        initSharePopup();
    }

    /**
     * 获取奖励数据
     */
    public final void requestInviteReward() {
        // Sends a GET with a null parameter map; only a status of 200 stores the reward, and other
        // statuses or errors leave inviteReward null.
        ApiClient client = new ApiClient(this);
        HashMap<String, String> requestMap = null;
        String url = ApiUrls.INVITE_REWARD;
        client.get2(requestMap, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // The data field arrives as a generic structure, so it is turned back into
                    // JSON and parsed again with a TypeToken to get a typed InviteReward.
                    String jsonString = new Gson().toJson(result.getData());
                    inviteReward = new Gson().fromJson(jsonString, new TypeToken<InviteReward>() {
                    }.getType());
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 获取拉新的数据
     */
    public final void loadLaXinInvites() {
        ApiClient client = new ApiClient(this);
        // Timestamp in seconds, and a 16-character random nonce, both go into the signature and
        // the request.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap keeps keys sorted (nonceStr, timestamp, token, userId), so the signature is
        // built over a fixed key order; the token is signed but never sent, while pageNum and
        // pageSize are sent but not signed.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("userId", currentUser.getUserId());
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timeStamp);
        sortedMap.put("token", currentUser.getToken());
        //生成签名
        String signString = SignUtils.sign("UTF-8", sortedMap);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", currentUser.getUserId());
        requestMap.put("nonceStr", nonceStr);
        requestMap.put("timestamp", timeStamp);
        requestMap.put("pageNum", String.valueOf(laXinPageNum));
        requestMap.put("pageSize", String.valueOf(laXinPageSize));
        requestMap.put("sign", signString);
        String url = ApiUrls.LAXIN_INVITES;
        // Captures the load-more mode when the request is built; it is written back just before
        // showLaXinInvites reads it, so the response is handled in the mode this request was sent
        // in.
        final boolean loadingMore = laXinLoadingMore;
        client.post2(requestMap, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    String jsonString = new Gson().toJson(result.getData());
                    // Parses data as a list of MyInvite; a null or empty list is passed on and
                    // handled in showLaXinInvites.
                    List<MyInvite> invites = new Gson().fromJson(jsonString, new TypeToken<List<MyInvite>>() {
                    }.getType());
                    laXinLoadingMore = loadingMore;
                    showLaXinInvites(invites);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 获取上部浮动提示
     */
    public final void loadTopTipText() {
        // Fetches the tip strings for the marquee line at the top; called from initSharePopup, not
        // from onCreate directly.
        ApiClient client = new ApiClient(this);

        HashMap<String, String> param = new HashMap<>();
        String url = ApiUrls.TOP_TIP;
        client.get2(param, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    String jsonString = new Gson().toJson(result.getData());
                    List<String> tips = new Gson().fromJson(jsonString, new TypeToken<List<String>>() {
                    }.getType());
                    String tipsString = "";
                    // Joins the tips with no separator, so ["A", "B"] is shown as "AB".
                    for (int index = 0; index < tips.size(); index++) {
                        tipsString += tips.get(index);
                    }
                    tvTopTip.setText(tipsString);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 获取招商的数据
     */
    public final void loadZhaoShangInvites() {
        ApiClient client = new ApiClient(this);
        // Same signing and paging as loadLaXinInvites, using the ZhaoShang page fields and URL.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("userId", currentUser.getUserId());
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timeStamp);
        sortedMap.put("token", currentUser.getToken());
        //生成签名
        String signString = SignUtils.sign("UTF-8", sortedMap);

        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("userId", currentUser.getUserId());
        requestMap.put("nonceStr", nonceStr);
        requestMap.put("timestamp", timeStamp);
        requestMap.put("pageNum", String.valueOf(zhaoShangPageNum));
        requestMap.put("pageSize", String.valueOf(zhaoShangPageSize));
        requestMap.put("sign", signString);
        String url = ApiUrls.ZHAOSHANG_INVITES;
        // Same capture and write-back of the load-more mode as in loadLaXinInvites.
        final boolean loadingMore = zhaoShangLoadingMore;
        client.post2(requestMap, url, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    String jsonString = new Gson().toJson(result.getData());
                    List<MyInvite> invites = new Gson().fromJson(jsonString, new TypeToken<List<MyInvite>>() {
                    }.getType());
                    zhaoShangLoadingMore = loadingMore;
                    showZhaoShangInvites(invites);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 设置点击监听事件
     */
    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the rules page in the shared web screen with sharing turned off.
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviteFriendsActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "规则");
                intent.putExtra("EXTRA_URL", "https://www.rules-host.example/new/InviteNewWelfare.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
        // Login state is read from preferences on every click and is false when nothing is stored,
        // so such users are sent to the WeChat login screen instead of seeing the popup.
        ivInviteFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (loginStatus) {
                    if (sharePopup != null && !sharePopup.isShowing()) {
                        // Dims the whole window to 40% opacity behind the popup, which is anchored
                        // at the bottom centre of the root layout.
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 0.4f;
                        getWindow().setAttributes(params);
                        sharePopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    Intent intent = new Intent(InviteFriendsActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        rlInviteWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (loginStatus) {
                    if (inviteReward != null) {
                        UserBean userBean = AppDatabase.getUser(InviteFriendsActivity.this);
                        // The share link is the reward's share URL plus the user's invite code,
                        // e.g. ".../share" becomes ".../share?userCode=AB12"; this button targets
                        // WeChat friends.
                        showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + userBean.getInviteCode(), inviteReward.getShareContent(), Wechat.NAME);
                    }
                } else {
                    Intent intent = new Intent(InviteFriendsActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlInviteFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (loginStatus) {
                    if (inviteReward != null) {
                        UserBean userBean = AppDatabase.getUser(InviteFriendsActivity.this);
                        // Same link as the WeChat button, but shared to WeChat Moments.
                        showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + userBean.getInviteCode(), inviteReward.getShareContent(), WechatMoments.NAME);
                    }
                } else {
                    Intent intent = new Intent(InviteFriendsActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        rlInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean loginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                if (loginStatus) {
                    Intent intent = new Intent(InviteFriendsActivity.this, MyInviteCodeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(InviteFriendsActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Selected tab: 17sp bold red title with a visible underline; the other tab gets 15sp
        // normal grey and an INVISIBLE underline, which keeps its space, while the other list is
        // GONE and takes no space.
        llLaXinTabItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLaXinTitle.setTextSize(17);
                tvLaXinTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvLaXinTitle.setTextColor(Color.parseColor("#f4472a"));
                viewLaXinLine.setVisibility(View.VISIBLE);
                tvZhaoShangTitle.setTextSize(15);
                tvZhaoShangTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvZhaoShangTitle.setTextColor(Color.parseColor("#333333"));
                viewZhaoShangLine.setVisibility(View.INVISIBLE);

                llLaXinListLayout.setVisibility(View.VISIBLE);
                llZhaoShangListLayout.setVisibility(View.GONE);
            }
        });
        // Mirror of the LaXin tab handler with the roles swapped.
        llZhaoShangTabItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvZhaoShangTitle.setTextSize(17);
                tvZhaoShangTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvZhaoShangTitle.setTextColor(Color.parseColor("#f4472a"));
                viewZhaoShangLine.setVisibility(View.VISIBLE);
                tvLaXinTitle.setTextSize(15);
                tvLaXinTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvLaXinTitle.setTextColor(Color.parseColor("#333333"));
                viewLaXinLine.setVisibility(View.INVISIBLE);

                llZhaoShangListLayout.setVisibility(View.VISIBLE);
                llLaXinListLayout.setVisibility(View.GONE);
            }
        });
        // Sets the flag and moves to the next page before loading, so the request asks for that
        // page and its response is appended.
        ivLaXinMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                laXinLoadingMore = true;
                laXinPageNum++;
                loadLaXinInvites();
            }
        });
        ivZhaoShangMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhaoShangLoadingMore = true;
                zhaoShangPageNum++;
                loadZhaoShangInvites();
            }
        });
        // Copies the invite code of the user read at click time to the clipboard and confirms with
        // a toast.
        llInviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean user = AppDatabase.getUser(InviteFriendsActivity.this);
                ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                manager.setText(user.getInviteCode());
                CommonDialogs.showMessageToast(InviteFriendsActivity.this, "复制成功");
            }
        });
    }

    /**
     * 初始化列表
     */
    public final void initRecyclerViews() {
        // Each list gets its own vertical FullyLinearLayoutManager; a RecyclerView needs its
        // layout manager before it can show the adapter set later in the show methods.
        FullyLinearLayoutManager laXinLayoutManager = new FullyLinearLayoutManager(this);
        //设置列表方向
        laXinLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        //设置RecyclerView的布局管理对象
        recyclerLaXinView.setLayoutManager(laXinLayoutManager);

        FullyLinearLayoutManager zhaoShangLayoutManager = new FullyLinearLayoutManager(this);
        //设置列表方向
        zhaoShangLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        //设置RecyclerView的布局管理对象
        recyclerZhaoShangView.setLayoutManager(zhaoShangLayoutManager);
    }

    /**
     * 初始化邀请分享弹窗
     */
    public final void initSharePopup() {
        // Popup choices share the same link as the two WeChat buttons; they also need inviteReward
        // but do not check login, since the popup is only opened after that check.
        this.sharePopup = new BottomSharePopup(this, new BottomSharePopup.ShareListener() {
            @Override
            public void onWechatFriendsClick() {
                if (inviteReward != null) {
                    UserBean userBean = AppDatabase.getUser(InviteFriendsActivity.this);
                    showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + userBean.getInviteCode(), inviteReward.getShareContent(), Wechat.NAME);
                }
            }

            @Override
            public void onWechatCircleClick() {
                if (inviteReward != null) {
                    UserBean userBean = AppDatabase.getUser(InviteFriendsActivity.this);
                    showShareDialog(inviteReward.getShareIconUrl(), inviteReward.getShareTitle(), inviteReward.getShareUrl() + "?userCode=" + userBean.getInviteCode(), inviteReward.getShareContent(), WechatMoments.NAME);
                }
            }
        });
        //加载上部浮动提示
        loadTopTipText();
    }

    /**
     * 显示拉新邀请列表
     */
    public final void showLaXinInvites(List<MyInvite> invites) {
        // First response: the list and adapter are created only if it has rows, so an empty first
        // page leaves both null and the next response is again treated as the first.
        if (laXinInvites == null && laXinAdapter == null) {
            if (invites != null && !invites.isEmpty()) {
                laXinInvites = new ArrayList<>();
                laXinInvites.addAll(invites);
                laXinAdapter = new LaXinRecyclerAdapter(this, laXinInvites);
                laXinAdapter.setHasStableIds(false);
                recyclerLaXinView.setAdapter(laXinAdapter);
            }
        } else {
            // Load-more response: new rows go after the current ones, e.g. 3 rows plus 2 new gives
            // startPosition 3 and an inserted range of 2; the flag is cleared even when nothing
            // came back.
            if (laXinLoadingMore) {
                if (invites != null && !invites.isEmpty()) {
                    int startPosition = laXinInvites.size();
                    laXinInvites.addAll(invites);
                    laXinAdapter.notifyItemRangeInserted(startPosition, invites.size());
                }
                laXinLoadingMore = false;
            } else {
                // Refresh response: contents are replaced in place, and an empty response keeps
                // the rows already shown.
                if (invites != null && !invites.isEmpty()) {
                    laXinInvites.clear();
                    laXinInvites.addAll(invites);
                    laXinAdapter.notifyItemRangeChanged(0, laXinInvites.size());
                }
            }
        }
    }

    /**
     * 显示招商邀请列表
     */
    public final void showZhaoShangInvites(List<MyInvite> invites) {
        // Same three cases as showLaXinInvites, applied to the ZhaoShang list, adapter and flag.
        if (zhaoShangInvites == null && zhaoShangAdapter == null) {
            if (invites != null && !invites.isEmpty()) {
                zhaoShangInvites = new ArrayList<>();
                zhaoShangInvites.addAll(invites);
                zhaoShangAdapter = new ZhaoShangRecyclerAdapter(this, zhaoShangInvites);
                zhaoShangAdapter.setHasStableIds(false);
                recyclerZhaoShangView.setAdapter(zhaoShangAdapter);
            }
        } else {
            if (zhaoShangLoadingMore) {
                if (invites != null && !invites.isEmpty()) {
                    int startPosition = zhaoShangInvites.size();
                    zhaoShangInvites.addAll(invites);
                    zhaoShangAdapter.notifyItemRangeInserted(startPosition, invites.size());
                }
                zhaoShangLoadingMore = false;
            } else {
                if (invites != null && !invites.isEmpty()) {
                    zhaoShangInvites.clear();
                    zhaoShangInvites.addAll(invites);
                    zhaoShangAdapter.notifyItemRangeChanged(0, zhaoShangInvites.size());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking under this screen's name; onPause ends it with the same name so the
        // two calls pair up.
        StatService.onPageStart(this, "InviteFriendsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "InviteFriendsActivity");
    }

    /**
     * 显示分享弹窗
     */
    public final void showShareDialog(String pictureUrl, String shareTitle, String shareUrl, String shareText, String type) {
        // Builds a one-time share with ShareSDK's OnekeyShare: the same link is set as both the
        // title link and the content link, and setPlatform sends the share straight to the given
        // platform, Wechat or WechatMoments, instead of offering a choice.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        oks.setImageUrl(pictureUrl);
        oks.setUrl(shareUrl);
        oks.setPlatform(type);
        oks.show(this);
    }
}
