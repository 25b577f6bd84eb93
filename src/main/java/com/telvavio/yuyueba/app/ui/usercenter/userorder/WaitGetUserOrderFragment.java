/*
 * Shows the signed-in user's orders for orderStatus 3 in a paged, pull-to-refresh list, with
 * logistics viewing and receipt confirmation as the row actions. onCreateView binds the views,
 * reads the user, wires the refresh layout and sends the first requestOrderList. Each successful
 * list response goes to showOrderList. showOrderList uses the shared pageNum and loadMore fields,
 * and whether orders and adapter exist yet, to decide whether to build the list, append to it or
 * replace it. A logistics tap starts LookLogisticsActivity with the delivery number. A confirm tap
 * posts a signed request and redraws that row.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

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
 * 待收货的订单
 */
public class WaitGetUserOrderFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView; unbinding it in onDestroyView sets the three
     * view fields back to null.
     */
    public Unbinder binding;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Stays null, like orders, until the first non-empty list response; showOrderList uses that
     * null pair to tell a first load from later ones.
     */
    public UserOrderRecyclerAdapter adapter;
    public List<UserOrder> orders;
    /**
     * Page asked for next, starting at 1; refresh resets it to 1 and each load-more adds 1, so
     * after two load-mores it is 3.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    //是否加载更多
    public boolean loadMore = false;

    /**
     * Both request methods call getUserId on this, so it has to be set before either runs.
     */
    public UserBean userBean;

    /**
     * Filter sent with every list request; a row confirmed by confirmReceipt is changed locally to
     * status 4.
     */
    public int orderStatus = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_get_user_order, container, false);
        binding = ButterKnife.bind(this, view);

        userBean = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupRefreshLayout();

        // This runs after the listeners are wired. With the fields at their initial values it asks
        // for page 1 and lands in the first-load branch of showOrderList; a fragment instance
        // reused for a new view keeps its old orders, adapter and pageNum.
        requestOrderList();

        return view;
    }

    /**
     * 请求订单列表
     */
    public final void requestOrderList(){
        ApiClient apiClient = new ApiClient(getActivity());
        // Whole seconds since the epoch, e.g. 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // TreeMap keeps keys in ascending order, so SignUtils gets nonceStr, orderStatus,
        // timestamp, userId in that order; pageNum and pageSize go only into params and are sent
        // without being signed.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", userBean.getUserId());
        signParams.put("orderStatus", String.valueOf(orderStatus));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        //签名
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);

        apiClient.get2(params, ApiUrls.USER_ORDER_LIST, new MainThreadCallback() {

            @Override
            public void onError(String msg) {
                // Failures only toast; the list and paging fields stay as they are, including a
                // pageNum already raised by load-more.
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String body) {
                // A null parse result gets no feedback at all; 200 is the only success status, and
                // any other status toasts errorMessage.
                Result result = new Gson().fromJson(body, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data is written back to JSON and read again with the List<UserOrder>
                        // type carried by the TypeToken, which turns the generic parsed value into
                        // typed orders.
                        List<UserOrder> userOrderList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<UserOrder>>() {
                        }.getType());
                        showOrderList(userOrderList);
                    }else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void setupRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Back to page 1 with loadMore cleared, so the response replaces the list.
                pageNum = 1;
                loadMore = false;
                requestOrderList();
                // The header closes 1000 ms after the request is sent, whatever the outcome, since
                // this call is not tied to the callback.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so its response is appended; showOrderList clears it
                // again once that response arrives.
                loadMore = true;
                pageNum = pageNum + 1;
                requestOrderList();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 打开物流信息
     */
    public final void openLogistics(UserOrder order){
        Intent intent = new Intent(getActivity(), LookLogisticsActivity.class);
        // The extra is named orderNumber but carries the delivery number.
        intent.putExtra("orderNumber", order.getDeliveryNumber());
        startActivity(intent);
    }

    /**
     * 显示订单列表
     */
    public final void showOrderList(List<UserOrder> data) {
        // recyclerView is null once the view is unbound, so list responses that arrive after
        // onDestroyView are dropped here.
        if (recyclerView == null) {
            return;
        }
        // First-load branch. An empty first response leaves orders and adapter null, so the next
        // response comes through here again and shows the placeholder.
        if (orders == null && adapter == null) {
            if (data != null && !data.isEmpty()){
                //第一次访问
                orders = new ArrayList<>();
                orders.addAll(data);
                adapter = new UserOrderRecyclerAdapter(getActivity(), orders, new UserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onPay(int position) {

                    }

                    @Override
                    public void onViewLogistics(int position) {
                        // position indexes orders, the list the adapter was built over.
                        UserOrder order = orders.get(position);
                        openLogistics(order);
                    }

                    @Override
                    public void onConfirmReceipt(int position) {
                        UserOrder order = orders.get(position);
                        confirmReceipt(position, order);
                    }

                    @Override
                    public void onChangeAddress(int position) {

                    }

                    @Override
                    public void onCancelOrder(int position) {

                    }

                    @Override
                    public void onDelete(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // If the activity is already destroyed, the adapter is built but never attached;
                // orders and adapter stay non-null from now on, so later responses take the update
                // branch.
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }else {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadMore) {
                //加载更多
                if (data != null && !data.isEmpty()) {
                    orders.addAll(data);
                    // The insert start is the old size, e.g. 30 rows plus 30 new gives
                    // orders.size() 60 and a range of 30 rows from index 30.
                    adapter.notifyItemRangeInserted(orders.size() - data.size(), data.size());
                }
                // Cleared even when the page was empty, so the next response is treated as a
                // refresh unless load-more sets it again.
                loadMore = false;
            } else {
                //刷新
                if (data != null && !data.isEmpty()) {
                    // On refresh the whole list is replaced by page 1.
                    orders.clear();
                    orders.addAll(data);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE); // 隐藏占位图
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // 显示占位图
                    recyclerView.setVisibility(View.GONE);
                    // An empty refresh keeps the old rows in orders and only hides them behind the
                    // placeholder.
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 确认收货
     */
    public final void confirmReceipt(final int position, final UserOrder order){
        // Signed in the same way as the list request, but over userId, orderId, nonceStr and
        // timestamp, all four of which are also sent.
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", userBean.getUserId());
        signParams.put("orderId", String.valueOf(order.getOrderId()));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("orderId", String.valueOf(order.getOrderId()));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        //签名
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);

        apiClient.post2(params, ApiUrls.CONFIRM_RECEIPT, new MainThreadCallback() {

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String body) {
                // As in the list request, a null result gives no feedback, and only status 200
                // updates the row.
                Result result = new Gson().fromJson(body, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The row stays in the list with status 4 until the next refresh; it is
                        // found again by the order, as a refresh may have replaced the rows.
                        order.setOrderStatus(4);
                        // indexOf gives -1 when the order is no longer in orders, and then no row
                        // is redrawn.
                        int index = orders.indexOf(order);
                        if (index != -1 && adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                        return;
                    }
                    ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time throws IllegalStateException, so this must run once for
        // each bind.
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing start and end use the same page name, so each onResume pairs with the
        // following onPause.
        StatService.onPageStart(getActivity(), "WaitGetUserOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "WaitGetUserOrderFragment");
    }


}
