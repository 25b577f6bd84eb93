/*
 * Lists the users who promoted one publish, fetched page by page from the server for the publishId
 * passed in the launching intent. fetchList builds each request from the shared paging state in
 * pageNum, pageSize and loadingMore. Pull-to-refresh resets to page 1 and load-more moves on one
 * page. Successful responses go to renderList, which creates the adapter on the first data,
 * appends on load-more and replaces the rows on refresh. Failures go to endLoadMoreOnFailure,
 * which rolls the page back. Every path ends the running animation, and an empty layout replaces
 * the list when there is nothing to show.
 */
package com.telvavio.yuyueba.app.ui.publish;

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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareAndDianXuan;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.SharedAndDianXuanRecyclerAdapter;
import app.api.ApiUrls;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianXuanPeopleDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public int publishId;

    /**
     * Created on the first non-empty response and then kept; later pages are added to it or
     * replace its contents.
     */
    public List<ShareAndDianXuan> items;
    public SharedAndDianXuanRecyclerAdapter adapter;

    /**
     * Pages start at 1, and pageNum is the page the next request asks for.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight; it decides whether a response is appended
     * and which animation is finished.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxuan_people_detail);
        ButterKnife.bind(this);
        initRecyclerView();
        initListeners();
        publishId = getIntent().getIntExtra("publishId",0);
        fetchList();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"DianXuanPeopleDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DianXuanPeopleDetailActivity");
    }

    public final void fetchList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("promoteType", "0");
        params.put("operationType", "2");

        apiClient.get2(params, ApiUrls.PROMOTE_USER_LIST_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                endLoadMoreOnFailure();
                ToastUtil.showShortToast(DianXuanPeopleDetailActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // Only status 200 counts as success. Any other status is handled like a network
                // error: the page is rolled back and the status is shown in a toast.
                if (result.getStatus() == 200) {
                    List<ShareAndDianXuan> shareAndDianXuanList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ShareAndDianXuan>>() {
                    }.getType());
                    renderList(shareAndDianXuanList);
                } else {
                    endLoadMoreOnFailure();
                    ToastUtil.showShortToast(DianXuanPeopleDetailActivity.this, "获取点宣明细列表失败:" + result.getStatus());
                }

            }
        });
    }

    /**
     * Undoes the page increment of a failed load-more so that a retry asks for the same page. For
     * example, with page 1 shown, load-more raises pageNum to 2; if that fails it drops back to 1,
     * and the next load-more asks for page 2 again. A failed first load or refresh only stops the
     * refresh animation.
     */
    private void endLoadMoreOnFailure() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts over at page 1, and renderList then replaces the rows
                // rather than appending.
                pageNum = 1;
                fetchList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag must be set before fetchList so that renderList or endLoadMoreOnFailure
                // can tell this response from a refresh.
                loadingMore = true;
                pageNum++;
                fetchList();
            }
        });
    }

    public final void renderList(List<ShareAndDianXuan> shareAndDianXuanList) {
        // Both stay null until a non-empty page arrives, so after an empty first response the next
        // refresh also takes this branch.
        if (items == null && adapter == null) {
            if (shareAndDianXuanList != null && !shareAndDianXuanList.isEmpty()) {
                items = new ArrayList<>();
                items.addAll(shareAndDianXuanList);
                adapter = new SharedAndDianXuanRecyclerAdapter(DianXuanPeopleDetailActivity.this, items);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        } else {
            if (loadingMore) {
                if (shareAndDianXuanList != null && !shareAndDianXuanList.isEmpty()) {
                    // New rows start after the existing ones. For example, 30 rows shown plus 12
                    // fetched notifies inserts at positions 30 to 41.
                    int positionStart = items.size();
                    items.addAll(shareAndDianXuanList);
                    adapter.notifyItemRangeInserted(positionStart, shareAndDianXuanList.size());
                }
                // An empty page appends nothing but still ends load-more.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (shareAndDianXuanList != null && !shareAndDianXuanList.isEmpty()) {
                    // A refresh replaces all rows with the first page. An empty result hides the
                    // list and shows the empty layout but leaves the old items in place.
                    items.clear();
                    items.addAll(shareAndDianXuanList);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
