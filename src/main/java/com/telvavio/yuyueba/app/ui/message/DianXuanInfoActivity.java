/*
 * Shows the signed-in user's 点宣 notifications as a paged list with pull-to-refresh and load-more,
 * and reports them read. onCreate binds the views, requests page 1 and posts a read mark for
 * message classify id 5 in parallel. The fields page, loadingMore, dianXuanInfos and adapter are
 * shared state. The refresh and load-more listeners set page and loadingMore before calling
 * loadDianXuanInfos. Its callback then either passes the page to populateList, which appends or
 * replaces based on loadingMore, or calls finishLoading, which undoes a failed page step.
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
import com.telvavio.yuyueba.app.model.DianXuanInfo;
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
 * 点宣通知页
 */
public class DianXuanInfoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Read from AppDatabase in onCreate; its user id is sent with both requests, so a stored user
     * must exist before this screen opens.
     */
    public UserBean userBean;
    /**
     * Stays null until a non-empty page arrives; the adapter holds this same list, so each change
     * here must be followed by a notify call on the adapter.
     */
    public List<DianXuanInfo> dianXuanInfos;
    public DianXuanInfoRecyclerAdapter adapter;
    /**
     * 1-based page number sent as "page"; pageSize goes out as "size" with every request.
     */
    public int page = 1;
    public int pageSize = 30;
    /**
     * True from onLoadMore until that request finishes; it tells populateList to append and tells
     * finishLoading to roll the page back.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxuan_info);
        // Must run before setListeners, which dereferences the bound views.
        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setListeners();
        loadDianXuanInfos();
        // Fire-and-forget: the callbacks below are empty, so a failed read mark is silent.
        markMessagesRead();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"DianXuanInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"DianXuanInfoActivity");
    }

    /**
     * Fetches the current page and hands it to populateList; non-200 statuses and transport errors
     * toast and end the pending refresh or load-more.
     */
    public final void loadDianXuanInfos() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("page",String.valueOf(page));
        params.put("size",String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.QUERY_ALL_CLICK_CHOICE_MESSAGE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                // Only status 200 counts as success; any other status is shown in the toast and
                // handled like a transport error.
                Result result = new Gson().fromJson(data,Result.class);
                if(result.getStatus() == 200){
                    // getData() is turned back into JSON and parsed again with a TypeToken so the
                    // payload becomes a typed List<DianXuanInfo>.
                    List<DianXuanInfo> arr = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<DianXuanInfo>>() {}.getType());
                    populateList(arr);
                }else {
                    ToastUtil.showShortToast(DianXuanInfoActivity.this,"获取点宣信息失败:"+result.getStatus());
                    finishLoading();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(DianXuanInfoActivity.this,message);
                finishLoading();
            }
        });
    }

    /**
     * Undoes the page step of a failed load-more: with page at 2 after onLoadMore, a failure sets
     * it back to 1, so the next load-more asks for page 2 again. A failed refresh only stops the
     * refresh indicator.
     */
    private void finishLoading() {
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
                // Refresh always restarts from the first page; populateList then replaces the list
                // instead of appending.
                page = 1;
                loadDianXuanInfos();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag and the page are set before the request so the callbacks see which kind
                // of load is in progress.
                loadingMore = true;
                page = page + 1;
                loadDianXuanInfos();
            }
        });
    }

    public final void markMessagesRead() {
        ApiClient apiClient = new ApiClient(DianXuanInfoActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        // Classify id 5 identifies which message category MESSAGE_READ marks as read for this
        // user.
        params.put("messageClassifyId", "5");
        apiClient.post2(params, ApiUrls.MESSAGE_READ, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {

            }
            @Override
            public void onError(String message) {
            }
        });
    }

    public final void populateList(List<DianXuanInfo> list) {
        // First load is detected by both list and adapter still being null. An empty first page
        // creates neither, so the next refresh takes this branch again.
        if (dianXuanInfos == null && adapter == null) {//第一次进入
            if (list != null && !list.isEmpty()) {
                dianXuanInfos = new ArrayList<>();
                dianXuanInfos.addAll(list);
                adapter = new DianXuanInfoRecyclerAdapter(DianXuanInfoActivity.this,dianXuanInfos);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
            // Either indicator could have started this load, so both are finished and the flag is
            // cleared.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {//刷新数据 || 加载更多
            if (loadingMore) {//加载更多
                // An empty load-more page changes nothing on screen, but page keeps its
                // incremented value.
                if (list != null && !list.isEmpty()) {
                    // New rows are inserted after the old ones: with 30 items held and 30
                    // arriving, start is 30 and notifyItemRangeInserted(30, 30) runs.
                    int start = dianXuanInfos.size();
                    dianXuanInfos.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {//刷新数据
                // A non-empty refresh replaces every item. An empty one hides the list and shows
                // the empty view while the old items stay in memory.
                if (list != null && !list.isEmpty()) {
                    dianXuanInfos.clear();
                    dianXuanInfos.addAll(list);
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
