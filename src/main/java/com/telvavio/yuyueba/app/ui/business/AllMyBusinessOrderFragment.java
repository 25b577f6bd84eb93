/*
 * Shows a shop owner's orders in a paged, pull-to-refresh list. onCreateView binds views,
 * registers with EventBus and requests page 1. loadOrders sends shopUserId, pageNum, pageSize and
 * orderType, and its callback either hands the parsed list to showOrders or rolls back through
 * onLoadFailed. pageNum and isLoadMore are shared by the refresh and load-more listeners, the
 * request callback and showOrders, so each request depends on the flags set just before it.
 * Deletes and refunds, done here or elsewhere, arrive as EventBus maps and are applied to the
 * in-memory list.
 */
package com.telvavio.yuyueba.app.ui.business;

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
import com.telvavio.yuyueba.app.model.MyBusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单
 */
public class AllMyBusinessOrderFragment extends Fragment{



    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which sets the bound view fields
     * back to null.
     */
    public Unbinder unbinder;

    /**
     * Backing list shared with the adapter. It is created on the first non-empty page and then
     * changed in place, so the adapter sees every change without being handed a new list.
     */
    public List<MyBusinessOrder> orders;
    public MyBusinessOrderRecyclerAdapter adapter;

    public UserBean user;

    /**
     * 1-based page index sent to the server. The load-more listener increments it before a
     * request, and a refresh or a new view resets it to 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True while a load-more request is in flight. It decides whether results append or replace,
     * and which refresh animation is finished.
     */
    public boolean isLoadMore = false;

