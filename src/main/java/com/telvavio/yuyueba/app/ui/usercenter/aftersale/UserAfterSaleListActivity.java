/*
 * Lists the signed-in user's after-sale records in pages fetched from
 * ApiUrls.USER_AFTER_SALE_LIST. onCreate loads the user, sets up a vertical list, installs the
 * back, refresh and load-more listeners, and requests page 1. Each request sends page and
 * pageSize, and a successful response goes to updateList. updateList uses whether a list already
 * exists and the loadMore flag to choose whether to show the response first, append it or replace
 * the rows. The listeners, the request and updateList all share page and loadMore, so a listener
 * must set them before calling requestAfterSales.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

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
import com.telvavio.yuyueba.app.model.UserAfterSale;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAfterSaleListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Created on the first non-empty response and reused after that. The adapter gets this same
     * list object, so any change here must be followed by an adapter notify call.
     */
    public List<UserAfterSale> afterSales;
    public UserAfterSaleRecyclerAdapter adapter;

    /**
     * Read once in onCreate. requestAfterSales dereferences it for the userId parameter, so it
     * must be set before the first request.
     */
    public UserBean user;

    /**
     * 1-based page number sent as pageNum. A refresh resets it to 1 and each load-more adds 1.
     */
    public int page = 1;
    /**
     * Rows requested per page, sent as pageSize.
     */
    public int pageSize = 30;
    /**
     * Set only by load-more and cleared in updateList and on refresh, so that the next response is appended
     * instead of replacing the list.
     */
    public boolean loadMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_after_sale_list);
        // Views must be bound before the layout manager and listeners below touch them.
        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initListeners();

        // Initial load: page is 1 and loadMore is false, so the response takes updateList's
        // first-display branch.
        requestAfterSales();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the statistics service
        // can match the start and end of each visit.
        StatService.onPageEnd(this, "UserAfterSaleListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UserAfterSaleListActivity");
    }

    /**
     * Issues one GET for the current page and returns nothing. The response arrives later in the
     * callback and ends either in updateList or in a toast.
     */
    public final void requestAfterSales() {
        ApiClient apiClient = new ApiClient(UserAfterSaleListActivity.this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", user.getUserId());
        paramsMap.put("pageNum", String.valueOf(page));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        apiClient.get2(paramsMap, ApiUrls.USER_AFTER_SALE_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // On a request error only a toast is shown; page and loadMore keep the values the
                // caller set.
                ToastUtil.showShortToast(UserAfterSaleListActivity.this, message);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                // A body that parses to null is dropped without any message.
                if (null != result) {
                    if (result.getStatus() == 200) {
                        // data is written back to JSON and parsed again with a TypeToken so that
                        // it comes out as a typed List<UserAfterSale>. A null or empty result
                        // still reaches updateList, which shows the empty layout where its branch
                        // calls for it.
                        List<UserAfterSale> lists = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserAfterSale>>() {
                        }.getType());
                        updateList(lists);
                    } else {
                        ToastUtil.showShortToast(UserAfterSaleListActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }


    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Returns to page 1 with loadMore cleared, so updateList replaces the current
                // rows.
                page = 1;
                loadMore = false;
                requestAfterSales();
                // Ends the refresh animation after 1000 ms, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after page 1 a pull-up sets page to 2 and the flag tells updateList
                // to append. page stays advanced even if that page comes back empty.
                loadMore = true;
                page++;
                requestAfterSales();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    // Shows the first page, appends a loaded-more page, or replaces the list after a refresh.
    public final void updateList(List<UserAfterSale> list) {
        if (null == afterSales && null == adapter) {
            // With no list yet and nothing returned, afterSales and adapter stay null, so a later
            // response also takes this first-display branch.
            if (null == list || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                afterSales = new ArrayList();
                afterSales.addAll(list);

                // The adapter receives afterSales itself rather than a copy, so the later addAll
                // and clear calls on this list are what the adapter shows.
                adapter = new UserAfterSaleRecyclerAdapter(UserAfterSaleListActivity.this, afterSales);
                adapter.setHasStableIds(false);
                // The fields above are set either way, so later responses take the else branch
                // even if the adapter was not attached here.
                if (!NetworkUtils.isActivityDestroyed(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadMore) {
                if (null != list && !list.isEmpty()) {
                    // Worked example: with 30 rows shown and 12 new ones, insertStart is 30 and
                    // the notify covers positions 30 to 41, leaving 42 rows.
                    int insertStart = afterSales.size();
                    afterSales.addAll(list);
                    adapter.notifyItemRangeInserted(insertStart, list.size());
                }
                // Cleared after every load-more response, empty or not, so the next response is
                // treated as a replacement unless load-more sets the flag again.
                loadMore = false;
            } else {
                if (null != list && !list.isEmpty()) {
                    afterSales.clear();
                    afterSales.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list but keeps the old rows in afterSales; they
                    // reappear if a later refresh returns data.
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
