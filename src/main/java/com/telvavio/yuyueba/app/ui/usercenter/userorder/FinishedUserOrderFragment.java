/*
 * Shows a paged list of the signed-in user's orders for one fixed order status, and lets the user
 * delete an order or open its logistics. onCreateView binds the views, loads the user, wires
 * pull-to-refresh and load-more, then calls fetchOrders. Each fetch posts a signed request and
 * passes the parsed list to showOrders. The refresh listeners and showOrders share pageNum and
 * loadingMore: the listeners set them before fetching, and showOrders reads loadingMore to decide
 * whether to append or replace. A deleted order's row is removed only after the server answers
 * 200.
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
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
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

public class FinishedUserOrderFragment extends Fragment{

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Read from AppDatabase in onCreateView. fetchOrders dereferences it, so it must be set before
     * the first fetch.
     */
    public UserBean user;

    /**
     * Created on the first non-empty result and handed to the adapter. Later updates change this
     * same list in place so the adapter sees them.
     */
    public List<UserOrder> orders;
    public UserOrderRecyclerAdapter adapter;

    /**
     * Page to request next. It is 1 after a refresh and goes up by one per load-more, so after two
     * load-mores the request asks for page 3.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set by load-more and cleared by showOrders after appending. When it is false, a result
     * replaces the list.
     */
    public boolean loadingMore = false;
    /**
     * Sent as the orderStatus parameter and also included in the signature.
     */
    public int orderStatus = 4;

    public Unbinder unbinder;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finish_user_order, container, false);
        // Binding must run before anything below uses recyclerView, refreshLayout or
        // rlEmptyLayout. The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);

        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);

        initRefreshLayout();

        // Loads page 1 as a replace, since loadingMore starts false.
        fetchOrders();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. showOrders checks recyclerView for null, so replies
        // that arrive after this are dropped.
        unbinder.unbind();
    }

    public final void fetchOrders() {
        ApiClient client = new ApiClient(getActivity());

        // Timestamp in whole seconds, e.g. 12345678 ms becomes "12345".
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // The TreeMap keeps keys in sorted order for SignUtils.sign. Only userId, orderStatus,
        // nonceStr and timestamp are signed; pageNum and pageSize are sent alongside them.
        SortedMap sortedMap = new TreeMap<String, String>();
        sortedMap.put("userId", user.getUserId());
        sortedMap.put("orderStatus", String.valueOf(orderStatus));
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", ts);

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", ts);
        // The same nonce and timestamp go into both maps, so the signature covers exactly the
        // values that are sent.
        params.put("sign", SignUtils.sign("UTF-8", sortedMap));

        client.post2(params, ApiUrls.USER_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onFailure(String error) {
                // On failure only a toast is shown, and the list and pageNum are left as they
                // were.
                ToastUtil.show(getActivity(), error);
            }

            @Override
            public void onSuccess(String result) {
                // If parsing yields null, the reply is ignored without any message.
                Result resp = new Gson().fromJson(result, Result.class);
                if (resp != null) {
                    if (resp.getStatus() == 200) {
                        // getData is serialized back to JSON and parsed with a TypeToken, so it
                        // becomes a typed List of UserOrder.
                        List<UserOrder> orderList = new Gson().fromJson(new Gson().toJson(resp.getData()), new TypeToken<List<UserOrder>>(){}.getType());
                        showOrders(orderList);
                    } else {
                        ToastUtil.show(getActivity(), resp.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again from the first page, and replaces the list.
                pageNum = 1;
                loadingMore = false;
                fetchOrders();
                // Closes the header after 1000 ms, whether or not the request has returned.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // Advanced before fetching so the request asks for the next page, e.g. 1 becomes
                // 2.
                pageNum++;
                fetchOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void showOrders(List<UserOrder> list) {
        // Null once onDestroyView has unbound the views, so a late reply does nothing.
        if (recyclerView == null) {
            return;
        }
        // Both being null means no list has been shown yet. An empty first result leaves them
        // null, so the next result takes this branch again.
        if (orders == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                orders = new ArrayList<>();
                orders.addAll(list);

                // The adapter holds this same orders list, so the positions it reports index
                // directly into orders.
                adapter = new UserOrderRecyclerAdapter(getActivity(), orders, new UserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onCancelOrder(int position) {

                    }

                    @Override
                    public void onChangeAddress(int position) {

                    }

                    @Override
                    public void onPay(int position) {

                    }

                    @Override
                    public void onConfirmReceipt(int position) {

                    }

                    @Override
                    public void onDelete(int position) {
                        UserOrder order = orders.get(position);
                        deleteOrder(position, order);
                    }

                    @Override
                    public void onViewLogistics(int position) {
                        UserOrder order = orders.get(position);
                        startLogisticsActivity(order);
                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached only while the hosting activity is alive.
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // Appended rows start after the existing ones. With 30 orders and 12 new ones,
                    // 12 rows are inserted at position 30.
                    int positionStart = orders.size();
                    orders.addAll(list);
                    adapter.notifyItemRangeInserted(positionStart, list.size());
                }
                // Reset even when nothing came back, so the next result replaces the list unless
                // another load-more sets the flag again.
                loadingMore =false;
            } else {
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // Cleared in place rather than replaced, so the adapter keeps pointing at the
                    // same list.
                    orders.clear();
                    orders.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void startLogisticsActivity(UserOrder order) {
        Intent intent = new Intent(getActivity(), LookLogisticsActivity.class);
        // The delivery number is passed under the key orderNumber.
        intent.putExtra("orderNumber", order.getDeliveryNumber());
        startActivity(intent);
    }

    /**
     * position is captured when the item is clicked. Once the server replies, the order is looked
     * up again and removed if it is still listed.
     */
    public final void deleteOrder(int position, UserOrder order) {
        ApiClient client = new ApiClient(getActivity());

        Map<String, String> params = new HashMap<>();
        // Only the order id is posted for deletion.
        params.put("orderId", String.valueOf(order.getOrderId()));
        client.post2(params, ApiUrls.DELETE_USER_ORDER, new MainThreadCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtil.show(getActivity(), error);
            }

            @Override
            public void onSuccess(String result) {
                Result resp = new Gson().fromJson(result, Result.class);
                if (resp != null) {
                    if (resp.getStatus() == 200) {
                        // The index found here, not the clicked position, is used for both the
                        // removal and notifyItemRemoved, so the list and adapter stay in step even
                        // if rows shifted meanwhile.
                        int index = orders.indexOf(order);
                        if (index >= 0) {
                            orders.remove(index);
                            if (adapter != null) {
                                adapter.notifyItemRemoved(index);
                            }
                        }
                    } else {
                        ToastUtil.show(getActivity(), resp.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing started in onResume. Both calls use the same page name so they pair
        // up.
        StatService.onPageEnd(getActivity(), "FinishedUserOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "FinishedUserOrderFragment");
    }
}
