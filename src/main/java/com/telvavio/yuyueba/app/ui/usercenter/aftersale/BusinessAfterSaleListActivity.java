/*
 * Pages through a merchant's after-sale records and shows them in a RecyclerView, or an
 * empty-state layout when there are none. loadData requests one page for the stored user's id, and
 * showList decides what to do with the result. It builds the list and adapter on the first
 * non-empty page, appends when loadingMore is set, and otherwise replaces the contents. pageNum
 * and loadingMore are shared between the listeners and the callbacks. Pull-to-refresh and
 * onRestart go back to page 1, load-more moves to the next page, and a failed load-more undoes
 * that step. Tapping an item's action opens BusinessDealAfterSaleActivity with that record.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.content.Intent;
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
import com.telvavio.yuyueba.app.model.BusinessAfterSale;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 服务售后——售后列表
 */
public class BusinessAfterSaleListActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Created together with adapter in showList. The adapter is built on this same list, so every
     * change to it is followed by a notify call.
     */
    public List<BusinessAfterSale> afterSaleList;
    public BusinessAfterSaleRecyclerAdapter adapter;
    /**
     * Read once in onCreate; loadData uses its user id as shopUserId on every request.
     */
    public UserBean user;
    public int pageNum = 1;   //当前页
    public int pageSize = 30;   //每页记录数
    /**
     * Tells showList to append the next page instead of replacing the list. showList's append
     * branch, a failed request, a refresh and a restart set it back to false.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_after_sale);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);

        // The layout manager must be set before showList attaches the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //垂直
        recyclerView.setLayoutManager(layoutManager);

        initListeners();

        // The first load runs with pageNum 1 and loadingMore false.
        loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example from BusinessDealAfterSaleActivity, reloads the
        // first page so the shown records are current.
        pageNum = 1;
        loadingMore = false;
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessAfterSaleListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessAfterSaleListActivity");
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the flag makes showList replace the list instead of appending to it.
                pageNum = 1;
                loadingMore = false;
                loadData();
                // Closes the refresh header after a fixed one-second delay, without waiting for
                // the request to finish.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves up before the request. Starting on page 1, this asks for
                // page 2; if the request fails, onError puts pageNum back to 1.
                loadingMore = true;
                pageNum++;
                loadData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void loadData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("shopUserId", user.getUserId());   //商家的用户id
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));

        apiClient.get2(paramMap, ApiUrls.BUSINESS_AFTER_SALE_LIST_URL, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                // Undoes the load-more step so the next load-more asks for the same page again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
                ToastUtil.showShortToast(BusinessAfterSaleListActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A null parse result is ignored, and no toast is shown for it.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Converting the data back to JSON and parsing it with a TypeToken turns
                        // result.getData() into a typed List<BusinessAfterSale>.
                        List<BusinessAfterSale> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<BusinessAfterSale>>() {
                        }.getType());
                        showList(list);
                    } else {
                        ToastUtil.showShortToast(BusinessAfterSaleListActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void showList(List<BusinessAfterSale> list) {
        // First-time branch. If the first page is empty, both fields stay null, so the next
        // successful load comes back through this branch.
        if (afterSaleList == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                afterSaleList = new ArrayList<>();
                afterSaleList.addAll(list);
                adapter = new BusinessAfterSaleRecyclerAdapter(this, afterSaleList, new BusinessAfterSaleRecyclerAdapter.ItemActionListener() {
                    @Override
                    public void onActionClick(int position) {
                        Intent intent = new Intent(BusinessAfterSaleListActivity.this, BusinessDealAfterSaleActivity.class);
                        // The record is passed as a Serializable extra under "businessAfterSale",
                        // looked up by the clicked position in the shared list.
                        intent.putExtra("businessAfterSale", (Serializable) afterSaleList.get(position));
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached and the list shown only while the activity is not
                // finishing.
                if (!ActivityUtils.isActivityFinishing(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Append branch. If a load-more page is empty, the flag is cleared and the current
            // list is left as it is.
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // 插入位置取追加之前的条目数
                    int positionStart = adapter.getItemCount();
                    afterSaleList.addAll(list);
                    adapter.notifyItemRangeInserted(positionStart, list.size());
                }
                loadingMore = false;
            } else {
                // Replace branch, used by refresh and restart. An empty result hides the list and
                // shows the empty layout, but leaves the old items in afterSaleList.
                if (list != null && !list.isEmpty()) {
                    afterSaleList.clear();
                    afterSaleList.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
