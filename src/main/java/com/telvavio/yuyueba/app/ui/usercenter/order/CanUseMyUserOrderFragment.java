/*
 * Shows the signed-in user's orders of type 2 as a paged, pull-to-refresh list and lets the user
 * ask for a refund on an order. onCreateView binds the views, registers with EventBus, reads the
 * user, and starts the first loadOrders call. Each response goes through updateOrderList, which
 * builds the adapter from the first non-empty page and later appends or replaces rows. pageNum and
 * loadingMore are shared by the refresh listeners, the request callbacks and updateOrderList, and
 * decide which page is asked for, whether rows are appended, and which indicator is finished. A
 * refund goes from the confirm dialog to refund(), whose success posts an EventBus map that
 * onRefundMyUserOrderSuccess uses to drop the row.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyUserOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.BuyOnLineOrderPayActivity;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;

public class CanUseMyUserOrderFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder binding;

    public UserBean user;

    /**
     * One-based page index sent with each request. Load-more increments it, a failed load-more
     * rolls it back, and pull-to-refresh resets it to 1; pageSize (30) is sent unchanged every
     * time.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public MyUserOrderRecyclerAdapter adapter;
    /**
     * Holds the rows shown by the adapter. It stays null, together with adapter, until the first
     * response that has at least one order.
     */
    public List<MyUserOrder> orders;
    /**
     * Set only by the load-more listener. In updateOrderList it selects appending over replacing
     * and finishLoadMore over finishRefresh, and it is cleared once the response is handled.
     */
    public boolean loadingMore = false;

    /**
     * Sent as the orderType query parameter on every list request.
     */
    public int orderType = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_can_use_my_user_order, container, false);
        binding = ButterKnife.bind(this, rootView);

        // Registration is needed for the @Subscribe refund handler to receive events, and it is
        // paired with the unregister in onDestroyView.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Read before loadOrders because the request needs user.getUserId().
        user = AppDatabase.getUser(getActivity());

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        initRefreshLayout();

        loadOrders();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

        // unbind sets the bound view fields back to null, which is why updateOrderList returns
        // early when recyclerView is null.
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the statistics service can pair the start and end
        // of each visit.
        StatService.onPageEnd(getActivity(), "CanUseMyUserOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "CanUseMyUserOrderFragment");
    }

    /**
     * 退款成功
     *
     * @param bundle 事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundMyUserOrderSuccess(Map<String, Object> bundle) {
        // Every Map posted on the default bus reaches this method, so only maps whose "event" is
        // "RefundMyUserOrderSuccess" are handled.
        if (bundle.containsKey("event") && bundle.get("event").equals("RefundMyUserOrderSuccess")) {
            int buyOrdersId = (int)bundle.get("buyOrdersId");

            // The scan keeps the last matching index; -1 means no shown order has that id, and
            // nothing changes.
            int removeIndex = -1;
            for (int i = 0; i < orders.size(); i++) {
                MyUserOrder order = orders.get(i);
                if (order.getBuyOrdersId() == buyOrdersId) {
                    removeIndex = i;
                }
            }

            // After the row is removed the adapter is given the list again, and an emptied list
            // swaps the list area for the empty layout.
            if (removeIndex != -1 && orders != null && !orders.isEmpty() && adapter != null) {
                orders.remove(removeIndex);
                adapter.setOrders(orders);

                if (orders.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void loadOrders() {
        ApiClient client = new ApiClient(getActivity());

        // Query parameters come from the current pageNum, so callers must change pageNum before
        // calling.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("orderType", String.valueOf(orderType));

        client.get2(params, ApiUrls.QUERY_ALL_BUY_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onFailure(String msg) {
                // A failed load-more undoes the increment (page 3 goes back to 2), so the next
                // load-more asks for the same page again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                } else if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // A status other than 200 leaves the list untouched.
                if (result != null && result.getStatus() == 200) {
                    // getData() is serialized back to JSON and parsed again with a TypeToken to
                    // get a typed List<MyUserOrder>.
                    List<MyUserOrder> myUserOrders = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyUserOrder>>(){}.getType());
                    updateOrderList(myUserOrders);
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again at page 1 with loadingMore cleared, so the response
                // replaces the list instead of being appended.
                pageNum = 1;
                loadingMore = false;
                loadOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the page is incremented, so the response is treated as an
                // append.
                loadingMore = true;

                pageNum++;
                loadOrders();
            }
        });
    }

    public final void updateOrderList(List<MyUserOrder> myUserOrders) {
        // Responses that arrive after onDestroyView are ignored because the bound views have been
        // cleared.
        if (recyclerView == null) {
            return;
        }
        // First-fill path: no list or adapter has been built yet.
        if (orders == null && adapter == null) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            // An empty first response keeps orders and adapter null, so the next response also
            // comes through this branch.
            if (myUserOrders != null && !myUserOrders.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(myUserOrders);
                adapter = new MyUserOrderRecyclerAdapter(getActivity(), orders, new MyUserOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onDeleteClick(int position) {

                    }

                    @Override
                    public void onRefundClick(int position) {
                        // The order id is looked up by position only when the user confirms, not
                        // when the dialog opens.
                        CommonDialogs.showConfirmDialog(
                                getActivity(),
                                "退款将退还您实际支付的金额，先先贝抵扣优惠概不退还，确定要申请退款吗？",
                                "取消",
                                "确定",
                                new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        final int buyOrdersId = orders.get(position).getBuyOrdersId();
                                        refund(buyOrdersId);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                }
                        );
                    }

                    @Override
                    public void onReorderClick(int position) {
                        Intent intent = new Intent(getActivity(), BuyOnLineOrderPayActivity.class);
                        intent.putExtra("imageUrl", orders.get(position).getImageUrl());
                        intent.putExtra("publishName", orders.get(position).getGoodsName());
                        intent.putExtra("publishPrice", orders.get(position).getGoodsMoney());
                        intent.putExtra("publishId", orders.get(position).getGoodsId());
                        startActivity(intent);
                    }

                    @Override
                    public void onVerifyClick(int position) {
                        Intent intent = new Intent(getActivity(), MyUserOrderCodeActivity.class);
                        intent.putExtra("orderNumber", orders.get(position).getPayOrderNumber());
                        intent.putExtra("shopName", orders.get(position).getShopName());
                        intent.putExtra("publishName", orders.get(position).getGoodsName());
                        intent.putExtra("publishImageUrl", orders.get(position).getImageUrl());
                        intent.putExtra("goodsNum", orders.get(position).getGoodsNum());
                        intent.putExtra("goodsMoney", orders.get(position).getGoodsMoney());
                        startActivity(intent);
                    }

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), MyUserOrderDetailActivity.class);
                        intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
                        startActivity(intent);
                    }
                });

                adapter.setHasStableIds(false);

                // The adapter is attached and the list shown only while the hosting activity
                // exists and is not destroyed.
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                // 加载更多
                if (myUserOrders != null && !myUserOrders.isEmpty()) {
                    // The inserted range starts at the old size; for example, 30 shown plus 30 new
                    // gives size 60, start 30 and count 30.
                    orders.addAll(myUserOrders);
                    adapter.notifyItemRangeInserted(orders.size() - myUserOrders.size(), myUserOrders.size());
                }

                // The flag is cleared even when the page came back empty; in that case pageNum
                // keeps its incremented value.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (myUserOrders != null && !myUserOrders.isEmpty()) {
                    // The existing list is cleared and refilled in place rather than replaced, and
                    // notifyDataSetChanged then redraws every row.
                    orders.clear();
                    orders.addAll(myUserOrders);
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
    }

    public final void refund(final int buyOrdersId) {
        // Timestamp in whole seconds plus a 16-character nonce; both are sent with the request and
        // also included in the signature.
        final String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String nonceStr = RandomUtils.randomString(16);

        // The sorted map gives the signer the keys in key order; values carries the same three
        // entries plus the resulting sign.
        SortedMap<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("buyOrdersId", buyOrdersId + "");
        paramsMap.put("nonceStr", nonceStr);
        paramsMap.put("timestamp", timeStamp);

        Map<String, String> values = new HashMap<>();
        values.put("buyOrdersId", buyOrdersId + "");
        values.put("nonceStr", nonceStr);
        values.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", paramsMap);
        values.put("sign", sign);

        ApiClient client = new ApiClient(getActivity());
        client.post2(values, ApiUrls.REFUND_URL, new MainThreadCallback() {
            @Override
            public void onFailure(String msg) {
                CommonDialogs.showTipDialog(
                        getActivity(),
                        "提示",
                        msg,
                        "确定"
                );
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // On status 200 the event is posted on the bus, where this fragment's subscriber
                // removes the refunded row, and a success tip is shown.
                if (result.getStatus() == 200) {
                    Map<String, Object> bundle = new HashMap<>();
                    bundle.put("event", "RefundMyUserOrderSuccess");
                    bundle.put("buyOrdersId", buyOrdersId);
                    org.greenrobot.eventbus.EventBus.getDefault().post(bundle);

                    CommonDialogs.showTipWithCallback(
                            getActivity(),
                            "提示",
                            "退款成功",
                            "确定",
                            new CommonDialogs.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }
                    );
                } else {
                    // Any other status shows the server's error message in a tip dialog.
                    CommonDialogs.showTipDialog(
                            getActivity(),
                            "提示",
                            result.getErrorMessage(),
                            "确定"
                    );
                }
            }
        });
    }
}
