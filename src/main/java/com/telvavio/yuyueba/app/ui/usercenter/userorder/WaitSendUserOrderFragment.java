/*
 * Shows the signed-in user's orders for order status 2 in a paged, pull-to-refresh list and lets
 * the user change an order's delivery address. onCreateView binds the views, reads the user and
 * calls loadOrders. The refresh and load-more listeners set pageNum and the refreshing flag before
 * calling loadOrders again. loadOrders sends a signed list request and passes the parsed rows to
 * bindOrders, which builds the adapter on the first non-empty page and later replaces or appends
 * rows. Choosing change address saves the row's order id and opens the address picker, and
 * onActivityResult posts the picked address through updateOrderAddress.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.app.Activity;
import android.content.Intent;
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
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.mall.AddressManagerActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.util.RandomUtils;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class WaitSendUserOrderFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    
    public Unbinder unbinder;

    /**
     * Read once in onCreateView; loadOrders calls user.getUserId(), so it must be set before any
     * request.
     */
    public UserBean user;

    /**
     * 1-based page number sent with each list request; a refresh resets it to 1, and each
     * load-more adds 1 before its request.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * The list the adapter shows. bindOrders fills, clears and appends to this same instance and
     * then notifies the adapter, so it must not be swapped for a new list once the adapter exists.
     */
    public List<UserOrder> orders;

    /**
     * Set only on the load-more path, so that bindOrders appends the response instead of replacing
     * the list. bindOrders resets it after handling that response, and a refresh clears it.
     */
    public boolean refreshing = false;

    public UserOrderRecyclerAdapter adapter;

    /**
     * Holds the order id chosen in onChangeAddress, because onActivityResult gets back only the
     * picked address and not the row.
     */
    public int selectedOrderId;

    /**
     * Sent as orderStatus in every list request and included in its signature.
     */
    public int orderStatus = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_send_user_order, container, false);
        // Binding must come before setupRefreshLayout and loadOrders, which use the bound fields;
        // unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupRefreshLayout();

        // The first load runs with pageNum 1 and refreshing false, so its response goes through
        // the first-content branch of bindOrders.
        loadOrders();

        return view;
    }

    public final void loadOrders() {
        ApiClient apiClient = new ApiClient(getActivity());

        // Seconds since the epoch as text; for example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps the keys sorted for signing. Only userId, orderStatus, nonceStr and
        // timestamp are signed; pageNum and pageSize are sent but not passed to SignUtils.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("userId", user.getUserId());
        sortedMap.put("orderStatus", String.valueOf(orderStatus));
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userId", user.getUserId());
        dataMap.put("orderStatus", String.valueOf(orderStatus));
        dataMap.put("pageNum", String.valueOf(pageNum));
        dataMap.put("pageSize", String.valueOf(pageSize));
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("sign", SignUtils.sign("UTF-8", sortedMap));

        apiClient.get2(dataMap, ApiUrls.USER_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A response that parses to null is dropped with no message. Success is decided by
                // the status field in the body being 200.
                if (result != null) {
                    if (result.getStatus() == HttpURLConnection.HTTP_OK) {
                        // getData is written back to JSON and parsed again with a TypeToken, so
                        // Gson builds a typed List<UserOrder> from whatever form the data was held
                        // in.
                        String value = new Gson().toJson(result.getData());
                        List<UserOrder> list = new Gson().fromJson(value, new TypeToken<List<UserOrder>>() {
                        }.getType());
                        bindOrders(list);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 with refreshing cleared makes bindOrders replace the
                // list.
                pageNum = 1;
                refreshing = false;
                loadOrders();
                // Ends the refresh indicator after a 1000 ms delay. It does not wait for the
                // response.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting the flag before the request makes bindOrders append this page. pageNum
                // moves to the next page, for example from 1 to 2.
                refreshing = true;
                pageNum++;
                loadOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void bindOrders(final List<UserOrder> list) {
        // A response can arrive after onDestroyView has nulled the bound views; returning here
        // skips the update.
        if (recyclerView == null) {
            return;
        }
        // The adapter is built only from a non-empty list. An empty first response just shows the
        // empty layout and leaves orders and adapter null, so the next response takes this branch
        // again.
        if (orders == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                // orders gets its own copy of the response, and the adapter receives this same
                // list.
                orders = new ArrayList<>();
                orders.addAll(list);
                adapter = new UserOrderRecyclerAdapter(getActivity(), orders, new UserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onPay(int position) {

                    }

                    @Override
                    public void onCancelOrder(int position) {

                    }

                    @Override
                    public void onConfirmReceipt(int position) {

                    }

                    @Override
                    public void onViewLogistics(int position) {

                    }

                    @Override
                    public void onChangeAddress(int position) {
                        // position indexes orders, the list the adapter shows.
                        UserOrder order = orders.get(position);
                        selectedOrderId = order.getOrderId();
                        openAddressManager();
                    }

                    @Override
                    public void onDelete(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached and the list shown only while the host activity exists
                // and is not destroyed.
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // On a load-more response, new rows go after the existing ones. For example, with 30
            // shown and 30 returned, orders grows to 60 and the inserted range starts at 60 - 30 =
            // 30 for 30 items. An empty page adds nothing, and the flag is cleared in both cases.
            if (refreshing) {
                if (list != null && !list.isEmpty()) {
                    orders.addAll(list);
                    adapter.notifyItemRangeInserted(orders.size() - list.size(), list.size());
                }
                refreshing = false;
            } else {
                // On a refresh response, an empty page hides the list and shows the empty layout.
                // A non-empty page replaces the contents of the shared list in place and redraws
                // all rows.
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    orders.clear();
                    orders.addAll(list);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void openAddressManager() {
        Intent intent = new Intent(getActivity(), AddressManagerActivity.class);
        intent.putExtra("fromMallOrder", true);
        // Request code 37 must match the check in onActivityResult.
        startActivityForResult(intent, 37);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 37 is handled. The address comes from the goodAddress
        // extra and is applied to the order saved in selectedOrderId.
        if (resultCode == Activity.RESULT_OK && requestCode == 37) {
            GoodAddress goodAddress = (GoodAddress) data.getSerializableExtra("goodAddress");
            updateOrderAddress(goodAddress, selectedOrderId);
        }
    }

    public final void updateOrderAddress(GoodAddress goodAddress, int orderId) {
        ApiClient apiClient = new ApiClient(getActivity());

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // Every sent key except sign itself is also put into the signed map.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        sortedMap.put("orderId", String.valueOf(orderId));
        sortedMap.put("buyerName", goodAddress.getConsigneeName());
        sortedMap.put("buyerPhoneNumber", goodAddress.getConsigneePhoneNumber());
        // buyerAddress is province, city, county and detail joined with no separator.
        sortedMap.put("buyerAddress", goodAddress.getAddressProvince() + goodAddress.getAddressCity() + goodAddress.getAddressCounty() + goodAddress.getAddressDetail());
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);

        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("orderId", String.valueOf(orderId));
        dataMap.put("buyerName", goodAddress.getConsigneeName());
        dataMap.put("buyerPhoneNumber", goodAddress.getConsigneePhoneNumber());
        dataMap.put("buyerAddress", goodAddress.getAddressProvince() + goodAddress.getAddressCity() + goodAddress.getAddressCounty() + goodAddress.getAddressDetail());
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("sign", SignUtils.sign("UTF-8", sortedMap));

        // On success this only shows a toast; the displayed list is not reloaded.
        apiClient.post2(dataMap, ApiUrls.UPDATE_ORDER_ADDRESS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == HttpURLConnection.HTTP_OK) {
                        ToastUtil.showShortToast(getActivity(), "修改成功");
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, and that is what makes bindOrders ignore responses that
        // arrive later.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported under the same page name so StatService can pair
        // them.
        StatService.onPageEnd(getActivity(), "WaitSendUserOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "WaitSendUserOrderFragment");
    }
}
