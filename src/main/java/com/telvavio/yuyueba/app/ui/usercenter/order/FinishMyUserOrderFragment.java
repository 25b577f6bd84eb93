/*
 * Shows a paged list of the user's orders, fetched with orderType 1 from the all-buy-orders
 * endpoint, in a pull-to-refresh RecyclerView, and swaps to an empty layout when there is nothing
 * to show. Refresh and load-more gestures set pageNum and isLoadMore and call requestOrders. Its
 * success path hands the parsed page to showOrders, which chooses first load, append or replace
 * from whether orders and adapter exist and from isLoadMore. Deleting goes through a confirm
 * dialog, then the server call in requestDeleteOrder, then an EventBus map event that
 * onDeleteMyUserOrderSuccess consumes to drop the row. Views are bound in onCreateView and nulled
 * again in onDestroyView, so late callbacks check for null views.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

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
import com.telvavio.yuyueba.app.model.MyUserOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.BuyOnLineOrderPayActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class FinishMyUserOrderFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout    rlEmptyLayout;

    /**
     * Stays null, together with adapter, until the first non-empty page arrives; showOrders uses
     * that null pair to tell a first load from later ones.
     */
    public List<MyUserOrder> orders;
    public MyUserOrderRecyclerAdapter adapter;

    /**
     * Read once in onCreateView; requestOrders dereferences it for the userId parameter, so it
     * must be set before any request is made.
     */
    public UserBean         user;
    public Unbinder         binding;
    /**
     * 1-based page number sent to the server: refresh resets it to 1, load-more raises it before
     * requesting, and a failed load-more lowers it back.
     */
    public int              pageNum    = 1;
    public int              pageSize   = 30;
    /**
     * True while a load-more request is in flight; it decides whether a response appends or
     * replaces and whether finishLoadMore or finishRefresh closes the indicator.
     */
    public boolean          isLoadMore = false;
    public int              orderType  = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_my_user_order, container, false);
        binding = ButterKnife.bind(this, view);
        // Undone by the EventBus.getDefault().unregister(this) call in onDestroyView.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());

        FullyLinearLayoutManager mgr = new FullyLinearLayoutManager(getActivity());
        mgr.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mgr);

        initRefreshLayout();
        requestOrders();
        return view;
    }

    /**
     * Asks the server to delete one order by buyOrdersId. On status 200 it leaves the list alone
     * and posts a map event carrying the id, so that onDeleteMyUserOrderSuccess removes the
     * matching row; a success tip follows. Any other status, or a transport error, shows the
     * message in a tip dialog and leaves the list as it is.
     */
    public final void requestDeleteOrder(final int buyOrdersId) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("buyOrdersId", String.valueOf(buyOrdersId));
        client.post2(params, ApiUrls.USER_DEL_BUY_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                CommonDialogs.showTipDialog(getActivity(), "提示", errorMsg, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // The keys "event" and "buyOrdersId" must match what
                    // onDeleteMyUserOrderSuccess checks; the id goes in boxed as an Integer, which
                    // that handler casts back to int.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("event", "DeleteMyUserOrderSuccess");
                    params.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(params);
                    CommonDialogs.showTipWithCallback(getActivity(),
                            "提示",
                            "删除成功", "确定",
                            new CommonDialogs.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            });
                } else {
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Fetches page pageNum of size pageSize. On success the data is parsed and passed to
     * showOrders; on error the open indicator is closed. A null result or a status other than 200
     * changes nothing.
     */
    public final void requestOrders() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderType", String.valueOf(orderType));
        client.get2(params, ApiUrls.QUERY_ALL_BUY_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                // A failed load-more undoes the page increment: if page 3 fails, pageNum drops
                // back to 2, so the next load-more asks for page 3 again.
                if (isLoadMore) {
                    isLoadMore = false;
                    pageNum--;
                    // refreshLayout is null once unbind has run in onDestroyView, so a response
                    // that arrives late must not touch it.
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                } else if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // The data is serialised to JSON and parsed again with a TypeToken, so Gson
                    // rebuilds it as a List<MyUserOrder> whatever type getData() returned.
                    List<MyUserOrder> orderList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyUserOrder>>() {}.getType());
                    showOrders(orderList);
                }
            }
        });
    }

    /**
     * Refresh restarts at page 1 and clears isLoadMore. Load-more sets isLoadMore and advances
     * pageNum before requesting, and the error path in requestOrders relies on that when it steps
     * back.
     */
    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isLoadMore = false;
                requestOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNum++;
                requestOrders();
            }
        });
    }

    /**
     * Merges one page into the screen. While orders and adapter are both null, it closes the
     * indicator and either shows the empty layout or builds the list and adapter. Otherwise a
     * load-more appends the page and a refresh replaces the whole list.
     */
    public final void showOrders(final List<MyUserOrder> orderList) {
        // A null here means the views were unbound after onDestroyView, so there is nothing to
        // update.
        if (recyclerView == null) {
            return;
        }
        if (orders == null && adapter == null) {
            if (isLoadMore) {
                isLoadMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            // An empty first page leaves orders and adapter null, so the next response takes this
            // first-load branch again.
            if (orderList == null || orderList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                orders = new ArrayList<>();
                orders.addAll(orderList);
                // The listeners look up orders by adapter position when the click happens, so they
                // see the list as it stands after earlier deletions or appends.
                adapter = new MyUserOrderRecyclerAdapter(getActivity(), orders, new MyUserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(),MyUserOrderDetailActivity.class);
                        intent.putExtra("buyOrdersId",orders.get(position).getBuyOrdersId());
                        startActivity(intent);
                    }

                    @Override
                    public void onRefundClick(int position) {

                    }

                    @Override
                    public void onDeleteClick(final int position) {
                        // The delete request is sent only if the user confirms, and the id is read
                        // from the list at that moment.
                        CommonDialogs.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                requestDeleteOrder(orders.get(position).getBuyOrdersId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onReorderClick(int position) {
                        Intent intent = new Intent(getActivity(), BuyOnLineOrderPayActivity.class);
                        intent.putExtra("imageUrl",orders.get(position).getImageUrl());
                        intent.putExtra("publishName",orders.get(position).getGoodsName());
                        intent.putExtra("publishPrice",orders.get(position).getGoodsMoney());
                        intent.putExtra("publishId",orders.get(position).getGoodsId());
                        startActivity(intent);
                    }

                    @Override
                    public void onVerifyClick(int position) {

                    }
                });
                adapter.setHasStableIds(false);

                // If the host activity is already gone, the adapter is built but never attached
                // and the layouts keep their current visibility.
                if (getActivity() == null || NetworkUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (isLoadMore) {
            // An empty page appends nothing, but the load-more indicator is still closed below.
            if (orderList != null && !orderList.isEmpty()) {
                orders.addAll(orderList);
                // New rows start at the old size: with 30 rows shown and 12 arriving, size becomes
                // 42, so 12 rows are inserted from position 30.
                adapter.notifyItemRangeInserted(orders.size() - orderList.size(), orderList.size());
            }
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // A refresh replaces every row. An empty result hides the list and shows the empty
            // layout but does not clear orders.
            if (orderList != null && !orderList.isEmpty()) {
                orders.clear();
                orders.addAll(orderList);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Handles the map event posted by requestDeleteOrder on the main thread; maps whose "event"
     * key holds another value are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyUserOrderSuccess(Map<String, Object> params) {
        if (params.containsKey("event") && params.get("event").equals("DeleteMyUserOrderSuccess")) {
            int id = (int) params.get("buyOrdersId");
            int position = -1;
            // The loop does not stop at a match, so if the same id appears twice, the last
            // occurrence is the one removed.
            for (int i = 0; orders != null && i < orders.size(); i++) {
                if (orders.get(i).getBuyOrdersId() == id) {
                    position = i;
                }
            }
            // An id that is not in the list, such as one already removed, leaves the screen
            // unchanged.
            if (position == -1) return;
            if (orders == null || orders.isEmpty() || adapter == null) return;
            orders.remove(position);

            adapter.setOrders(orders);
            // Deleting the last order switches to the empty layout, just as an empty refresh does.
            if (orders.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // unbind nulls the bound views; the null checks in the requestOrders callbacks and in
        // showOrders depend on this.
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart use the same page name, so StatService can pair each visit's
        // start and end.
        StatService.onPageEnd(getActivity(), "FinishMyUserOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "FinishMyUserOrderFragment");
    }
}
