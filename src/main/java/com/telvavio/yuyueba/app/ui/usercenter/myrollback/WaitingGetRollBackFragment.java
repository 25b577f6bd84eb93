/*
 * Shows the user's orders whose cashback is waiting to be claimed, paged from the server into a
 * RecyclerView with pull-to-refresh, load-more and a claim action per row. onCreateView binds the
 * views, reads the stored user, wires the refresh listeners and fetches page one. Each response
 * goes through showOrders, which creates the adapter on the first non-empty page and afterwards
 * appends or replaces rows depending on loadingMore. The listeners set pageNum and loadingMore
 * before loadOrders runs, and the callback reads them when the response arrives. Claiming a row
 * posts a signed, encrypted request and removes the row when the server answers 200.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myrollback;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 待领取返现
 */

public class WaitingGetRollBackFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are null outside that span.
     */
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public UserBean user;
    /**
     * Page counter starting at 1: refresh resets it to 1 and load-more increments it before
     * fetching, so two load-mores after a refresh request page 3.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set true by load-more so that showOrders appends the next response instead of replacing the
     * list; showOrders clears it again after that response.
     */
    public boolean loadingMore = false;
    public int rebateStatus = 2; //2、待领取返现
    /**
     * Backing list shared with the adapter; it is created together with the adapter on the first
     * non-empty response, so both stay null until then.
     */
    public List<BusinessOrder> orders;
    public MyRollBackRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting_get_roll_back, container, false);
        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Listeners are attached before the first fetch, which uses pageNum 1 with loadingMore
        // false.
        initRefresh();
        loadOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requests one page with the current rebateStatus, pageNum and pageSize; on status 200 the
     * data is parsed into BusinessOrder objects and handed to showOrders.
     */
    public final void loadOrders() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        params.put("rebateStatus", String.valueOf(rebateStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        client.get2(params, ApiUrls.REBATE_ORDER_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // A null recyclerView means the views were unbound after the request started, so
                // the response is dropped rather than touching cleared fields.
                if (recyclerView == null) {
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() holds an untyped Gson structure, so it is serialized back to
                        // JSON and reparsed with a TypeToken to get typed BusinessOrder objects.
                        List<BusinessOrder> orders = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<BusinessOrder>>() {
                        }.getType());
                        showOrders(orders);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(), error);
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                loadingMore = false;
                loadOrders();
                // finishRefresh(1000) ends the spinner after a fixed delay, not when the request
                // returns.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                pageNum++;
                loadOrders();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * Claims the cashback for one order: it builds a key-sorted map with a random nonce and a
     * timestamp in seconds, signs it, sends a copy with the signature added as JSON under key h7,
     * and on 200 removes the row at position.
     */
    public final void requestRemoveOrder(final int position, int orderId) {
        ApiClient client = new ApiClient(getActivity());
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        String nonceStr = RandomUtils.randomString(16);
        SortedMap<Object, Object> parameters = new TreeMap<Object, Object>();
        parameters.put("userId", user.getUserId());
        parameters.put("orderId", String.valueOf(orderId));
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timeStamp);

        // parameters holds exactly the signed fields; orderParam repeats them and adds sign, so
        // the signature is not computed over itself.
        SortedMap<Object, Object> orderParam = new TreeMap<Object, Object>();
        orderParam.put("userId", user.getUserId());
        orderParam.put("orderId", String.valueOf(orderId));
        orderParam.put("nonceStr", nonceStr);
        orderParam.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", parameters);
        orderParam.put("sign", sign);

        String orderJsonStr = new Gson().toJson(orderParam);
        Map<String, String> params = new HashMap<String, String>();
        try {
            // If encryption throws, the stack trace is printed and the post is still sent without
            // the h7 entry.
            params.put("h7", TripleDesCipher.encrypt(orderJsonStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post2(params, ApiUrls.RECEIVE_REBATE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        //remove
                        orders.remove(position);
                        if (adapter != null) {
                            adapter.notifyItemRemoved(position);
                        }
                        if (orders.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            rlEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(), error);
            }
        });
    }

    /**
     * Handles three cases. With no adapter yet, a non-empty list creates orders and the adapter,
     * and an empty one shows the empty layout. While loadingMore, a non-empty page is appended
     * after the current count. Otherwise the list is replaced, or the empty layout is shown if the
     * page is empty. For example, with 30 rows loaded, a load-more that returns 12 inserts rows 30
     * to 41.
     */
    public final void showOrders(List<BusinessOrder> list) {
        if (orders == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(list);
                adapter = new MyRollBackRecyclerAdapter(getActivity(), orders, new MyRollBackRecyclerAdapter.OnReceiveClickListener() {
                    @Override
                    public void onReceiveClick(int position) {
                        // The order id is read from orders at click time and sent with the row
                        // position to the claim request.
                        requestRemoveOrder(position, orders.get(position).getOrderId());
                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached only while the host activity is alive; if it is not,
                // orders and the adapter still exist, so later responses take the else branch.
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    int positionStart = adapter.getItemCount();
                    orders.addAll(list);
                    adapter.notifyItemRangeInserted(positionStart, list.size());

                }
                // Cleared even for an empty page, so the next response is treated as a replacement
                // unless another load-more sets it again.
                loadingMore = false;

            } else {
                if (list != null && !list.isEmpty()) {
                    orders.clear();
                    orders.addAll(list);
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

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics: onResume starts and onPause ends timing for this fragment under a fixed
        // page name.
        StatService.onPageEnd(getActivity(), "WaitingGetRollBackFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "WaitingGetRollBackFragment");
    }
}
