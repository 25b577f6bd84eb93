/*
 * Lists the signed-in user's invitation notifications, page by page, with pull-to-refresh and
 * load-more, and marks that category read. onCreate binds the views, requests page 1 and posts
 * message classify id 8 to MESSAGE_READ. The refresh and load-more listeners adjust page and
 * loadingMore, then call loadInviteInfos. Its callback hands results to populateList, which
 * appends or replaces according to loadingMore, or calls onLoadFailed on error. inviteInfos is the
 * same list object the adapter displays.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.InviteInfo;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请通知页
 */
public class InviteInfoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Loaded from AppDatabase in onCreate; both requests send its user id, so it must not be null.
     */
    public UserBean userBean;
    /**
     * Remains null until the first non-empty page; after that it is shared with the adapter and
     * changed only through populateList.
     */
    public List<InviteInfo> inviteInfos;
    public InviteInfoRecyclerAdapter adapter;
    /**
     * Page numbering starts at 1; each request sends page and a size of 30.
     */
    public int page = 1;
    public int pageSize = 30;
    /**
     * Marks an in-flight load-more, so the callbacks append rather than replace and can roll page
     * back.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_info);
        // Binding happens before setListeners touches ivBack and refreshLayout.
        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setListeners();
        loadInviteInfos();
        // The read mark runs alongside the first load; its empty callbacks ignore both outcomes.
        markMessagesRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"InviteInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"InviteInfoActivity");
    }

    /**
     * Loads the current invite page and passes it to populateList; failures show a toast and end
     * the pending refresh or load-more.
     */
    public final void loadInviteInfos() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("page",String.valueOf(page));
        params.put("size",String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.INVITE_INFO_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                // Any status other than 200 is treated like a network error: a toast plus
                // onLoadFailed.
                Result result = new Gson().fromJson(data,Result.class);
                if(result.getStatus() == 200){
                    // The untyped getData() value is serialised to JSON and parsed again with a
                    // TypeToken to obtain List<InviteInfo>.
                    List<InviteInfo> arr = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<InviteInfo>>() {}.getType());
                    populateList(arr);
                }else {
                    ToastUtil.showShortToast(InviteInfoActivity.this,"获取邀请信息失败:"+result.getStatus());
                    onLoadFailed();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(InviteInfoActivity.this,message);
                onLoadFailed();
            }
        });
    }

    /**
     * Reverses the increment made by onLoadMore: page 3 after a failed load-more returns to 2, so
     * retrying requests 3 again. Otherwise it just ends the refresh animation.
     */
    private void onLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            page = page - 1;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes populateList replace the list, since loadingMore stays
                // false on this path.
                page = 1;
                loadInviteInfos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request starts, since the callback decides append versus rollback
                // from this flag.
                loadingMore = true;
                page = page + 1;
                loadInviteInfos();
            }
        });
    }

    public final void markMessagesRead() {
        ApiClient apiClient = new ApiClient(InviteInfoActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        // Classify id 8 is the category the server marks as read for this user.
        params.put("messageClassifyId", "8");
        apiClient.post2(params, ApiUrls.MESSAGE_READ, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {

            }
            @Override
            public void onError(String message) {
            }
        });
    }

    public final void populateList(List<InviteInfo> list) {
        // Both references null means nothing has been shown yet. If the first page is empty they
        // stay null, so a later refresh re-enters this branch and builds the adapter then.
        if (inviteInfos == null && adapter == null) {//第一次进入
            if (list != null && !list.isEmpty()) {
                inviteInfos = new ArrayList<>();
                inviteInfos.addAll(list);
                adapter = new InviteInfoRecyclerAdapter(InviteInfoActivity.this,inviteInfos);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
            // Ends both indicators and clears the flag, since a first load may come from either
            // path.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {//刷新数据 || 加载更多
            if (loadingMore) {//加载更多
                // A load-more that returns nothing leaves the rows unchanged, yet page stays
                // advanced.
                if (list != null && !list.isEmpty()) {
                    // Appends after the current items: holding 60 and receiving 30 gives
                    // notifyItemRangeInserted(60, 30).
                    int start = inviteInfos.size();
                    inviteInfos.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {//刷新数据
                // A refresh that returns items replaces them all. An empty refresh swaps in the
                // empty view and keeps the previous items in the list.
                if (list != null && !list.isEmpty()) {
                    inviteInfos.clear();
                    inviteInfos.addAll(list);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
