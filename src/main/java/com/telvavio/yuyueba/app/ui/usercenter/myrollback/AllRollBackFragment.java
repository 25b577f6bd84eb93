/*
 * Lists the user's rebate orders with rebateStatus 0, with pull-to-refresh, load-more paging and a
 * per-row action that claims a share reward. onCreateView binds views, loads the stored user,
 * wires the listeners and requests page 1 through loadOrders. Responses flow to updateOrders,
 * which creates the adapter on the first non-empty page and afterwards appends or replaces items
 * in place. The adapter's click listener calls receiveShareReward with the row position, and a
 * successful claim updates that order in the shared orders list and redraws its row. Unlike the
 * list request, the claim is signed and its JSON is encrypted into a single parameter.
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
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.RandomUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 全部返现 Fragmment
 */

public class AllRollBackFragment extends Fragment {
    /**
     * Filled by AllRollBackFragment_ViewBinding and set to null on unbind; updateOrders tests
     * recyclerView for null to skip responses that arrive after that.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    //当前用户
    public UserBean user;
    //返现列表
    public List<BusinessOrder> orders;
    //适配器
    public MyRollBackRecyclerAdapter adapter;
    //当前页
    public int pageNum = 1;
    //每页数量
    public int pageSize = 30;
    //是否加载更多
    public boolean loadingMore = false;
    //返现状态
    public int rebateStatus = 0;

    /**
     * Returned by ButterKnife.bind and unbound once in onDestroyView.
     */
    public Unbinder binding;

    /**
     * Views are bound before use, and user is read before loadOrders, which dereferences it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_roll_back, container, false);
        binding = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshListeners();
        loadOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * 加载返现列表
     */
    public final void loadOrders() {
        // Sends an unsigned GET to MY_REBATE_LIST for page pageNum of orders with status
        // rebateStatus; only a status-200 response reaches updateOrders, any other status toasts
        // its error message, and a null result is ignored.
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("rebateStatus", String.valueOf(rebateStatus));
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        client.get2(map, ApiUrls.MY_REBATE_LIST, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                // Errors only show a toast and leave pageNum and loadingMore as the listener set
                // them.
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data is round-tripped through JSON with a TypeToken so it is read as
                        // a typed List<BusinessOrder>.
                        String json = new Gson().toJson(result.getData());
                        List<BusinessOrder> list = new Gson().fromJson(json, new TypeToken<List<BusinessOrder>>() {
                        }.getType());
                        updateOrders(list);
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 初始化刷新事件
     */
    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator gets a timed close 1000 ms later through finishRefresh(1000),
                // independent of when or whether the request returns.
                pageNum = 1;
                loadingMore = false;
                loadOrders();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore tells updateOrders to append, and the indicator is likewise closed
                // on a 1000 ms timer rather than by the response.
                loadingMore = true;
                pageNum += 1;
                loadOrders();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 领取返现
     */
    public final void receiveShareReward(final int position, int orderId) {
        // Claims the share reward for one order: four values are signed, the signed set is
        // serialized to JSON, encrypted with TripleDesCipher and posted as one parameter to
        // RECEIVE_SHARE_REWARD.
        ApiClient client = new ApiClient(getActivity());
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> packageParams = new TreeMap<String, String>();
        packageParams.put("userId", user.getUserId());
        packageParams.put("orderId", String.valueOf(orderId));
        packageParams.put("nonceStr", nonceStr);
        packageParams.put("timestamp", timeStamp);
        // m is also a TreeMap, so Gson writes its keys in sorted order, with sign added after the
        // signature was computed over the other four.
        SortedMap<String, String> m = new TreeMap<String, String>();
        m.put("userId", user.getUserId());
        m.put("orderId", String.valueOf(orderId));
        m.put("nonceStr", nonceStr);
        m.put("timestamp", timeStamp);
        String sign = SignUtils.sign("UTF-8", packageParams);
        m.put("sign", sign);
        Map<String, String> map = new HashMap<>();
        // If encryption throws, the stack trace is printed and the request is still posted, with
        // an empty map.
        try {
            String encryptStr = TripleDesCipher.encrypt(new Gson().toJson(m));
            map.put("h7", encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post2(map, ApiUrls.RECEIVE_SHARE_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // position was captured when the row was clicked, so it must still index
                        // the same order; a refresh that replaced orders in between would change
                        // which order is marked.
                        BusinessOrder order = orders.get(position);
                        // Sets the receive status to 2 on the order object and redraws only that
                        // row.
                        order.setOrderShareRewardReceiveStatus(2);
                        orders.set(position, order);
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 更新列表
     */
    public final void updateOrders(List<BusinessOrder> list) {
        // Skips responses that arrive after onDestroyView has cleared the views.
        if (recyclerView == null) {
            return;
        }
        // Both null means nothing has been shown yet; an empty first page keeps them null, so the
        // next response comes here again.
        if (orders == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                orders = new ArrayList<>();
                orders.addAll(list);
                adapter = new MyRollBackRecyclerAdapter(getActivity(), orders, new MyRollBackRecyclerAdapter.OnReceiveClickListener() {
                    @Override
                    public void onReceiveClick(int position) {
                        // The order id is read from orders at click time, using the row position
                        // the adapter reports.
                        receiveShareReward(position, orders.get(position).getOrderId());
                    }
                });
                adapter.setHasStableIds(false);
                // The adapter is attached only while the activity exists and is not destroyed;
                // otherwise orders and adapter are still set, so later responses take the else
                // branch.
                if (getActivity() != null && !ActivityUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    orders.addAll(list);
                    // The start index is computed after addAll, e.g. 30 old items and 5 new give
                    // size 35, so the insert starts at 35 - 5 = 30 for 5 items.
                    adapter.notifyItemRangeInserted(orders.size() - list.size(), list.size());
                }
                // The listener already gave the load-more indicator a timed close, so only the
                // flag is cleared here.
                loadingMore = false;
            } else {
                // An empty refresh result hides the list and shows the empty layout but keeps the
                // old orders.
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    orders.clear();
                    orders.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports page end on pause and page start on resume under the label AllRollBackFragment.
        StatService.onPageEnd(getActivity(), "AllRollBackFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AllRollBackFragment");
    }
}
