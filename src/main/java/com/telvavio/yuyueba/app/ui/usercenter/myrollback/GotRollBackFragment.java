/*
 * Shows a paged list of rebate orders fetched with rebateStatus 3 inside a pull-to-refresh layout,
 * and switches to an empty-state view when a first page or a refresh brings no rows. onCreateView
 * binds the views, loads the stored user, sets up the list and the refresh listeners, then sends
 * the first request. requestOrders sends userId, rebateStatus, pageNum and pageSize, and on
 * success hands the parsed page to updateOrderList. The refresh and load-more listeners set
 * pageNum and loadingMore before each request, and updateOrderList reads loadingMore to decide
 * whether the page replaces or extends the shared orders list.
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
 * 已收到返利界面
 */

public class GotRollBackFragment extends Fragment {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding sets
     * the three bound view fields back to null.
     */
    public Unbinder unbinder;

    /**
     * requestOrders reads its userId, so onCreateView has to set it before the first request goes
     * out.
     */
    public UserBean user;
    /**
     * The adapter holds this same ArrayList, so updateOrderList changes it in place and then
     * notifies the adapter; it stays null until the first non-empty page arrives.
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
     * Page number sent with each request, starting at 1; load-more increments it and refresh
     * resets it to 1.
     */
    public int pageNum = 1;
    /**
     * Rows asked for per page; with 30, the second page's rows land at positions 30 to 59.
     */
    public int pageSize = 30;
    /**
     * Set by a load-more gesture and cleared by updateOrderList once that page has been handled.
     */
    public boolean loadingMore = false;

    /**
     * Fixed at 3 and sent unchanged as the rebateStatus parameter; PayRollBackFragment runs the
     * same flow with 1.
     */
    public int rebateStatus = 3;

    public GotRollBackFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_got_roll_back, container, false);
        // Binding has to come first, because every later step touches recyclerView or
        // refreshLayout, and the listeners are installed before the first request is sent.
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
     * A new client and parameter map are built per call, so each request carries pageNum as it
     * stands at call time.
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
                // Gson returns null for empty input, and a null result is dropped without any
                // message; a status other than 200 shows the server's error message instead.
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData is serialized back to JSON and parsed again with a TypeToken so
                        // the elements come out typed as BusinessOrder.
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
                ToastUtil.showShortToast(getActivity(), error);
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 with loadingMore cleared makes the response replace the
                // list rather than extend it.
                pageNum = 1;
                loadingMore = false;
                requestOrders();
                // The indicator closes after a fixed 1000 ms delay, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before the request so the response is appended; from page 1,
                // pageNum becomes 2 and up to 30 more rows follow the first 30.
                loadingMore = true;
                pageNum++;
                requestOrders();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * The first non-empty page (no list and no adapter yet) builds the adapter, a load-more page
     * is appended, and any other page replaces the contents or shows the empty view.
     */
    public final void updateOrderList(List<BusinessOrder> orders) {
        // unbind in onDestroyView nulls recyclerView, so a response that arrives after the view is
        // gone stops here.
        if (recyclerView == null) {
            return;
        }
        if (this.orders == null && adapter == null) {
            // An empty first page leaves this.orders and adapter null, so the next response also
            // goes through this branch.
            if (orders == null || orders.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            // A new list is filled with the page's rows, so the adapter works on a list owned by
            // this fragment, not on the parsed response.
            this.orders = new ArrayList<>();
            this.orders.addAll(orders);
            adapter = new MyRollBackRecyclerAdapter(getActivity(), this.orders, new MyRollBackRecyclerAdapter.OnReceiveClickListener() {
                @Override
                public void onReceiveClick(int position) {

                }
            });
            adapter.setHasStableIds(false);
            // The adapter is attached and the list shown only while the hosting activity is still
            // alive.
            if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) { // 加载更多
                // A null or empty page during load-more adds nothing, but the flag below is still
                // cleared.
                if (orders != null && !orders.isEmpty()) {
                    // Example: with 30 rows shown and a 30-row page arriving, start is 30, the
                    // list grows to 60, and positions 30 to 59 are announced as inserted.
                    int start = this.orders.size();
                    this.orders.addAll(orders);
                    adapter.notifyItemRangeInserted(start, orders.size());
                }
                loadingMore = false;
            } else {
                if (orders != null && !orders.isEmpty()) {
                    this.orders.clear();
                    this.orders.addAll(orders);
                    // Because the adapter shares this.orders, clearing and refilling it in place
                    // and then a full notify is enough to redraw.
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list but leaves the previous rows in this.orders.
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
        // The same page name is used on resume and on pause so the analytics library can pair the
        // start and end calls.
        StatService.onPageStart(getActivity(), "GotRollBackFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "GotRollBackFragment");
    }
}
