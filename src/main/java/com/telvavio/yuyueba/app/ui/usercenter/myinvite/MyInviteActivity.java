/*
 * Shows the signed-in user's invite list. onCreate binds the views, reads the stored user, gives
 * the RecyclerView a vertical layout manager and calls loadInvites, which POSTs a signed request
 * for page pageNum and hands the parsed reply to updateInviteList. updateInviteList builds the
 * adapter on the first non-empty reply. After that it either appends rows (when loadingMore is
 * set) or replaces them, and it switches between the list and the empty layout. onRestart resets
 * pageNum to 1 and reloads, and onResume/onPause bracket the page for StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 我的邀请
 */
public class MyInviteActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Created together with adapter on the first non-empty reply. Both stay null until then, which
     * is how updateInviteList tells a first load from later ones.
     */
    public List<MyInvite> inviteList;
    public MyInviteRecyclerAdapter adapter;

    /**
     * Read once in onCreate; loadInvites dereferences it, so AppDatabase must hold a user before
     * this screen opens.
     */
    public UserBean user;
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Selects the append branch of updateInviteList, which resets it to false after appending.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite);
        ButterKnife.bind(this);
        initBackButton();
        user = AppDatabase.getUser(this);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initBackButton();
        loadInvites();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyInviteActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // With pageNum back at 1 and an adapter already present, the reply goes through the
        // replace branch of updateInviteList, so the rows reflect changes made while the screen
        // was stopped.
        pageNum = 1;
        loadInvites();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyInviteActivity");
    }

    /**
     * 获取我的邀请列表
     */
    public final void loadInvites() {
        ApiClient apiClient = new ApiClient(MyInviteActivity.this);
        // Unix time in seconds, e.g. 1234567 ms gives "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps the keys sorted for SignUtils.sign. It holds the stored token, which is
        // signed but not sent, while pageNum and pageSize are sent but not signed.
        SortedMap<String, String> sSrc = new TreeMap<String, String>();
        sSrc.put("userId", user.getUserId());
        sSrc.put("nonceStr", nonceStr);
        sSrc.put("timestamp", timestamp);
        sSrc.put("token", PreferenceHelper.getInstance().getString("current_token"));

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", sSrc));

        String myInviteListUrl = ApiUrls.MY_INVITE_LIST;
        apiClient.post2(params, myInviteListUrl, new MainThreadCallback() {
            @Override
            public void onError(String err) {
                // A transport error only shows a toast; the list state is left unchanged.
                ToastUtil.showShortToast(MyInviteActivity.this, err);
            }

            @Override
            public void onSuccess(String content) {
                // The reply is a Result envelope; a null parse result is ignored without any
                // message.
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // data comes back from Gson as a generic tree, so it is written back to
                        // JSON and re-read with a TypeToken to get typed MyInvite objects.
                        String json = new Gson().toJson(result.getData());
                        List<MyInvite> invites = new Gson().fromJson(json, new TypeToken<List<MyInvite>>() {
                        }.getType());
                        updateInviteList(invites);
                    } else {
                        // The status code is shown in the toast, e.g. a 500 reply shows
                        // "获取我的邀请列表失败:500".
                        ToastUtil.showShortToast(MyInviteActivity.this, "获取我的邀请列表失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    public final void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 更新我的邀请列表
     */
    public final void updateInviteList(List<MyInvite> invites) {
        // The first-load branch is taken while no adapter exists. An empty first reply shows the
        // empty layout and leaves both fields null, so the next reply is again treated as a first
        // load.
        if (inviteList == null && adapter == null) {
            if (invites != null && !invites.isEmpty()) {
                inviteList = new ArrayList<>();
                inviteList.addAll(invites);
                adapter = new MyInviteRecyclerAdapter(this, inviteList);
                adapter.setHasStableIds(false);     //如果固定了建议使用true，可以防止闪烁
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingMore) {
            //加载更多
            if (invites != null && !invites.isEmpty()) {
                inviteList.addAll(invites);
                // The start index is the size after adding minus the added count, e.g. 30 rows
                // plus 5 new gives size 35 and inserts 5 items at 30.
                adapter.notifyItemRangeInserted(inviteList.size() - invites.size(), invites.size());
            }
            loadingMore = false;
            // Ends the SmartRefreshLayout footer animation whether or not rows were added.
            refreshLayout.finishLoadMore();
        } else {
            //下拉刷新
            if (invites != null && !invites.isEmpty()) {
                inviteList.clear();
                inviteList.addAll(invites);
                adapter.notifyDataSetChanged();

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty reply leaves the previous rows in inviteList; only the visibility
                // changes.
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Ends the pull-to-refresh header animation for both outcomes.
            refreshLayout.finishRefresh();
        }
    }
}
