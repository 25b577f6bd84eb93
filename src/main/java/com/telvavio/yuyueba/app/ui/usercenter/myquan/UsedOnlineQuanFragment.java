/*
 * Shows the signed-in user's online coupons, requested with couponStatus 2, in a paged
 * pull-to-refresh list, with an empty layout when there are none. onCreateView binds the views,
 * loads the user, sets the refresh and load-more listeners and requests page 1. fetchQuanList
 * posts a signed request; its callback hands a status-200 list to showQuanList, which builds,
 * appends to or replaces the list, while onError ends the pending gesture. pageNum and isLoading
 * carry state from a gesture to its response.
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
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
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

/**
 * 已使用的线上券
 */
public class UsedOnlineQuanFragment extends Fragment {

    /**
     * Created with quanList on the first non-empty response; while both are null, showQuanList
     * treats a response as the first load.
     */
    public MyOnlineQuanRecyclerAdapter adapter;

    /**
     * 1-based page sent with each request; load-more raises it before fetching.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is pending, so the response is appended instead of
     * replacing the list.
     */
    public boolean isLoading = false;

    public List<MyQuan> quanList;
    public UserBean user;

    public int couponStatus = 2;

    public Unbinder binding;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout) public RelativeLayout rlEmptyLayout;
    @BindView(R.id.flBaseLayout) public FrameLayout flBaseLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_online_quan, container, false);
        binding = ButterKnife.bind(this, view);

        // fetchQuanList reads the user id without a null check, so a stored user is required.
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // setupRefresh needs refreshLayout, which the bind above has just set.
        setupRefresh();
        fetchQuanList();

        return view;
    }

    public final void fetchQuanList() {
        ApiClient client = new ApiClient(getActivity());

        // Whole-second timestamp and a 16-character random nonce, shared by the signed map and the
        // posted map so both carry the same values.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        String nonceStr = RandomUtils.randomString(16);

        // 参与签名的参数
        SortedMap<String, String> sortedMap = new TreeMap<>();
        // Signed keys are userId, couponStatus, nonceStr and timestamp, in sorted order; pageNum
        // and pageSize are posted but not signed.
        sortedMap.put("userId", user.getUserId());
        sortedMap.put("couponStatus", String.valueOf(couponStatus));
        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", sortedMap)); // 签名

        client.post2(params, ApiUrls.MY_ONLINE_QUAN_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // Once onDestroyView has unbound the views, refreshLayout is null and the response
                // is dropped, since showQuanList uses the views without checks.
                if (refreshLayout == null) {
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if(null!=result && result.getStatus()==200) {
                    // The untyped data is re-serialized and parsed with a TypeToken to get a typed
                    // List of MyQuan.
                    List<MyQuan> allData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyQuan>>(){}.getType());
                    showQuanList(allData);
                }
            }

            @Override
            public void onError(String errmsg) {
                // Ends the pending load or refresh and restores the page number.
                if (isLoading) {
                    isLoading = false;
                    // For example, a failed request for page 2 sets pageNum back to 1, so the next
                    // pull-up asks for page 2 again.
                    pageNum--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                } else if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 下拉刷新、上拉加载 设置
     */
    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout swipeRefresh) {
                // A pull-to-refresh restarts at page 1. isLoading is cleared, so the response
                // replaces the list.
                pageNum = 1;
                isLoading = false;
                fetchQuanList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout swipeRefresh) {
                isLoading = true;
                pageNum++;
                fetchQuanList();
            }
        });
    }

    public final void showQuanList(List<MyQuan> allData) {
        // First load: a non-empty page creates quanList and the adapter and shows the list; an
        // empty or null page shows rlEmptyLayout and leaves both null.
        if (quanList == null && adapter == null) {
            if (allData != null && !allData.isEmpty()) {
                quanList = new ArrayList<>();
                quanList.addAll(allData);

                adapter = new MyOnlineQuanRecyclerAdapter(getActivity(), quanList);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (isLoading) {
            if(null!=allData && !allData.isEmpty()) {
                int curSize = quanList.size();
                quanList.addAll(allData);
                adapter.notifyItemRangeInserted(curSize, allData.size());
            }
            isLoading = false;
            refreshLayout.finishLoadMore();
        } else {
            if(null!=allData && !allData.isEmpty()){
                quanList.clear();
                quanList.addAll(allData);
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

    // 解除绑定
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the refreshLayout checks in the callbacks depend on this.
        binding.unbind();
    }

    /**
     * 页面时长统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Ends the duration record that onResume started under the same page name.
        StatService.onPageEnd(getActivity(), "UsedOnlineQuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "UsedOnlineQuanFragment"); // 页面时长统计
    }
}
