/*
 * Shows the current user's orders of orderType 3 as a paged list with pull-to-refresh and
 * load-more. onCreateView binds the views, registers on EventBus, reads the stored user and fires
 * the first requestOrders. Refresh resets pageNum to 1, load-more sets loadingMore and increments
 * pageNum, and finishFailedRequest undoes that step when a request fails. updateOrderList creates
 * the orders list and adapter from the first non-empty response, and later responses append to or
 * replace that same list. Deleting an order goes through a confirm dialog, a server call and then
 * an EventBus map event, and onDeleteMyUserOrderSuccess removes the matching row.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class TKMyUserOrderFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Read in onCreateView before the first request, because requestOrders dereferences it for the
     * userId parameter.
     */
    public UserBean user;
    /**
     * Both orders and adapter stay null until a response with items arrives. updateOrderList uses
     * the two being null to choose its first-load path.
     */
    public List<MyUserOrder> orders;
    public MyUserOrderRecyclerAdapter adapter;
    /**
     * Pages are 1-based. Refresh sets pageNum to 1, load-more increments it before requesting, and
     * a failed load-more decrements it again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells updateOrderList whether a response is appended (true) or replaces the list (false). It
     * is cleared once an appended response is handled or fails.
     */
    public boolean loadingMore = false;
    public int orderType = 3;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tk_my_user_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        user = AppDatabase.getUser(getActivity());

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment keeps its adapter across view recreation while the view fields are cleared
        // on unbind. Reattaching it lets earlier rows show before the new request answers.
        if(adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        bindRefreshListeners();

        requestOrders();

        return view;
    }

    /**
     * 监听删除订单成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyUserOrderSuccess(Map<String, Object> object) {
        // Any Map posted to the bus reaches this method, so only maps tagged
        // DeleteMyUserOrderSuccess are acted on.
        if(object.containsKey("event") && object.get("event").equals("DeleteMyUserOrderSuccess")) {
            int buyOrdersId = (int) object.get("buyOrdersId");

            int deleteOrderIndex = -1;
            // If no order matches, or orders is still null, the index stays -1. If several orders
            // match, the last one wins.
            for (int i = 0; orders != null && i < orders.size(); i++) {
                if(orders.get(i).getBuyOrdersId() == buyOrdersId) {
                    deleteOrderIndex = i;
                }
            }
            if(deleteOrderIndex != -1
                    && orders != null && !orders.isEmpty()
                    && adapter != null) {
                orders.remove(deleteOrderIndex);
                adapter.setOrders(orders);

                // 没有数据补位信息
                if(orders.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment unregisters from EventBus before the views are unbound, so no delete event
        // is delivered to this fragment after this point.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    // 删除订单
    public final void requestDeleteOrder(final int buyOrdersId) {
        // Sends the order id to the delete endpoint. On status 200 the change is broadcast as an
        // event rather than applied to orders directly, so each registered instance of this
        // fragment drops the row; a success tip follows. On a non-200 status or a network error,
        // the message is shown in a dialog.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("buyOrdersId", String.valueOf(buyOrdersId));
        apiClient.post2(params, ApiUrls.USER_DEL_BUY_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                if(result.getStatus() == 200) {
                    Map<String, Object> object = new HashMap<>();
                    object.put("event", "DeleteMyUserOrderSuccess");
                    object.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(object);

                    CommonDialogs.showTipWithCallback(getActivity(), "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                } else {
                    CommonDialogs.showTipDialog(getActivity(), "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(getActivity(), "提示", error, "确定");
            }
        });
    }

    /**
     * Uses the current pageNum, pageSize and orderType, so callers adjust pageNum and loadingMore
     * before calling. This method itself changes neither value.
     */
    public final void requestOrders() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();

        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderType", String.valueOf(orderType));

        apiClient.get2(params, ApiUrls.QUERY_ALL_BUY_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                if(result != null && result.getStatus() == 200) {
                    // result.getData() is turned back into JSON and parsed with a TypeToken, which
                    // yields a typed List<MyUserOrder> from the generic payload.
                    List<MyUserOrder> datas = new Gson().fromJson(
                            new Gson().toJson(result.getData()), new TypeToken<List<MyUserOrder>>(){}.getType());

                    updateOrderList(datas);
                } else {
                    finishFailedRequest();
                }
            }

            @Override
            public void onError(String error) {
                finishFailedRequest();
            }
        });
    }

    /**
     * Ends whichever spinner the failed request started. A failed load-more also steps pageNum
     * back, so the next load-more asks for the same page again: if page 2 fails, pageNum returns
     * to 1, and the next load-more requests 2. refreshLayout is null-checked because the view may
     * already be unbound when the callback arrives.
     */
    private void finishFailedRequest() {
        if(loadingMore) {
            loadingMore = false;
            pageNum--;
            if(refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if(refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void bindRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadingMore is cleared, so this response replaces the list.
                pageNum = 1;
                loadingMore = false;
                requestOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set and the page advanced before the request, so updateOrderList
                // appends the response and finishFailedRequest knows which spinner to end.
                loadingMore = true;
                pageNum++;
                requestOrders();
            }
        });
    }

    public final void updateOrderList(List<MyUserOrder> datas) {
        // recyclerView is nulled on unbind, so a response that arrives after the view is gone is
        // dropped.
        if (recyclerView == null) {
            return;
        }
        // This path runs while no adapter exists. An empty first response leaves both fields null,
        // so the next response takes this path again.
        if(orders == null && adapter == null) {
            if(datas != null && !datas.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(datas);

                adapter = new MyUserOrderRecyclerAdapter(getActivity(), orders, new MyUserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onRefundClick(int position) {
                    }

                    @Override
                    public void onVerifyClick(int position) {
                    }

                    @Override
                    public void onDeleteClick(final int position) {
                        CommonDialogs.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {

                            @Override
                            public void onConfirm() {
                                // position is looked up in orders when the user confirms, not when
                                // the dialog opens.
                                requestDeleteOrder(orders.get(position).getBuyOrdersId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onReorderClick(int position) {
                        // Copies the order's goods image, name, price and id into the purchase
                        // screen, so the same goods can be bought again.
                        Intent onlineIntent = new Intent(getActivity(), BuyOnLineOrderPayActivity.class);
                        String imageUrl = orders.get(position).getImageUrl();
                        onlineIntent.putExtra("imageUrl", imageUrl);
                        onlineIntent.putExtra("publishName", orders.get(position).getGoodsName());
                        onlineIntent.putExtra("publishPrice", orders.get(position).getGoodsMoney());
                        onlineIntent.putExtra("publishId", orders.get(position).getGoodsId());
                        startActivity(onlineIntent);
                    }

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), MyUserOrderDetailActivity.class);
                        intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached and the empty layout toggled only while the host
                // activity exists and is not destroyed.
                if(getActivity() != null && ActivityUtils.isActivityDestroyed(getActivity()) == false) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else { // 订单列表为空，显示空页面
                if(getActivity() != null && ActivityUtils.isActivityDestroyed(getActivity()) == false) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
            refreshLayout.finishRefresh();
        } else { // 刷新或加载更多
            if(loadingMore) {
                if(datas != null && !datas.isEmpty()) {
                    orders.addAll(datas);
                    // Inserted rows start at the old size. For example, 30 existing rows plus 30
                    // new ones give start 30 and count 30.
                    adapter.notifyItemRangeInserted(orders.size() - datas.size(), datas.size());
                }
                // Cleared even when the page was empty, so the next response is not treated as an
                // append.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if(datas != null && !datas.isEmpty()) {
                    orders.clear();
                    orders.addAll(datas);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list and shows the empty layout, but the earlier
                    // rows stay in orders.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume. Both calls use the class's simple name as the page
        // name, so the analytics page time is measured between resume and pause.
        StatService.onPageEnd(getActivity(), TKMyUserOrderFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), TKMyUserOrderFragment.class.getSimpleName());
    }
}
