/*
 * Shows the seller's orders with status 4 in a pull-to-refresh list, 30 per page. onCreateView
 * binds the views, reads the user, sets up the list, reattaches a kept adapter, registers the
 * refresh listeners and loads page 1. loadOrders sends a signed request and hands the parsed list
 * to showOrders. showOrders builds the adapter on the first non-empty result, appends while
 * loadingMore is set, and otherwise replaces the list. Deleting a row calls deleteOrder, which
 * removes the order from the list once the server reports success.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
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
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Description: 卖家已完成订单
 */
public class FinishedBusinessOrderFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;
    /**
     * Pages start at 1; refresh resets it to 1 and load more adds 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadingMore = false;          // 是否正在加载更多
    /**
     * Sent as orderStatus and included in the signed fields.
     */
    public int orderStatus = 4;    // 订单状态

    public UserBean user;
    /**
     * Created together with the adapter in showOrders; the adapter uses this same list, so edits
     * here followed by a notify call update the rows.
     */
    public List<BusinessOrder> orders;
    public BusinessOrderRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_finish_business_order, container, false);

        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Fields outlive onDestroyView, so when the view is recreated an existing adapter is
        // attached again before new data arrives.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initRefresh();
        loadOrders();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null; showOrders checks recyclerView for null, so a
        // response that arrives later is dropped.
        unbinder.unbind();
    }

    public final void loadOrders() {
        ApiClient client = new ApiClient(getActivity());

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);

        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("shopUserId", user.getUserId());
        // pageNum and pageSize are sent but not signed; the signature covers only user, status,
        // nonce and timestamp.
        signMap.put("orderStatus", String.valueOf(orderStatus));
        signMap.put("nonceStr", nonce);
        signMap.put("timestamp", timestamp);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("shopUserId", user.getUserId());
        paramMap.put("orderStatus", String.valueOf(orderStatus));
        paramMap.put("pageNum", String.valueOf(pageNum));
        paramMap.put("pageSize", String.valueOf(pageSize));
        paramMap.put("nonceStr", nonce);
        paramMap.put("timestamp", timestamp);
        paramMap.put("sign", SignUtils.sign("UTF-8", signMap));

        client.get2(paramMap, ApiUrls.BUSINESS_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess(String jsonResult) {
                Result result = new Gson().fromJson(jsonResult, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Converts result.getData() back to JSON and parses it as a List of
                        // BusinessOrder through a TypeToken.
                        List<BusinessOrder> businessOrders = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<List<BusinessOrder>>(){}.getType());
                        showOrders(businessOrders);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadingMore is cleared here, so showOrders replaces the list instead of
                // appending.
                loadingMore = false;
                pageNum = 1;
                loadOrders();
                // Closes the refresh header after one second, whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so that showOrders appends this page. It is cleared when
                // a result arrives or on refresh.
                loadingMore = true;
                pageNum++;
                loadOrders();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    public final void showOrders(List<BusinessOrder> data) {
        if (recyclerView == null) {
            return;
        }
        // First load. An empty result shows the empty layout and leaves orders and adapter null,
        // so the next result comes through this branch again.
        if (orders == null && adapter == null) {
            if (data == null || data.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            orders = new ArrayList<>();
            orders.addAll(data);

            adapter = new BusinessOrderRecyclerAdapter(getActivity(), orders, new BusinessOrderRecyclerAdapter.OrderActionListener() {
                @Override
                public void onConfirmSend(int pos) {

                }

                @Override
                public void onViewLogistics(int pos) {

                }

                @Override
                public void onDeleteOrder(int pos) {
                    // pos indexes orders, the same list the adapter shows.
                    BusinessOrder order = orders.get(pos);
                    deleteOrder(pos, order);
                }
            });
            adapter.setHasStableIds(false);

            // The adapter is attached and the list shown only while the hosting activity exists
            // and is not destroyed.
            if (getActivity() != null) {
                if (!ActivityUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Appends the new page. Example: with 30 orders shown and page 2 returning 12, start
            // is 30 and rows 30 to 41 are inserted. An empty or null page adds nothing but still
            // clears the flag.
            if (loadingMore) {
                if (data != null) {
                    if (!data.isEmpty()) {
                        int start = orders.size();
                        orders.addAll(data);
                        adapter.notifyItemRangeInserted(start, data.size());
                    }
                }
                loadingMore = false;
            } else {
                // An empty refresh result hides the list, but the old orders stay in memory.
                if (data == null || data.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Replaced in place, because the adapter holds this same list object.
                orders.clear();
                orders.addAll(data);
                adapter.notifyDataSetChanged();

                rlEmptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends only orderId, with no nonce, timestamp or sign. On success the order is looked up
     * again and removed if it is still listed.
     */
    public final void deleteOrder(final int position, final BusinessOrder order) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("orderId", String.valueOf(order.getOrderId()));

        client.post2(paramMap, ApiUrls.DELETE_BUSINESS_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess(String jsonResult) {
                Result result = new Gson().fromJson(jsonResult, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The order is found by equals instead of the tapped position, since the
                        // list may have changed before the response came back; if it is gone,
                        // nothing is removed.
                        int index = orders.indexOf(order);
                        if (index >= 0) {
                            orders.remove(index);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(index);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends, under the same name.
        StatService.onPageStart(getActivity(), "FinishedBusinessOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "FinishedBusinessOrderFragment");
    }
}
