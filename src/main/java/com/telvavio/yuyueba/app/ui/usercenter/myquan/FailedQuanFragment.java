/*
 * Lists the user's coupons of couponStatus 4, taken from the coupon list endpoint, in a vertical
 * list with pull-to-refresh and paged load-more. onCreateView binds the views, reads the stored
 * user and sends the first request. requestQuans signs and posts a page request, and its callback
 * passes the parsed list to showQuans or calls loadFailed. pageNum and loadingMore are shared by
 * the refresh listeners, the request and the result handling, and each listener sets them before
 * it calls requestQuans. The first non-empty result builds a MyQuanRecyclerAdapter, and later ones
 * append a page or replace the list.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.RandomUtils;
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

public class FailedQuanFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    /**
     * Created by ButterKnife.bind in onCreateView; onDestroyView releases it, setting the bound
     * views to null.
     */
    public Unbinder unbinder;
    public UserBean user;
    /**
     * adapter and quans stay null until a first non-empty result arrives; showQuans checks this
     * pair to choose the first-load path.
     */
    public MyQuanRecyclerAdapter adapter;
    public List<MyQuan> quans;
    /**
     * 1-based page sent with each request. Load-more increments it, refresh sets it to 1, and
     * loadFailed decrements it after a failed load-more.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set only by the load-more listener and cleared when that load ends. It tells showQuans to
     * append and tells loadFailed to roll the page back.
     */
    public boolean loadingMore = false;
    public int couponStatus = 4;   //优惠券状态

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_failed_quan, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be loaded before requestQuans, which reads the user's id and token from it.
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        initRefresh();
        requestQuans();
        return view;
    }

    /**
     * 网络请求，获取我的优惠券
     */
    public final void requestQuans() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // Seconds since the epoch as text; for example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Sorted by key for SignUtils. The token is signed but not put in params, while pageNum
        // and pageSize are sent without being signed.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", user.getUserId());
        signParams.put("couponStatus", String.valueOf(couponStatus));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        signParams.put("token", user.getToken());

        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Uses only signParams, so it runs after all five signed values are set. The nonce and
        // timestamp in params are the same strings that were signed.
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);

        client.post2(params, ApiUrls.MY_QUAN_LIST_URL,new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // Only status 200 reaches showQuans. Any other response ends the load and rolls a
                // load-more's page back.
                if (result != null && result.getStatus() == 200) {
                    // The data field is re-serialized and read back with a List<MyQuan> type
                    // token, so showQuans gets MyQuan elements.
                    List<MyQuan> data = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyQuan>>(){}.getType());
                    showQuans(data);
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onError(String err) {
                loadFailed();
            }
        });
    }

    /**
     * Stops the active spinner. After a failed load-more, pageNum goes back one, so pageNum 4
     * returns to 3 and a retry requests page 4 again. The null checks cover a callback that
     * arrives after unbinding.
     */
    private void loadFailed() {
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

    /**
     * 初始化刷新控件
     */
    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadingMore is cleared, so showQuans treats the result as a replacement for
                // the whole list.
                pageNum = 1;
                loadingMore = false;
                requestQuans();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that showQuans appends the result; pageNum then moves
                // to the next page, for example from 2 to 3.
                loadingMore = true;
                pageNum++;
                requestQuans();
            }
        });
    }

    /**
     * 展示优惠券
     */
    public final void showQuans(List<MyQuan> result) {
        // Bound views are null after onDestroyView, so a late response is ignored here.
        if (recyclerView == null) {
            return;
        }
        // No list yet. An empty first result shows the empty layout and keeps both fields null, so
        // the next non-empty result still creates the adapter.
        if (quans == null && adapter == null) {
            if (result != null && !result.isEmpty()) {
                quans = new ArrayList<>();
                quans.addAll(result);
                // The adapter also receives flBaseLayout. The share listener has an empty body, so
                // share requests from rows do nothing on this screen.
                adapter = new MyQuanRecyclerAdapter(getActivity(), quans, flBaseLayout, new MyQuanRecyclerAdapter.ShareRequestListener() {
                    @Override
                    public void onShareRequest(String shopId, String title, String content, String image, int type) {
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                // New rows follow the current ones. With 30 held and 30 more received, positions
                // 30 to 59 are inserted. An empty page changes nothing except ending the
                // load-more.
                int positionStart = quans.size();
                if (result != null && !result.isEmpty()) {
                    quans.addAll(result);
                    adapter.notifyItemRangeInserted(positionStart, result.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh writes into the same list object the adapter holds. An empty refresh
                // result hides the list behind the empty layout, and the refresh always finishes.
                if (result != null && !result.isEmpty()) {
                    quans.clear();
                    quans.addAll(result);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the null checks in showQuans and loadFailed depend on this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计API（页面结束）
        StatService.onPageEnd(getActivity(), "FailedQuanFragment");
    }

    @Override
    public void onResume() {
        // The page name must match the one passed to onPageEnd in onPause for the statistics
        // service to pair them.
        super.onResume();
        //百度统计API（页面开始）
        StatService.onPageStart(getActivity(), "FailedQuanFragment");
    }
}
