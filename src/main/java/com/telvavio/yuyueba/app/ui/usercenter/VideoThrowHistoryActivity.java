/*
 * Shows the current user's paginated video placement history in a list with pull-to-refresh,
 * load-more and an empty-state view. onCreate sets up the list and listeners and fires the first
 * request. requestHistory posts the user id and page to the server and hands the parsed page to
 * updateHistoryList on success, or to finishFailedRequest on failure. The pageNum and loadingMore
 * fields are shared by the refresh and load-more listeners and by both result paths, so every
 * request must end by resetting loadingMore and closing the matching refresh or load-more
 * indicator.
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ThrowVideoHistory;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoThrowHistoryActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;

    public UserBean user;
    public VideoThrowHistoryAdapter adapter;

    /**
     * The 1-based page index sent with each request. Refresh resets it to 1, load-more increments
     * it, and a failed load-more rolls it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * Set only by the load-more listener. It tells the result handlers whether to append and call
     * finishLoadMore, or to replace and call finishRefresh.
     */
    public boolean loadingMore = false;


    /**
     * Stays null until a non-empty first page arrives, and it is the same list instance the
     * adapter renders, so changes to it must be followed by an adapter notify call.
     */
    public List<ThrowVideoHistory> historyList;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_throw_history);
        // Binding has to happen before any view field is touched, and user has to be loaded before
        // requestHistory, which reads user.getUserId().
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        setupListeners();
        requestHistory();
    }


    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "VideoThrowHistoryActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "VideoThrowHistoryActivity");
    }


    /**
     * Offsets each item only on its right by space pixels, with no offset on the other sides.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = space;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

    /**
     * Builds the userId, pageNum and pageSize form parameters from the current fields, so callers
     * adjust pageNum before calling.
     */
    public final void requestHistory() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.post2(params, ApiUrls.VIDEO_THROW_HISTORY_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                finishFailedRequest();
                ToastUtil.showShortToast(VideoThrowHistoryActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String value) {
                // A status of 200 counts as success. Any other status, an unparsable null result,
                // or a transport error all go through finishFailedRequest, which stops the
                // spinner.
                Result result = new Gson().fromJson(value, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data field is parsed only loosely at first. Re-serializing it and
                        // parsing it again with a TypeToken turns it into a typed list of history
                        // entries.
                        List<ThrowVideoHistory> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ThrowVideoHistory>>() {
                        }.getType());
                        updateHistoryList(list);
                    } else {
                        finishFailedRequest();
                        ToastUtil.showShortToast(VideoThrowHistoryActivity.this, "获取视频投放历史失败:" + result.getStatus());
                    }
                } else {
                    finishFailedRequest();
                }
            }
        });
    }


    /**
     * Undoes the page increment from a failed load-more. For example, if page 2 fails, pageNum
     * goes back to 1 and the next load-more asks for page 2 again. A failed refresh leaves pageNum
     * at 1.
     */
    private void finishFailedRequest() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestHistory();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                pageNum++;
                requestHistory();
            }
        });
    }

    public final void updateHistoryList(List<ThrowVideoHistory> list) {
        // This first-load branch runs while nothing has been shown yet. An empty first page leaves
        // both fields null, so a later refresh comes back through this branch instead of touching
        // a null adapter.
        if (historyList == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                historyList = new ArrayList<>();
                historyList.addAll(list);
                adapter = new VideoThrowHistoryAdapter(this, historyList, new VideoThrowHistoryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // Appends the page and notifies only the new range. For example, 30 existing
                    // rows plus 12 new ones gives notifyItemRangeInserted(30, 12).
                    int start = historyList.size();
                    historyList.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh replaces the whole list, so the adapter is notified with
                // notifyDataSetChanged. An empty refresh swaps in the empty view but keeps the old
                // rows in historyList.
                if (list != null && !list.isEmpty()) {
                    historyList.clear();
                    historyList.addAll(list);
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
