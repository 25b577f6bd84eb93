/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list and sends each order action
 * (cancel, delete, confirm receipt, change address, pay, view logistics) to the server.
 * onCreateView binds the views, registers with EventBus and reads the user, then calls loadOrders,
 * whose parsed page goes to updateOrders. updateOrders builds the adapter on the first non-empty
 * page; after that it either replaces or appends, depending on loadingMore. Adapter callbacks turn
 * a row position into an order from the shared orders list, and successful replies patch that
 * order in place and notify the adapter. Paying and changing the address run through other
 * screens, with payingOrderId and addressOrderId carrying the order across.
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
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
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
 * 全部订单界面
 */
public class AllUserOrderFragment extends Fragment {

    /**
     * These three fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView. updateOrders checks recyclerView for null, so a network
     * reply that arrives after the view is gone changes nothing.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Kept from ButterKnife.bind so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;

    /**
     * One-based page index sent with every list request. Load-more raises it by one and a refresh
     * resets it to 1.
     */
    public int pageNum = 1;
    /**
     * Page size sent with each list request; nothing in this class changes it.
     */
    public int pageSize = 30;
    /**
     * Stays null until the first non-empty page arrives. The same instance is then handed to the
     * adapter, so every change to it must be followed by a notify call.
     */
    public List<UserOrder> orders;
    public UserOrderRecyclerAdapter adapter;
    /**
     * Read once per view creation. Its userId goes into the signed requests for cancel, confirm
     * receipt and the order list.
     */
    public UserBean user;
    /**
     * Tells updateOrders to append the result instead of replacing the list. It is cleared after
     * every load-more result, even an empty one, and by a refresh.
     */
    public boolean loadingMore = false;
    /**
     * Status filter sent with the list request; this class always sends 0.
     */
    public int orderStatus = 0;
    /**
     * Id of the order whose payment screen was opened, or -1 when none is pending. The pay event
     * listeners read and clear it.
     */
    public int payingOrderId = -1;
    /**
     * Holds the order chosen in onChangeAddress until the address screen returns its result to
     * onActivityResult.
     */
    public int addressOrderId;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_user_order,container,false);
        // Binding must come first, because the following lines use recyclerView and setupRefresh
        // uses refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        // Registration is paired with the unregister in onDestroyView, since EventBus throws if
        // the same subscriber registers twice when the view is recreated.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        setupRefresh();
        // The first page load needs the user read above. Its reply reaches updateOrders on the
        // main thread through MainThreadCallback.
        loadOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops pay events from touching the list after its views are unbound.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking span under the same name that onResume starts.
        StatService.onPageEnd(getActivity(),"AllUserOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"AllUserOrderFragment");
    }

    /**
     * Two maps are filled with the same fields: the sorted one is only used to compute the
     * signature, and the hash map is what gets sent.
     */
    public final void cancelOrder(final int position,final UserOrder order) {
        ApiClient apiClient = new ApiClient(getActivity());
        // Timestamp in whole seconds since the epoch, sent and signed together with a 16-character
        // random nonce.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce_str = RandomUtils.randomString(16);
        SortedMap<String, String> params1 = new TreeMap<String, String>();
        params1.put("userId", user.getUserId());
        params1.put("orderId", String.valueOf(order.getOrderId()));
        params1.put("nonceStr", nonce_str);
        params1.put("timestamp", timestamp);
        Map<String,String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("orderId", String.valueOf(order.getOrderId()));
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        // The signature covers only the fields in params1, and it is added to params after
        // signing, so the sign value is not part of its own input.
        String signn = SignUtils.sign("UTF-8", params1);
        params.put("sign", signn);
        apiClient.post2(params, ApiUrls.cancelOrderUrl, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result,Result.class);
                if (response != null) {
                    if (response.getStatus() == 200){
                        // On success the order's status is set to -1 locally, and only that row is
                        // redrawn instead of reloading the list.
                        order.setOrderStatus(-1);
                        orders.set(position,order);
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }else{
                        ToastUtil.showShortToast(getActivity(),response.getErrorMessage());
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payFailedListener(Map<String,String> event){
        // Every Map posted on EventBus reaches both pay listeners, so each one filters on the
        // "event" value.
        if (event.containsKey("event") && event.get("event").equals("OrderPayFailed")){
            if (payingOrderId != -1){
                //订单支付失败移除正在被支付的订单ID
                payingOrderId = -1;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySuccessListener(Map<String,String> event){
        if (event.containsKey("event") && event.get("event").equals("OrderPaySuccess")){
            if (payingOrderId != -1){
                int position = -1;
                // The loop does not stop at a match, so if an id appears twice the last row wins.
                for(int i=0;i<orders.size();i++){
                    if (orders.get(i).getOrderId() == payingOrderId){
                        position = i;
                    }
                }
                // If the order is no longer in the list, for example after a refresh, the pending
                // id is still cleared and nothing else changes.
                if (position == -1) {
                    payingOrderId = -1;
                    return;
                }
                UserOrder order = orders.get(position);
                // The paid order is moved to status 2 locally and its row redrawn, without
                // fetching the list again.
                order.setOrderStatus(2);
                orders.set(position,order);
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
                payingOrderId = -1;
            }
        }
    }

    /**
     * 修改收货地址
     *
     */
    public final void changeAddress(GoodAddress goodAddress,int orderId) {
        // Uses the same signing scheme as cancelOrder, but the fields are the order id and the
        // chosen address.
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce_str = RandomUtils.randomString(16);
        SortedMap<String, String> params1 = new TreeMap<String, String>();
        params1.put("orderId", String.valueOf(orderId));
        params1.put("buyerName", goodAddress.getConsigneeName());
        params1.put("buyerPhoneNumber", goodAddress.getConsigneePhoneNumber());
        // The address is joined with no separators, for example province "A", city "B", county "C"
        // and detail "D" become "ABCD". Both maps use the same string, so the signature matches.
        params1.put("buyerAddress", goodAddress.getAddressProvince() + goodAddress.getAddressCity() + goodAddress.getAddressCounty() + goodAddress.getAddressDetail());
        params1.put("nonceStr", nonce_str);
        params1.put("timestamp", timestamp);
        Map<String,String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("buyerName", goodAddress.getConsigneeName());
        params.put("buyerPhoneNumber", goodAddress.getConsigneePhoneNumber());
        params.put("buyerAddress", goodAddress.getAddressProvince() + goodAddress.getAddressCity() + goodAddress.getAddressCounty() + goodAddress.getAddressDetail());
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        String signn = SignUtils.sign("UTF-8", params1);
        params.put("sign", signn);
        apiClient.post2(params, ApiUrls.UPDATE_ORDER_ADDRESS, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result,Result.class);
                if (response != null) {
                    if (response.getStatus() == 200){
                        // Success only shows a toast; no row in the list is updated.
                        ToastUtil.showShortToast(getActivity(),"修改成功");
                    }else{
                        ToastUtil.showShortToast(getActivity(),response.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void deleteOrder(final int position,final UserOrder order) {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String,String> params = new HashMap<>();
        // Only the order id is sent, with no timestamp, nonce or signature.
        params.put("orderId", String.valueOf(order.getOrderId()));
        apiClient.post2(params, ApiUrls.DELETE_USER_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result,Result.class);
                if (response != null) {
                    if (response.getStatus() == 200){
                        // Looked up again, since the list may have changed since the tap.
                        int index = orders.indexOf(order);
                        // A negative index means the order is already gone from the list, so
                        // nothing is removed or notified.
                        if (index >= 0) {
                            orders.remove(index);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(index);
                            }
                        }
                    }else{
                        ToastUtil.showShortToast(getActivity(),response.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取订单列表
     *
     */
    public final void loadOrders() {
        // Fetches the page given by pageNum and pageSize. updateOrders decides from loadingMore
        // whether the result replaces the list or is appended to it.
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce_str = RandomUtils.randomString(16);
        SortedMap<String, String> params1 = new TreeMap<String, String>();
        params1.put("userId", user.getUserId());
        params1.put("orderStatus", String.valueOf(orderStatus));
        params1.put("nonceStr", nonce_str);
        params1.put("timestamp", timestamp);
        Map<String,String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        // The signature covers userId, orderStatus, nonceStr and timestamp. pageNum and pageSize
        // are sent but are not in params1.
        String signn = SignUtils.sign("UTF-8", params1);
        params.put("sign", signn);
        apiClient.get2(params, ApiUrls.USER_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result,Result.class);
                if (response != null) {
                    if (response.getStatus() == 200){
                        // getData is turned back into JSON and parsed again with a TypeToken,
                        // which gives a typed List<UserOrder> whatever generic form Gson first
                        // produced.
                        List<UserOrder> newOrders = new Gson().fromJson(new Gson().toJson(response.getData()),new TypeToken<List<UserOrder>>(){}.getType());
                        updateOrders(newOrders);
                    }else{
                        ToastUtil.showShortToast(getActivity(),response.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always goes back to the first page. updateOrders then replaces the
                // list, as loadingMore is cleared.
                pageNum = 1;
                loadingMore = false;
                loadOrders();
                // The header closes after a fixed one-second delay, not when the request
                // completes.
                refreshLayout.finishRefresh(1000);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that updateOrders appends the reply.
                loadingMore = true;
                // For example, page 1 becomes page 2. If that page comes back empty, pageNum keeps
                // the higher value until a refresh resets it.
                pageNum++;
                loadOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void viewLogistics(UserOrder order) {
        Intent intent = new Intent(getActivity(),LookLogisticsActivity.class);
        // The delivery number is passed under the key "orderNumber".
        intent.putExtra("orderNumber",order.getDeliveryNumber());
        startActivity(intent);
    }


    public final void openAddressManager() {
        Intent intent = new Intent(getActivity(),AddressManagerActivity.class);
        intent.putExtra("fromMallOrder",true);
        // Request code 37 is the value onActivityResult checks for before reading the chosen
        // address.
        startActivityForResult(intent,37);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match; a cancelled pick leaves the address
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 37) {
            GoodAddress goodAddress = (GoodAddress) data.getSerializableExtra("goodAddress");
            // addressOrderId was set in onChangeAddress before the address screen opened.
            changeAddress(goodAddress,addressOrderId);
        }
    }

    public final void updateOrders(final List<UserOrder> newOrders) {
        // A null recyclerView means the view was destroyed before the reply arrived.
        if (recyclerView == null) {
            return;
        }
        // orders and adapter are only ever set together, so this path runs until the first
        // non-empty page arrives.
        if ((orders == null) && (adapter == null)) {
            if ((newOrders != null) && !newOrders.isEmpty()) {
                // A new list is filled and handed to the adapter. From then on the adapter and
                // this fragment share the same list.
                orders = new ArrayList<>();
                orders.addAll(newOrders);
                adapter = new UserOrderRecyclerAdapter(getActivity(),orders,new UserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onDelete(int position) {
                        UserOrder order = orders.get(position);
                        deleteOrder(position,order);
                    }

                    @Override
                    public void onViewLogistics(int position) {
                        UserOrder order = orders.get(position);
                        viewLogistics(order);
                    }

                    @Override
                    public void onChangeAddress(int position) {
                        UserOrder order = orders.get(position);
                        // The id is stored because the chosen address only comes back later,
                        // through onActivityResult.
                        addressOrderId = order.getOrderId();
                        openAddressManager();
                    }

                    @Override
                    public void onConfirmReceipt(int position) {
                        UserOrder order = orders.get(position);
                        confirmReceipt(position,order);
                    }

                    @Override
                    public void onPay(int position) {
                        UserOrder order = orders.get(position);
                        String orderCreateTime = order.getOrderCreateTime();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date createDate = simpleDateFormat.parse(orderCreateTime);
                            // Remaining seconds of a 900-second payment window, counted from the
                            // creation time. For example, an order created at 10:00:00 and paid at
                            // 10:05:00 has 300 seconds elapsed, so 600 seconds are left.
                            int countDownTime = 900 - (int) ((new Date(System.currentTimeMillis()).getTime() - createDate.getTime()) / 1000);
                            if (countDownTime > 0){
                                // The id is set before the pay screen starts, so that a later pay
                                // event can find the order.
                                payingOrderId = order.getOrderId();
                                Intent intent = new Intent(getActivity(),OrderWaitPayActivity.class);
                                intent.putExtra("countDownSeconds",countDownTime);
                                intent.putExtra("orderNumber",order.getOrderNumber());
                                intent.putExtra("payMoneyAmount",order.getPayMoneyAmount());
                                startActivity(intent);
                            }else{
                                // When the window has passed, only a message is shown, and only if
                                // the activity is still alive.
                                if (!NetworkUtils.isActivityDestroyed(getActivity())) {
                                    CommonDialogs.showMessageToast(getActivity(), "已超时");
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelOrder(final int position) {
                        // The confirm dialog is shown only while the host activity is alive.
                        if (!NetworkUtils.isActivityDestroyed(getActivity())) {
                            CommonDialogs.showConfirmDialog(getActivity(), "确认要取消订单吗", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    // The order is read at confirm time, using the position
                                    // captured when the row was tapped.
                                    UserOrder order = orders.get(position);
                                    cancelOrder(position,order);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                // RecyclerView only allows setHasStableIds before the adapter has observers, which
                // is why it is called before setAdapter.
                adapter.setHasStableIds(false);
                // If the activity is already gone, the adapter is still created but never
                // attached.
                if ((getActivity() != null) && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                // On an empty first page, orders and adapter stay null, so the next result takes
                // this path again.
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Append path: nothing is added when the page is empty, and the empty layout is not
            // shown.
            if (loadingMore) {
                if ((newOrders != null) && !newOrders.isEmpty()) {
                    orders.addAll(newOrders);
                    // For example, 30 rows plus 30 new ones give a size of 60, so the range starts
                    // at 30 and has 30 items.
                    adapter.notifyItemRangeInserted(orders.size() - newOrders.size(), newOrders.size());
                }
                loadingMore = false;
            } else {
                if ((newOrders != null) && !newOrders.isEmpty()) {
                    // On a refresh the list is cleared and filled in place, because the adapter
                    // holds this same instance.
                    orders.clear();
                    orders.addAll(newOrders);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list but keeps the old orders in memory.
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void confirmReceipt(final int position, final UserOrder order) {
        // Uses the same signing scheme as cancelOrder, but the request goes to the confirm-receipt
        // endpoint.
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce_str = RandomUtils.randomString(16);
        SortedMap<String, String> params1 = new TreeMap<String, String>();
        params1.put("userId", user.getUserId());
        params1.put("orderId", String.valueOf(order.getOrderId()));
        params1.put("nonceStr", nonce_str);
        params1.put("timestamp", timestamp);
        Map<String,String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("orderId", String.valueOf(order.getOrderId()));
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        String signn = SignUtils.sign("UTF-8", params1);
        params.put("sign", signn);
        apiClient.post2(params, ApiUrls.CONFIRM_RECEIPT, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(),error);
            }

            @Override
            public void onSuccess(String result) {
                Result response = new Gson().fromJson(result,Result.class);
                if (response != null) {
                    if (response.getStatus() == 200){
                        // On success the order's status is set to 4 locally, and that row is
                        // redrawn.
                        order.setOrderStatus(4);
                        orders.set(position,order);
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    }else{
                        ToastUtil.showShortToast(getActivity(),response.getErrorMessage());
                    }
                }
            }
        });
    }
}
