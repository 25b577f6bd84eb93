/*
 * Shows a shop user's orders as a paged, pull-to-refresh list, and lets each row be deleted,
 * opened for logistics or marked as shipped. loadOrders sends a signed request with pageNum,
 * pageSize and orderStatus, and passes the parsed page to updateOrderList. updateOrderList creates
 * the adapter on the first non-empty page, appends a page when loadingMore is set, and otherwise
 * replaces the list. The refresh and load-more listeners set pageNum and loadingMore before each
 * request. pendingOrder holds the row sent to the confirm-shipping screen until an EventBus map
 * event reports success or failure.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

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
import com.telvavio.yuyueba.app.model.BusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.logistics.LookLogisticsActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class AllBusinessOrderFragment extends Fragment {
    
    /**
     * Bound in onCreateView by ButterKnife and set to null again by unbinder in onDestroyView.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Shown in place of recyclerView whenever a non-appending load returns no orders.
     */
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    
    /**
     * Held so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;
    /**
     * Read in onCreateView; loadOrders dereferences it, so loadOrders only works after
     * onCreateView has run.
     */
    public UserBean user;
    /**
     * Stays null until the first non-empty page arrives. It outlives the view, which is why
     * onCreateView reattaches it to the new RecyclerView.
     */
    public BusinessOrderRecyclerAdapter adapter;

    /**
     * pageNum is 1-based and names the page the next request asks for; each request asks for up to
     * 30 orders.
     */
    public int pageNum = 1, pageSize = 30;
    /**
     * Set by load-more and read by both the response handler and the error handler. It tells them
     * whether to append the page or roll pageNum back.
     */
    public boolean loadingMore = false;
    /**
     * The same list object is handed to the adapter, so it is changed in place (clear, addAll,
     * remove) and never reassigned once created.
     */
    public List<BusinessOrder> orders;
    public int orderStatus = 0; //全部
    /**
     * The row whose confirm-send screen is open. It points at the object inside orders, so setting
     * its fields changes the displayed row.
     */
    public BusinessOrder pendingOrder = null;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_business_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registration here is paired with the unregister in onDestroyView. The default EventBus
        // throws if the same object registers twice, which would happen when the view is recreated
        // without that pairing.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When the view is recreated, the kept adapter and orders go onto the fresh RecyclerView,
        // and loadOrders then replaces them because loadingMore is false.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initRefresh();
        loadOrders();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AllBusinessOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AllBusinessOrderFragment");
    }

    public final void loadOrders() {
        ApiClient apiClient = new ApiClient(getActivity());

        // Unix time in seconds. The same value goes into both the signed map and the request
        // parameters.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // One nonce per request, shared by signParams and params so that the signature matches
        // what is sent.
        String nonceStr = RandomUtils.randomString(16);

        // The signature covers only these fields, not the paging parameters
        SortedMap<String, String> signParams = new TreeMap<>();
        // TreeMap keeps the keys in sorted order when SignUtils.sign reads them.
        signParams.put("shopUserId", user.getUserId());
        signParams.put("orderStatus", String.valueOf(orderStatus));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", user.getUserId());
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        apiClient.get2(params, ApiUrls.USER_ORDER_LIST, new MainThreadCallback() {

            @Override
            public void onError(String message) {
                // Only a failed load-more is rolled back. For example, if page 3 fails, pageNum
                // returns to 2, so the next pull asks for page 3 again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum -= 1;
                }
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String content) {
                // A null parse result, as Gson returns for empty content, is ignored with no
                // toast.
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The untyped data is written back to JSON and parsed again with a
                        // TypeToken to get a typed List<BusinessOrder>. The local list shadows the
                        // orders field.
                        String json = new Gson().toJson(result.getData());
                        List<BusinessOrder> orders = new Gson().fromJson(json, new TypeToken<List<BusinessOrder>>() {}.getType());

                        updateOrderList(orders);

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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. Clearing loadingMore makes the response replace the
                // list.
                loadingMore = false;
                pageNum = 1;
                loadOrders();
                // Stops the refresh spinner after one second, whether or not the response has
                // arrived.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, from page 1 this requests page 2. The response handler then appends
                // the page instead of replacing the list.
                loadingMore = true;
                pageNum += 1;
                loadOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void updateOrderList(List<BusinessOrder> newList) {
        // True only before the first non-empty page. An empty first page leaves both null, so
        // later responses come back through this branch.
        if (orders == null && adapter == null) {
            if (newList != null && !newList.isEmpty()) {
                // The fragment keeps its own list, which becomes the adapter's backing list, so
                // later appends and removals can be made on it.
                orders = new ArrayList<>();
                orders.addAll(newList);

                adapter = new BusinessOrderRecyclerAdapter(getActivity(), orders, new BusinessOrderRecyclerAdapter.OrderActionListener() {
                    @Override
                    public void onDeleteOrder(int index) {
                        // The index is the adapter position and indexes directly into orders,
                        // because the adapter displays that same list.
                        BusinessOrder order = orders.get(index);
                        deleteOrder(index, order);
                    }

                    @Override
                    public void onViewLogistics(int index) {
                        openLogistics(orders.get(index));
                    }

                    @Override
                    public void onConfirmSend(int index) {
                        // Keeps the list element itself, not a copy, so sendGoodsSuccessListener
                        // can update the displayed row in place.
                        pendingOrder = orders.get(index);

                        Intent intent = new Intent(getActivity(), BusinessSureSendActivity.class);
                        intent.putExtra("businessOrder", pendingOrder);
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);

                // The response may arrive after the activity has gone. The adapter is still kept
                // so that a later view can attach it.
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

            } else if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Append path. For example, with 30 rows shown and 30 new ones, rows 30 to 59 are
            // inserted.
            if (loadingMore) {
                if (newList != null && !newList.isEmpty()) {
                    int start = orders.size();
                    orders.addAll(newList);
                    adapter.notifyItemRangeInserted(start, newList.size());
                }

                // Reset even when the page was empty, so the next refresh or response is treated
                // as a replace.
                loadingMore = false;
            } else {
                // Replace path, used for the initial load after the view is recreated and for
                // pull-to-refresh.
                if (newList != null && !newList.isEmpty()) {
                    orders.clear();
                    orders.addAll(newList);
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

    public final void openLogistics(BusinessOrder order) {
        Intent intent = new Intent(getActivity(), LookLogisticsActivity.class);
        // The delivery number is passed under the "orderNumber" extra key.
        intent.putExtra("orderNumber", order.getDeliveryNumber());
        startActivity(intent);
    }

    public final void deleteOrder(int index, BusinessOrder order) {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // Only orderId is sent; unlike loadOrders, this request carries no nonce, timestamp or
        // signature.
        params.put("orderId", String.valueOf(order.getOrderId()));
        apiClient.post2(params, ApiUrls.DELETE_USER_ORDER, new MainThreadCallback() {

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The row is looked up again by orderId, since the list may have
                        // shifted before the response arrives.
                        int pos = -1;
                        for (int i = 0; i < orders.size(); i++) {
                            if (orders.get(i).getOrderId() == order.getOrderId()) {
                                pos = i;
                                break;
                            }
                        }
                        // If the order is no longer in the list, for example after a refresh,
                        // nothing is removed.
                        if (pos >= 0) {
                            orders.remove(pos);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(pos);
                            }
                        }

                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }

        });
    }

    /**
     * Runs on the main thread for any posted Map<String, String>. The "event" value selects which
     * maps this handler acts on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGoodsSuccessListener(Map<String, String> params) {
        if (params.containsKey("event")) {
            String event = params.get("event");
            if (event.equals("SendGoodsSuccess")) {
                String deliveryCode = params.get("deliveryCode");
                String deliveryCompany = params.get("deliveryCompany");
                String deliveryNumber = params.get("deliveryNumber");

                // Acts only when a confirm-send was started from this fragment.
                if (pendingOrder != null) {
                    int index = 0;
                    // The loop looks up the position used for notifyItemChanged. If the order is
                    // matched more than once, the last match wins.
                    for (int i = 0; i < orders.size(); i++) {
                        BusinessOrder order = orders.get(i);
                        if (order.getOrderId() == pendingOrder.getOrderId()) {
                            index = i;
                        }
                    }

                    // The delivery fields from the event are written onto the row object, and its
                    // status is set to 3.
                    pendingOrder.setDeliveryCode(deliveryCode);
                    pendingOrder.setDeliveryCompany(deliveryCompany);
                    pendingOrder.setDeliveryNumber(deliveryNumber);
                    pendingOrder.setOrderStatus(3);

                    if (adapter != null) {
                        adapter.notifyItemChanged(index);
                    }

                    // Cleared so that a repeated success event does not update the row a second
                    // time.
                    pendingOrder = null;
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGoodsFailedListener(Map<String, String> params) {
        if (params.containsKey("event")) {
            String event = params.get("event");
            if (event.equals("SendGoodsFailed")) {
                // Dropping the pending row leaves the list unchanged.
                if (pendingOrder != null) {
                    pendingOrder = null;
                }

            }

        }
    }

}
