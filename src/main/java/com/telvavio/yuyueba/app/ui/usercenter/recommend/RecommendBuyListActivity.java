/*
 * Lists purchase records for the stored user page by page in a RecyclerView inside a
 * SmartRefreshLayout, switching to an empty layout when a first load or a refresh returns nothing.
 * loadBuyList sends userId, pageNum and pageSize; pull-to-refresh resets pageNum to 1 and pull-up
 * increments it, and the loadingMore flag tells the response handlers which gesture started the
 * request. A successful response goes to applyBuyList, which builds, appends to or replaces
 * buyList and its adapter; an error or non-200 status goes to onLoadFailed, which stops the
 * matching indicator and rolls a load-more page back.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.RecommendBuy;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendBuyListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;

    private UserBean userBean;
    /**
     * Starts at 1; refresh resets it to 1, load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    private int pageNum = 1; // 页码
    private int pageSize = 30; // 每页数量
    /**
     * Null until the first non-empty response, when it is created together with adapter.
     */
    private List<RecommendBuy> buyList;
    private RecommendBuyListRecyclerAdapter adapter;
    /**
     * True only from a pull-up gesture until its response or failure has been handled.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_buy_list);
        ButterKnife.bind(this);
        // userBean is dereferenced in every request, so a user must be stored before this screen
        // opens.
        userBean = AppDatabase.getUser(this);
        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // 设置监听器
        setupListeners();
        // 请求数据
        loadBuyList();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "RecommendBuyListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RecommendBuyListActivity");
    }

    /**
     * 请求已购买的用户
     */
    private void loadBuyList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.RECOMMEND_BUY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(RecommendBuyListActivity.this, msg);
                onLoadFailed();
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Same two-step parse as the detail screen, here into a list of
                        // RecommendBuy through a generic type token.
                        List<RecommendBuy> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<RecommendBuy>>() {
                        }.getType());
                        // Null and empty lists are passed on as well, because applyBuyList decides
                        // between the empty layout and finishing the indicator.
                        applyBuyList(list);
                    } else {
                        ToastUtil.showShortToast(RecommendBuyListActivity.this, result.getErrorMessage());
                        onLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Ends the running indicator after a failed request and undoes the page advance of a load-more.
     */
    private void onLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            // Example: a pull-up moves pageNum from 2 to 3; if that request fails it goes back to
            // 2, so the next pull-up asks for page 3 again.
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the flag here makes the response of this request be handled as a
                // refresh even if a load-more flag was still set.
                pageNum = 1;
                loadingMore = false;
                loadBuyList();
            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so both the success and failure paths can see
                // which gesture started it.
                loadingMore = true;
                pageNum++;
                loadBuyList();
            }
        });
    }

    /**
     * 显示购买列表
     *
     * @param tempBuys 本次请求返回的数据
     */
    private void applyBuyList(List<RecommendBuy> tempBuys) {
        // Both fields are assigned together, so both being null means no non-empty page has
        // arrived yet.
        if (buyList == null && adapter == null) {
            if (tempBuys != null && !tempBuys.isEmpty()) {
                buyList = new ArrayList<>();
                buyList.addAll(tempBuys);
                adapter = new RecommendBuyListRecyclerAdapter(this, buyList);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty first response hides the list container and shows only the empty
                // layout.
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                // An empty load-more page adds nothing and leaves pageNum at its advanced value.
                if (tempBuys != null && !tempBuys.isEmpty()) {
                    // Example: with 30 items held and 12 returned, the adapter is told of 12
                    // inserts starting at position 30, covering positions 30 to 41.
                    int oldSize = buyList.size();
                    buyList.addAll(tempBuys);
                    adapter.notifyItemRangeInserted(oldSize, tempBuys.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (tempBuys != null && !tempBuys.isEmpty()) {
                    // The list handed to the adapter is cleared and refilled rather than replaced,
                    // then the adapter is told the whole data set changed.
                    buyList.clear();
                    buyList.addAll(tempBuys);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh keeps the old items in buyList but hides the list and shows
                    // the empty layout.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
