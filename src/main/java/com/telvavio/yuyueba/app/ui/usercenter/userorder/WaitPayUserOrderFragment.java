/*
 * Shows the signed-in user's orders for orderStatus 1 in a paged, pull-to-refresh list, and lets
 * the user pay or cancel them. onCreateView binds the views, registers with the default EventBus,
 * wires the refresh layout and sends the first requestOrderList. Each successful list response
 * goes through showOrderList, which builds, appends to or replaces orders according to the shared
 * pageNum and loadMore fields. Paying opens OrderWaitPayActivity only inside a 15-minute window
 * and stores the order id in pendingOrderId. A later OrderPaySuccess map event removes that row,
 * while OrderPayFailed only clears the id. Cancelling asks for confirmation first, then posts a
 * signed request and redraws the row.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付款的订单
 */
public class WaitPayUserOrderFragment extends Fragment {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, together with the
     * EventBus registration.
     */
    public Unbinder binding;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Both stay null until the first non-empty list response; showOrderList tells a first load
     * from later ones by that null pair.
     */
    public UserOrderRecyclerAdapter adapter;
    public List<UserOrder> orders;
    /**
     * Page asked for next, starting at 1; refresh resets it to 1 and each load-more adds 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    //是否加载更多
    public boolean loadMore = false;
    //  订单状态
    public int orderStatus = 1;
    /**
     * Read once per view creation; every request method calls getUserId on it.
     */
    public UserBean userBean;
    //  待付款的订单id
    public int pendingOrderId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pay_user_order, container, false);
        binding = ButterKnife.bind(this, view);

        //注册EventBus
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        userBean = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupRefreshLayout();

        // With the fields at their initial values this asks for page 1 and its response takes the
        // first-load branch; a reused fragment instance keeps its old orders, adapter and pageNum.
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

        // Sorted keys give SignUtils nonceStr, orderStatus, timestamp, userId in that order;
        // pageNum and pageSize are sent but not signed.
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
                // Failures only toast; the paging fields keep their values, including a pageNum
                // already raised by load-more.
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String body) {
                // A null parse result gets no feedback; any status other than 200 toasts
                // errorMessage.
                Result result = new Gson().fromJson(body, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Writing the data back to JSON and reading it again with the TypeToken's
                        // List<UserOrder> type turns the generic parsed value into typed orders.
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
                // The header closes 1000 ms after the request is sent, not when the response comes
                // back.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so its response is appended; showOrderList clears it once
                // the response arrives.
                loadMore = true;
                pageNum = pageNum + 1;
                requestOrderList();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 显示订单列表
     */
    public final void showOrderList(List<UserOrder> data) {
        // After onDestroyView the unbind has set recyclerView to null, so late list responses stop
        // here.
        if (recyclerView == null) {
            return;
        }
        // An empty first response leaves both null, so the next response comes through this branch
        // again.
        if (orders == null && adapter == null) {
            if (data != null && !data.isEmpty()){
                //第一次访问
                orders = new ArrayList<>();
                orders.addAll(data);
                adapter = new UserOrderRecyclerAdapter(getActivity(), orders, new UserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onPay(int position) {
                        // The pay window is worked out from the order's creation time on the
                        // device clock.
                        UserOrder order = orders.get(position);
                        //  判断剩余时间
                        String orderCreateTime = order.getOrderCreateTime();
                        // The time is parsed in the device's default time zone.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date;
                        try {
                            date = simpleDateFormat.parse(orderCreateTime);
                            // 15 * 60 = 900 seconds minus whole seconds since creation: an order
                            // made 600 s ago gives 300, and one made 900 s or more ago gives 0 or
                            // less.
                            int countDownSeconds = 15 * 60 - (int) ((new Date(System.currentTimeMillis()).getTime() - date.getTime()) / 1000);
                            if (countDownSeconds > 0) {
                                //未超时
                                //  保持订单id，添加到全局变量中
                                pendingOrderId = order.getOrderId();
                                // pendingOrderId is set before the activity starts, so the
                                // pay-result events below can match this order when they arrive.
                                Intent intent = new Intent(getActivity(), OrderWaitPayActivity.class);
                                intent.putExtra("countDownSeconds", countDownSeconds);
                                intent.putExtra("orderNumber", order.getOrderNumber());
                                intent.putExtra("payMoneyAmount", order.getPayMoneyAmount());
                                startActivity(intent);
                            } else {
                                if (!NetworkUtils.isActivityDestroyed(getActivity())){
                                    // The timeout message is shown only while the activity is
                                    // alive; nothing else changes.
                                    CommonDialogs.showMessageToast(getActivity(), "已超时");
                                }

                            }
                        } catch (ParseException e) {
                            // An unparsable creation time only logs the stack trace, and the tap
                            // shows nothing.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onViewLogistics(int position) {

                    }

                    @Override
                    public void onConfirmReceipt(int position) {

                    }

                    @Override
                    public void onChangeAddress(int position) {

                    }

                    @Override
                    public void onCancelOrder(final int position) {
                        if (!NetworkUtils.isActivityDestroyed(getActivity())){
                            // position is captured now, but the order is read from orders only on
                            // confirm, so that index is used against whatever list is current at
                            // that moment.
                            CommonDialogs.showConfirmDialog(getActivity(), "确认要取消订单吗", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    UserOrder order = orders.get(position);
                                    cancelOrder(position, order);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }

                    @Override
                    public void onDelete(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // If the activity is already gone, the adapter is kept but not attached, and later
                // responses take the update branch.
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
                    // The insert range starts at the old size, e.g. 30 existing plus 30 new rows
                    // notifies 30 rows from index 30.
                    adapter.notifyItemRangeInserted(orders.size() - data.size(), data.size());
                }
                // Cleared even for an empty page, so the next response counts as a refresh unless
                // load-more sets it again.
                loadMore = false;
            } else {
                //刷新
                if (data != null && !data.isEmpty()) {
                    // A refresh replaces every row with page 1.
                    orders.clear();
                    orders.addAll(data);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE); // 隐藏占位图
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // 显示占位图
                    recyclerView.setVisibility(View.GONE);
                    // An empty refresh hides the old rows but leaves them in orders.
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //  取消订单
    public final void cancelOrder(final int position, final UserOrder order){
        // Signed over userId, orderId, nonceStr and timestamp, the same four values that are sent.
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

        apiClient.post2(params, ApiUrls.CANCEL_ORDER, new MainThreadCallback() {

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String body) {
                // A null result gives no feedback; only status 200 marks the row.
                Result result = new Gson().fromJson(body, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The row stays in the list, redrawn with status -1; it is found again by
                        // the order, as a refresh may have replaced the rows.
                        order.setOrderStatus(-1);
                        // -1 means the order has left orders, e.g. replaced by a refresh, and then
                        // no row is redrawn.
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
        // The registration lives only as long as the view, so pay events posted while there is no
        // view are not received.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // A second unbind throws IllegalStateException, so this must run once per bind.
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name, pairing each onResume with the next onPause.
        StatService.onPageStart(getActivity(), "WaitPayUserOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "WaitPayUserOrderFragment");
    }

    /**
     * Every posted Map<String, String> reaches both subscribers on the main thread; each one acts
     * only on its own event value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFailedListener(Map<String, String> eventMap){
        if (eventMap.containsKey("event") && eventMap.get("event").equals("OrderPayFailed")){
            if (pendingOrderId != -1){
                // With the id cleared, a later OrderPaySuccess finds nothing to remove.
                pendingOrderId = -1;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessListener(Map<String, String> eventMap){
        if (eventMap.containsKey("event") && eventMap.get("event").equals("OrderPaySuccess")) {
            // Only an order opened for payment through onPay is removed; without a stored id the
            // event is ignored.
            if (pendingOrderId != -1){
                //  刷新订单列表
                int index = -1;
                // There is no break, so if the id occurs more than once the last match is the one
                // removed.
                for (int i = 0; i < orders.size(); i++){
                    UserOrder userOrder = orders.get(i);
                    if (userOrder.getOrderId() == pendingOrderId){
                        index = i;
                    }
                }
                //  从原数据删除
                if (index != -1) {
                    orders.remove(index);
                    if (adapter != null){
                        // The removal is signalled by index so only that row animates out.
                        adapter.notifyItemRemoved(index);
                    }
                }
                // The id is reset whether or not a row was found, so each payment removes at most
                // one row.
                pendingOrderId = -1;
            }

        }
    }
}
