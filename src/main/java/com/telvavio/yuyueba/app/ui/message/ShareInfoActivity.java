/*
 * Lists, page by page, the share messages the server returns for the current user, with
 * pull-to-refresh and load-more. onCreate sets up the list, attaches the listeners, requests the
 * first page and reports the message category as read. Every request goes through
 * requestShareInfos, which reads page and pageSize; a successful reply goes to onShareInfosLoaded
 * and any failure to onShareInfosFailed. The loadingMore flag, set by the load-more listener and
 * cleared by both handlers, decides whether a reply is appended or replaces the list.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareInfo;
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

public class ShareInfoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;

    private UserBean currentUser;
    private List<ShareInfo> shareInfos;
    private ShareInfoRecyclerAdapter adapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and load-more moves it
     * forward.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * True from a load-more until its reply or failure is handled; both result handlers reset it.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_info);
        ButterKnife.bind(this);
        // Must be set before requestShareInfos and markClassifyRead, which both read its user id.
        currentUser = AppDatabase.getUser(this);

        // 设置布局
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);

        // 监听事件
        bindListeners();

        // 加载数据
        requestShareInfos();

        markClassifyRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShareInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShareInfoActivity");
    }

    /**
     *  请求数据
     */
    private void requestShareInfos() {

        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", currentUser.getUserId());
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(pageSize));
        // Status 200 replies are parsed into ShareInfo items. Any other status and any transport
        // error both show a toast and end up in onShareInfosFailed.
        apiClient.get2(map, ApiUrls.QUERY_ALL_BY_SHARE_MESSAGE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String info) {
                Result result = new Gson().fromJson(info, Result.class);
                if (result.getStatus() == 200) {
                    String json = new Gson().toJson(result.getData());
                    // The data field is serialized to JSON again and parsed with a TypeToken so
                    // Gson produces a List<ShareInfo>.
                    List<ShareInfo> shareInfoList = new Gson().fromJson(json, new TypeToken<List<ShareInfo>>(){}.getType());
                    onShareInfosLoaded(shareInfoList);
                } else {
                    ToastUtil.showShortToast(ShareInfoActivity.this, "获取被分享信息失败:" + result.getStatus());
                    onShareInfosFailed();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(ShareInfoActivity.this, error);
                onShareInfosFailed();
            }
        });
    }

    private void bindListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1, and since loadingMore stays false, its reply
                // replaces the list.
                page = 1;
                requestShareInfos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // The page stays advanced even when the request returns nothing.
                page++;
                requestShareInfos();
            }
        });
    }

    private void onShareInfosLoaded(List<ShareInfo> list) {

        // Both stay null until a non-empty page arrives, so after an empty first reply the next
        // reply also takes this branch, and the empty view is shown each time.
        if (shareInfos == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                shareInfos = new ArrayList<>();
                shareInfos.addAll(list);
                adapter = new ShareInfoRecyclerAdapter(this, shareInfos);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // New items go after the existing ones: with 30 rows shown and 30 more
                    // arriving, rows 30 to 59 are reported as inserted.
                    int insertStart = shareInfos.size();
                    shareInfos.addAll(list);
                    adapter.notifyItemRangeInserted(insertStart, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh with items replaces the whole list; an empty refresh keeps the old
                // items but hides the list behind the empty view.
                if (list != null && !list.isEmpty()) {
                    shareInfos.clear();
                    shareInfos.addAll(list);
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

    private void onShareInfosFailed() {
        if (loadingMore) {
            // A failed load-more undoes its page++: if page 3 fails, page returns to 2 and the
            // next load-more asks for 3 again. A failed refresh leaves page at 1.
            page--;
        }
        loadingMore = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void markClassifyRead() {

        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", currentUser.getUserId());
        // The read mark is posted once each time the screen is created; both callbacks ignore the
        // outcome, so a failure is neither shown nor retried.
        map.put("messageClassifyId", String.valueOf(6));
        apiClient.post2(map, ApiUrls.MESSAGE_READ, new MainThreadCallback() {
            @Override
            public void onSuccess(String info) {

            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
