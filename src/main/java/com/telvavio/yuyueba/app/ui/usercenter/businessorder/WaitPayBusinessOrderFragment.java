/*
 * Lists a shop user's business orders with orderStatus 1, 30 per page, behind pull-to-refresh and
 * load-more. Creating the view binds it, reads the stored user and sends the first page request.
 * Both gestures set pageNum and loadingMore before calling requestOrders, whose parsed response
 * goes to bindOrders. bindOrders builds the adapter over a shared orders list on the first
 * non-empty page, then appends or replaces rows according to loadingMore. Order actions from the
 * adapter lead to no further calls here.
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
import com.telvavio.yuyueba.app.model.BusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class WaitPayBusinessOrderFragment extends Fragment {

    public Unbinder binder;
    /**
     * Page number sent with each request; refresh sets it back to 1, load more raises it by 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells bindOrders to append rather than replace; the load-more listener sets it and an append
     * clears it.
     */
    public boolean loadingMore = false;
    public UserBean userBean;
    /**
     * The adapter is constructed with this same list, so bindOrders updates it in place.
     */
    public List<BusinessOrder> orders;
    public BusinessOrderRecyclerAdapter adapter;
    /**
     * Sent as orderStatus and included in the signed parameters.
     */
    public int orderStatus = 1;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Sends a signed GET to BUSINESS_ORDER_LIST for the current page. bindOrders runs later from
     * the callback, so the page and mode fields must be set before this call.
     */
    public final void requestOrders() {
        ApiClient client = new ApiClient(getActivity());
        // Seconds since the epoch, e.g. 5000 ms becomes "5".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nouceStr = RandomUtils.randomString(16);
        // Sorted keys give the signer a fixed order: nonceStr, orderStatus, shopUserId, timestamp.
        // Paging values are sent but kept out of the signature.
        SortedMap<String, String> paramsSign = new TreeMap<>();
        paramsSign.put("shopUserId", userBean.getUserId());
        paramsSign.put("orderStatus", String.valueOf(orderStatus));
        paramsSign.put("nonceStr", nouceStr);
        paramsSign.put("timestamp", timestamp);
        // The same nonce and timestamp go into both maps, so the values sent match the values
        // signed.
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", userBean.getUserId());
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("nonceStr", nouceStr);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", paramsSign));

        client.get2(params, ApiUrls.BUSINESS_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess(String responseInfo) {
                // A null parse result is ignored; a status other than 200 shows the server's error
                // message.
                Result result = new Gson().fromJson(responseInfo, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data is converted to JSON and read back through a TypeToken to
                        // produce a typed order list.
                        List<BusinessOrder> listBeans = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<BusinessOrder>>() {
                        }.getType());
                        bindOrders(listBeans);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 and replace mode are both set before the request, so its response
                // replaces the list.
                pageNum = 1;
                loadingMore = false;
                requestOrders();
                // Stops the refresh animation after a fixed 1000 ms, without waiting for the
                // response.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Switches to append mode and moves to the next page, e.g. from 2 to 3, before
                // requesting.
                loadingMore = true;
                pageNum += 1;
                requestOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void bindOrders(List<BusinessOrder> data) {
        // After onDestroyView the bound fields are null, so responses that arrive late are dropped
        // here.
        if (recyclerView == null) {
            return;
        }
        // With no adapter yet, only a non-empty page creates one; an empty first page leaves both
        // fields null, so the next response tries again.
        if (orders == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(data);
                adapter = new BusinessOrderRecyclerAdapter(getActivity(), orders, new BusinessOrderRecyclerAdapter.OrderActionListener() {
                    @Override
                    public void onViewLogistics(int position) {
                        
                    }

                    @Override
                    public void onDeleteOrder(int position) {

                    }

                    @Override
                    public void onConfirmSend(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached only while the host activity exists and is not
                // destroyed.
                if (getActivity() != null) {
                    if (!ActivityUtils.isDestroyed(getActivity())) {
                        recyclerView.setAdapter(adapter);
                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // A null or empty first page shows the empty placeholder.
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {

                // 加载更多
                if (data != null && !data.isEmpty()) {
                    orders.addAll(data);
                    // Starts right after the previous rows: 30 old and 12 new orders give size 42,
                    // so 12 items from position 30 are announced.
                    adapter.notifyItemRangeInserted(orders.size() - data.size(), data.size());
                }
                // Reset even if the page came back empty, so a later refresh replaces the list
                // instead of appending.
                loadingMore = false;

            } else {
                // 刷新
                if (data != null && !data.isEmpty()) {
                    // A refresh with data replaces every row; without data only visibility changes
                    // and the old rows stay in orders.
                    orders.clear();
                    orders.addAll(data);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_pay_business_order, container, false);
        binder = ButterKnife.bind(this, view);
        // Read before requestOrders, which takes the user id from it for the sent and the signed
        // parameters.
        userBean = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Reattaches an adapter kept from an earlier view, so loaded orders show at once when the
        // view is rebuilt.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        initRefreshLayout();
        requestOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which bindOrders checks so it can skip responses that come
        // later.
        binder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so start and end match up as one
        // page visit.
        StatService.onPageEnd(getActivity(), "WaitPayBusinessOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "WaitPayBusinessOrderFragment");
    }
}