    /**
     * Sent unchanged as the orderType request parameter; nothing in this class changes it.
     */
    public int orderType = 0;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_my_user_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers run only
        // while a view exists.
        EventBus.getDefault().register(this);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter lives on the fragment instance when the view is recreated, so it is
        // reattached to the new RecyclerView instead of being rebuilt.
        if (null != adapter){
            recyclerView.setAdapter(adapter);
        }
        setupRefresh();
        // Every new view starts from page 1. showOrders then takes its replace branch, or its
        // first-load branch if no adapter exists yet.
        pageNum = 1;
        isLoadMore = false;
        loadOrders();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same page name, so the
        // statistics count time while the page is visible.
        StatService.onPageStart(getActivity(), "AllMyBusinessOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AllMyBusinessOrderFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Builds the query from the current pageNum and requests it, so callers must set pageNum and
     * isLoadMore first. For example, a load-more from page 2 sends pageNum=3 and pageSize=30.
     */
    public final void loadOrders() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderType", String.valueOf(orderType));
        client.get2(params , ApiUrls.MY_BUSINESS_ORDER_LIST, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(getActivity(), error);
                onLoadFailed();
            }

            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (null != r){
                    if (r.getStatus() == 200){
                        // getData is serialised back to JSON and parsed again with a TypeToken,
                        // which turns the untyped payload into a List of MyBusinessOrder.
                        List<MyBusinessOrder> os = new Gson().fromJson(new Gson().toJson(r.getData()), new TypeToken<List<MyBusinessOrder>>(){}.getType());
                        showOrders(os);
                    }else{
                        ToastUtil.showShortToast(getActivity(), "获取订单列表失败:" + r.getStatus());
                        onLoadFailed();
                    }
                }

            }
        });

    }


    /**
     * Undoes the page step taken by the load-more listener so the next attempt asks for the same
     * page; a failed request for page 3 puts pageNum back to 2. For a refresh it only stops the
     * spinner. refreshLayout is null-checked because the callback can arrive after onDestroyView
     * has unbound it.
     */
    private void onLoadFailed(){
        if (isLoadMore){
            isLoadMore = false;
            pageNum -= 1;
            if (null != refreshLayout){
                refreshLayout.finishLoadMore();
            }
        }else if (null != refreshLayout){
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Pull-down resets to page 1 and replaces the list, while pull-up advances one page and
     * appends. Both set the shared fields before calling loadOrders, which reads them.
     */
    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isLoadMore = false;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                pageNum += 1;
                loadOrders();
            }
        });
    }

    /**
     * Handles three cases: with no list yet it creates the list and the adapter, on a load-more it
     * appends, and on any other result it replaces the contents. It returns early once the view
     * has been unbound.
     */
    public final void showOrders(List<MyBusinessOrder> os){
        if (null == recyclerView){
            return;
        }
        // The list and adapter are created only from a non-empty page. An empty first page shows
        // the empty layout and leaves both null, so the next result comes through this branch
        // again.
        if (null == orders && null == adapter){
            if (null != os && !os.isEmpty()){
                orders = new ArrayList<>();
                orders.addAll(os);
                adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), orders, new MyBusinessOrderRecyclerAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                        // Positions index into orders, the same list the adapter draws, so a click
                        // maps to the row that was shown.
                        intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
                        startActivity(intent);

                    }

                    @Override
                    public void onDeleteClick(final int position) {
                        CommonDialogs.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // The id is read when the user confirms, not when the dialog
                                // opens.
                                callDeleteOrder(orders.get(position).getBuyOrdersId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                });
                adapter.setHasStableIds(false);
                // The adapter is attached only while the host activity is alive. Otherwise it is
                // still kept, and onCreateView attaches it to the next view.
                if (null != getActivity() && !ActivityUtils.isDestroyed(getActivity())){
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }else{
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if (isLoadMore){
                if (null != os && !os.isEmpty()){
                    // Inserting from the old size notifies only the new rows; 30 existing orders
                    // plus 12 new ones notifies positions 30 to 41.
                    int start = orders.size();
                    orders.addAll(os);
                    adapter.notifyItemRangeInserted(start, os.size());
                }
                // Cleared here as well as in onLoadFailed, so a following refresh is not treated
                // as a load-more.
                isLoadMore = false;
                refreshLayout.finishLoadMore();
            }else {
                if (null != os && !os.isEmpty()){
                    // Cleared and refilled rather than reassigned, because the adapter holds this
                    // same list object.
                    orders.clear();
                    orders.addAll(os);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Posts the delete and, on status 200, announces it through EventBus instead of editing the
     * list directly. This fragment, and any other registered subscriber, then drops the order in
     * onDeleteMyBusinessOrderSuccess.
     */
    public final void callDeleteOrder(final int buyOrdersId){
        ApiClient client = new ApiClient(getActivity());
        Map<String , String> params = new HashMap<>();
        params.put("buyOrdersId", String.valueOf(buyOrdersId));
        client.post2(params, ApiUrls.DELETE_MY_BUSINESS_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(getActivity(), "提示", error, "确定");
            }

            @Override
            public void onSuccess(String result) {
                Result r = new Gson().fromJson(result, Result.class);
                if (r.getStatus() == 200){
                    Map<String , Object> map = new HashMap<>();
                    map.put("event", "DeleteMyBusinessOrderSuccess");
                    map.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(map);
                    CommonDialogs.showTipWithCallback(getActivity(), "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                }else{
                    CommonDialogs.showTipDialog(getActivity(), "提示", r.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Receives every Map posted on EventBus, so it filters on the event key. The loop keeps the
     * last index whose id matches, and nothing happens if the order is not on a loaded page. If
     * the removal leaves the list empty, the empty layout takes the list's place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyBusinessOrderSuccess(Map<String , Object> map){
        if (map.containsKey("event") && map.get("event").equals("DeleteMyBusinessOrderSuccess")){
            // The poster boxes the id as an Integer, so this cast unboxes it; a map carrying
            // another numeric type would fail here.
            int buyOrdersId = (int) map.get("buyOrdersId");
            int index = -1;
            for (int i = 0; null != orders && i < orders.size(); i++){
                if (orders.get(i).getBuyOrdersId() == buyOrdersId){
                    index = i;
                }
            }
            if (index != -1){
                if (null != orders && !orders.isEmpty() && null != adapter){
                    orders.remove(index);
                    adapter.setOrders(orders);
                    if (orders.isEmpty()){
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup as the delete handler, but the order stays in the list with its
     * orderType set to 3, and the list is handed to the adapter again to redraw it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundMyBusinessOrderSuccess(Map<String , Object> map){
        if (map.containsKey("event") && map.get("event").equals("RefundMyBusinessOrderSuccess")){
            int buyOrdersId = (int) map.get("buyOrdersId");
            int index = -1;
            for (int i = 0; null != orders && i < orders.size(); i++){
                if (orders.get(i).getBuyOrdersId() == buyOrdersId){
                    index = i;
                }
            }
            if (index != -1){
                if (null != orders && !orders.isEmpty() && null != adapter){
                    MyBusinessOrder order = orders.get(index);
                    order.setOrderType(3);
                    orders.set(index, order);
                    adapter.setOrders(orders);
                }
            }
        }
    }

}
