/*
 * Pages through the signed-in user's top-placement history, thirty entries at a time, with
 * pull-to-refresh and load-more. loadHistory sends the current pageNum and pageSize; a 200 result
 * goes to updateHistoryList, while a failing status or a network error goes to onLoadFailed. The
 * shared loadingMore flag, set by the load-more listener, tells both methods which indicator to
 * finish and whether to append or to replace entries; pageNum is stepped back when a load-more
 * fails. The first non-empty result creates historyList and the adapter, and later results reuse
 * them.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.graphics.Rect;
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishTopHistory;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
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

public class AdRecommendHistoryActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    public UserBean user;

    public List<PublishTopHistory> historyList;

    /**
     * One-based; refresh resets it to 1 and load-more raises it before the request is sent.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight; cleared once that request's response is
     * handled.
     */
    public boolean loadingMore = false;

    public AdRecommendHistoryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_recommend_history);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        // Entries are stacked top to bottom.
        fullyLinearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        bindListeners();
        // Loads page 1 after the listeners are in place.
        loadHistory();
    }

    public final void loadHistory() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        apiClient.get2(params, ApiUrls.PUBLISH_TOP_HISTORY, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                Result result = gson.fromJson(body, Result.class);
                if (result != null){
                    if (result.getStatus() == 200){
                        String json = gson.toJson(result.getData());
                        List<PublishTopHistory> list = gson.fromJson(json, new TypeToken<List<PublishTopHistory>>() {}.getType());
                        updateHistoryList(list);
                    }else {
                        // The failing status code is shown so the user sees which error came back.
                        ToastUtil.showShortToast(AdRecommendHistoryActivity.this, "获取置顶历史记录失败:"+result.getStatus());
                        onLoadFailed();
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(AdRecommendHistoryActivity.this, message);
                onLoadFailed();
            }
        });
    }

    /**
     * Undoes the failed request's side effects, so the indicator that started it stops spinning.
     */
    private void onLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            // For example, if loading page 3 fails, pageNum returns to 2, so the next load-more
            // asks for page 3 again; a failed refresh stays on page 1.
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdRecommendHistoryActivity.this.finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1; the replace branch of updateHistoryList then overwrites
                // the entries.
                pageNum = 1;
                loadHistory();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both values are set before the request, because the response handlers read them.
                loadingMore = true;
                pageNum++;
                loadHistory();
            }
        });

    }

    public final void updateHistoryList(List<PublishTopHistory> list) {
        // Both stay null until a non-empty result arrives, so an empty first result sends the next
        // response down this branch again.
        if (historyList == null && adapter == null){
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            // With nothing to show, the list area is hidden and the empty view takes its place.
            if (list == null || list.isEmpty()){
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }else {
                // Copies into the activity's own list, which later pages extend and refreshes
                // clear.
                historyList = new ArrayList<>();
                historyList.addAll(list);
                adapter = new AdRecommendHistoryAdapter(this, historyList, new AdRecommendHistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }else if (loadingMore){
            // An empty page adds nothing, but the indicator still has to be finished.
            if (list != null && !list.isEmpty()){
                historyList.addAll(list);
                // Only the new rows are announced: with 30 entries and a 30-entry page, the
                // insertion starts at 30 and covers 30 items.
                adapter.notifyItemRangeInserted(historyList.size() - list.size(), list.size());
            }
            loadingMore = false;
            refreshLayout.finishLoadMore();
        }else {
            // Refresh replaces everything; an empty result hides the list but leaves the old
            // entries in historyList.
            if (list == null || list.isEmpty()){
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }else {
                historyList.clear();
                historyList.addAll(list);
                adapter.notifyDataSetChanged();
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Finished in both outcomes so the pull indicator never stays open.
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time how long the screen is shown.
        StatService.onPageStart(AdRecommendHistoryActivity. this, "AdRecommendHistoryActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(AdRecommendHistoryActivity. this, "AdRecommendHistoryActivity");
    }

    /**
     * Puts spacing pixels to the right of each item and no space on the other sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
