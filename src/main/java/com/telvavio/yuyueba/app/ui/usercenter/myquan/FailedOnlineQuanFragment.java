/*
 * Lists the user's coupons of couponStatus 3, taken from the online coupon list endpoint, in a
 * vertical list with pull-to-refresh and paged load-more. onCreateView binds the views, reads the
 * stored user and starts the first request. requestQuans signs and posts a page request, and its
 * callback passes the parsed list to showQuans or calls loadFailed. pageNum and loadingMore are
 * shared by the refresh listeners, the request and the result handling, so each listener sets them
 * before it calls requestQuans. The first non-empty result creates the adapter, and later results
 * either append a page or replace the list.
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

public class FailedOnlineQuanFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    /**
     * Holds the ButterKnife binding made in onCreateView. onDestroyView releases it, which sets
     * the bound view fields to null.
     */
    public Unbinder unbinder;
    public UserBean user;
    /**
     * adapter and quans stay null until the first non-empty result arrives; showQuans uses that
     * pair to tell a first load from later ones.
     */
    public MyOnlineQuanRecyclerAdapter adapter;
    /**
     * Passed to the adapter when it is created. Every later change to this list is followed by a
     * notify call on the adapter.
     */
    public List<MyQuan> quans;
    /**
     * 1-based page index sent to the server. Load-more advances it, refresh resets it to 1, and a
     * failed load-more moves it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is outstanding. It decides whether showQuans appends or
     * replaces, and whether loadFailed rolls pageNum back.
     */
    public boolean loadingMore = false;
    public int couponStatus = 3;   //优惠券状态

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_failed_online_quan, container, false);
        unbinder = ButterKnife.bind(this, view);
        // requestQuans reads userId from this user, so it must be set before the first request.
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
        // Unix time in whole seconds; for example, 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps the signed fields in key order for SignUtils. pageNum and pageSize are
        // sent but left out of this signed set.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", user.getUserId());
        signParams.put("couponStatus", String.valueOf(couponStatus));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Computed from signParams alone after all four signed values are in place. params holds
        // the same nonce and timestamp, so the sent values match the signed ones.
        String sign = SignUtils.sign("UTF-8", signParams);
        params.put("sign", sign);

        client.post2(params, ApiUrls.MY_ONLINE_QUAN_LIST_URL,new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // Only status 200 reaches showQuans. Any other response ends the load and rolls a
                // load-more's page back.
                if (result != null && result.getStatus() == 200) {
                    // getData() is written back to JSON and parsed with a List<MyQuan> type token,
                    // so showQuans receives typed coupons whatever form Result held them in.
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
     * Ends whichever spinner is running. A failed load-more rolls the page back, so pageNum 3
     * becomes 2 and the next load-more asks for page 3 again. The null checks cover a response
     * that arrives after the views were unbound.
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
                // loadingMore is cleared, so the response replaces the list instead of appending
                // to it.
                pageNum = 1;
                loadingMore = false;
                requestQuans();
            }
        });

        // The page is advanced before the request, for example from 1 to 2 after the first page,
        // and loadFailed undoes this if the request fails.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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
        // After onDestroyView the bound fields are null, so a response that arrives late is
        // dropped here.
        if (recyclerView == null) {
            return;
        }
        // First-load path. The list and adapter are created only for a non-empty result. An empty
        // first result shows the empty layout and leaves both fields null, so the next result is
        // again treated as a first load.
        if (quans == null && adapter == null) {
            if (result != null && !result.isEmpty()) {
                quans = new ArrayList<>();
                quans.addAll(result);
                adapter = new MyOnlineQuanRecyclerAdapter(getActivity(), quans);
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
                // Load-more path: new rows go after the existing ones. With 30 rows held and 12
                // received, positions 30 to 41 are inserted. An empty page adds nothing but still
                // ends the load-more.
                int positionStart = quans.size();
                if (result != null && !result.isEmpty()) {
                    quans.addAll(result);
                    adapter.notifyItemRangeInserted(positionStart, result.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // Refresh path. A non-empty result is written into the same list object the
                // adapter was given. An empty result swaps the list for the empty layout.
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
        // Sets the bound views to null; showQuans and loadFailed check for that before touching
        // them.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计API（页面结束）
        StatService.onPageEnd(getActivity(), "FailedOnlineQuanFragment");
    }

    @Override
    public void onResume() {
        // onResume and onPause use the same page name, so the statistics service can pair each
        // page start with its end.
        super.onResume();
        //百度统计API（页面开始）
        StatService.onPageStart(getActivity(), "FailedOnlineQuanFragment");
    }
}
