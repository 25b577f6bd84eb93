/*
 * Shows the signed-in user's followed users as a paged list with pull-to-refresh and load-more.
 * requestFollows sends userId, pageNum and pageSize to the follow-list endpoint. A 200 reply is
 * parsed into MyFollow objects and passed to showFollows, which builds the adapter, appends a page
 * or replaces the list; failures go to finishLoadFailed. pageNum and loadingMore are shared state:
 * the refresh and load-more listeners set them before each request, and the response handlers read
 * and reset them. The unfollow classes reach the list, adapter and user through the static
 * accessors.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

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
import com.telvavio.yuyueba.app.model.MyFollow;
import com.telvavio.yuyueba.app.model.Result;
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

/**
 * 我的关注
 */
public class MyFollowActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Read once in onCreate before the first request; requestFollows and the unfollow request both
     * take the user id from it.
     */
    public UserBean user;
    public MyFollowRecyclerAdapter adapter;
    /**
     * Stays null until the first non-empty page arrives; the adapter holds this same list, so each
     * change here is followed by an adapter notify call.
     */
    public List<MyFollow> follows;

    /**
     * 1-based page index sent to the server: reset to 1 on refresh, raised on load-more, and
     * lowered again if that load fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True while a load-more request is pending; tells the response handlers whether to append and
     * close the footer or to replace and close the header.
     */
    public boolean loadingMore = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        ButterKnife.bind(this);

        this.user = AppDatabase.getUser(this);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        bindListeners();

        // The first load runs with pageNum 1 and loadingMore false, so its result goes through the
        // no-adapter branch of showFollows.
        requestFollows();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyFollowActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyFollowActivity");
    }

    public final void requestFollows() {
        ApiClient httpClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        httpClient.get2(params, ApiUrls.MY_FOLLOW_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);

                if (result.getStatus() == 200) {
                    // getData is turned back into JSON and parsed again with a TypeToken so that
                    // the elements become MyFollow objects.
                    String data = gson.toJson(result.getData());
                    List<MyFollow> follows = gson.fromJson(data, new TypeToken<List<MyFollow>>() {
                    }.getType());
                    MyFollowActivity.applyFollows(MyFollowActivity.this, follows);
                } else {
                    // Any status other than 200 shows a toast with the code. The current list and
                    // page number stay unchanged.
                    ToastUtil.showShortToast(MyFollowActivity.this, "获取关注列表失败:" + result.getStatus());
                    finishLoadFailed();
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(MyFollowActivity.this, message);
                finishLoadFailed();
            }
        });
    }

    /**
     * Closes the indicator that the failed request opened. A failed load-more steps the page back,
     * e.g. pageNum 3 returns to 2, so the next swipe asks for page 3 again.
     */
    private void finishLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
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
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1. loadingMore is cleared, so the response replaces the list.
                pageNum = 1;
                loadingMore = false;
                requestFollows();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                requestFollows();
            }
        });
    }

    /**
     * With no list and adapter yet, an empty result shows the empty view and a non-empty one
     * creates both; otherwise a load-more appends and a refresh replaces. Every path closes the
     * matching refresh or load-more indicator.
     */
    public final void showFollows(List<MyFollow> follows) {
        if (this.follows == null && this.adapter == null) {
            //没有数据
            if (follows == null || follows.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                // Copies into a list owned by the activity, so later clear and addAll calls leave
                // the parsed response list alone.
                this.follows = new ArrayList<>();
                this.follows.addAll(follows);

                adapter = new MyFollowRecyclerAdapter(this, this.follows, new UnfollowClickListener(this));
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (loadingMore) {
                // An empty load-more page leaves the rows as they are but still closes the footer.
                if (follows != null && !follows.isEmpty()) {
                    //加载更多
                    this.follows.addAll(follows);
                    // The insert starts at the old size: 30 rows plus a page of 12 gives size 42
                    // and an insert of 12 rows at index 30.
                    adapter.notifyItemRangeInserted(this.follows.size() - follows.size(), follows.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                //重新加载
                if (follows == null || follows.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    this.follows.clear();
                    this.follows.addAll(follows);
                    adapter.notifyDataSetChanged();

                    llEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Returns the live list, not a copy; removals made by the unfollow callback change what the
     * adapter shows.
     */
    public static List getFollows(MyFollowActivity activity) {
        return activity.follows;
    }

    public static MyFollowRecyclerAdapter getAdapter(MyFollowActivity activity) {
        return activity.adapter;
    }

    public static UserBean getUser(MyFollowActivity activity) {
        return activity.user;
    }

    public static void applyFollows(MyFollowActivity activity, List follows) {
        activity.showFollows(follows);
    }

    /**
     * Returns the value it was given, as setLoadingMore does.
     */
    public static int setPageNum(MyFollowActivity activity, int pageNum) {
        activity.pageNum = pageNum;
        return pageNum;
    }

    public static void reloadFollows(MyFollowActivity activity) {
        activity.requestFollows();
    }

    public static boolean setLoadingMore(MyFollowActivity activity, boolean loadingMore) {
        activity.loadingMore = loadingMore;
        return loadingMore;
    }

    /**
     * Increments first and returns the new value, so with pageNum 2 it returns 3.
     */
    public static int nextPage(MyFollowActivity activity) {
        activity.pageNum++;
        return activity.pageNum;
    }
}
