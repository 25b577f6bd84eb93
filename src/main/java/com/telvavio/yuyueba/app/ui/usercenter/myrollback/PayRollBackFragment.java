/*
 * Shows the rebate orders requested with rebateStatus 1 in a pull-to-refresh list with an
 * empty-state fallback, using the same request, paging and list-update flow as
 * GotRollBackFragment. onCreateView binds the views, loads the stored user, sets a vertical layout
 * manager, installs the refresh and load-more listeners and sends the first request. The success
 * callback first checks that an activity and the bound list still exist, then parses the page and
 * passes it to updateOrderList. On a failed load-more, the error callback steps pageNum back and
 * clears loadingMore, so the next load-more asks for the same page again.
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

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;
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

/**
 * 已付款界面
 */

public class PayRollBackFragment extends Fragment {

    /**
     * Released in onDestroyView, which sets recyclerView, refreshLayout and rlEmptyLayout back to
     * null.
     */
    public Unbinder unbinder;

    /**
     * Must be set before requestOrders runs, because the request reads its userId.
     */
    public UserBean user;
    /**
     * Shared by reference with the adapter and changed in place; null until the first non-empty
     * page arrives.
     */
    public List<BusinessOrder> orders;

    public MyRollBackRecyclerAdapter adapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * 1-based page number sent with each request; load-more advances it, refresh resets it, and a
     * failed load-more undoes the advance.
     */
    public int pageNum = 1;
    /**
     * With 30 per page, page 3 covers rows 60 to 89.
     */
    public int pageSize = 30;
    /**
     * Set by load-more and cleared either when its page is handled or when its request fails.
     */
    public boolean loadingMore = false;

    /**
     * Fixed value sent as rebateStatus; it is the only parameter that differs from
     * GotRollBackFragment's request, which sends 3.
     */
    public int rebateStatus = 1;

    public PayRollBackFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_roll_back, container, false);
        // Binding comes first because every following step touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initRefresh();
        requestOrders();
        return view;
    }

    /**
     * A new client and parameter map per call capture pageNum as it is at call time.
     */
    public final void requestOrders() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("rebateStatus", String.valueOf(rebateStatus));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        client.get2(params, ApiUrls.ROLL_BACK_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                // Stops responses that land after the view was destroyed or the fragment was
                // detached; updateOrderList depends on this, since it has no null check of its
                // own.
                if (getActivity() == null || recyclerView == null) {
                    return;
                }
                // A null parse result is dropped silently; only status 200 counts as success, and
                // any other status shows the server's message as a toast.
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Serializing getData back to JSON and parsing it with a TypeToken
                        // produces a typed List of BusinessOrder.
                        List<BusinessOrder> orders = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<BusinessOrder>>() {
                        }.getType());
                        updateOrderList(orders);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Example: a load-more from page 2 sets pageNum to 3; if that fails, pageNum
                // returns to 2, so the next load-more asks for 3 again. This runs before the
                // activity check, so the page number is corrected even when no toast can be shown.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.showShortToast(getActivity(), error);
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadingMore is cleared here, so the response goes down the replace path.
                pageNum = 1;
                loadingMore = false;
                requestOrders();
                // Closes the refresh indicator after 1000 ms whether or not the response has
                // arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag and the page number are both set before the request, because the
                // response handling reads both.
                loadingMore = true;
                pageNum++;
                requestOrders();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * The first non-empty page creates the adapter around this.orders; after that, a load-more
     * page is appended and any other page replaces the contents or shows the empty view.
     */
    public final void updateOrderList(List<BusinessOrder> orders) {
        if (this.orders == null && adapter == null) {
            // An empty first page keeps both fields null, so the following response is again
            // treated as the first data.
            if (orders == null || orders.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            this.orders = new ArrayList<>();
            this.orders.addAll(orders);
            adapter = new MyRollBackRecyclerAdapter(getActivity(), this.orders, new MyRollBackRecyclerAdapter.OnReceiveClickListener() {
                @Override
                public void onReceiveClick(int position) {

                }
            });
            adapter.setHasStableIds(false);
            // If the activity is already gone, the adapter is built but not attached to the list.
            if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) { // 加载更多
                if (orders != null && !orders.isEmpty()) {
                    // Inserting at the old size announces only the new rows: 30 existing rows plus
                    // 12 new ones gives notifyItemRangeInserted(30, 12).
                    int start = this.orders.size();
                    this.orders.addAll(orders);
                    adapter.notifyItemRangeInserted(start, orders.size());
                }
                // Cleared even for an empty page, so the next response is handled as a replace
                // unless another load-more starts first.
                loadingMore = false;
            } else {
                if (orders != null && !orders.isEmpty()) {
                    // clear and addAll keep the same list object the adapter holds, so
                    // notifyDataSetChanged is enough to redraw.
                    this.orders.clear();
                    this.orders.addAll(orders);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh shows the empty view but leaves the previous rows in
                    // this.orders.
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed on resume matches the one on pause so the analytics library can
        // pair the two calls.
        StatService.onPageStart(getActivity(), "PayRollBackFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "PayRollBackFragment");
    }
}
