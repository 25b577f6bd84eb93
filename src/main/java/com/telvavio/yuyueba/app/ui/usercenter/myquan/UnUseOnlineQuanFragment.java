/*
 * Lists the user's online coupons for one couponStatus in a list with pull-to-refresh and
 * load-more. onCreateView binds the views, reads the user, sets a vertical layout manager and
 * fetches the first page. Refresh and load-more gestures adjust pageNum and loadingMore and fetch
 * again. showQuanList creates the adapter on the first non-empty page, appends on load-more or
 * replaces on refresh, and switches between the list and the empty view. Failed or dropped replies
 * go to finishFailedRequest, which rolls back the page counter.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class UnUseOnlineQuanFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    public Unbinder unbinder;

    public UserBean user;

    /**
     * 1-based page index: load-more raises it before its request, and a failed load-more lowers it
     * back.
     */
    public int pageNum = 1;
    /**
     * Rows requested per page, sent unsigned with each request.
     */
    public int pageSize = 30;
    /**
     * True from a load-more gesture until its reply is handled. It tells showQuanList whether to
     * append or replace, and both methods which finish call to make.
     */
    public boolean loadingMore = false;

    /**
     * Backing list handed to the adapter. It is created once, then only cleared and refilled, so
     * the adapter keeps the same reference.
     */
    public List<MyQuan> quanList;
    public MyOnlineQuanRecyclerAdapter adapter;

    /**
     * Sent to the server and included in the signature.
     */
    public int couponStatus = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unuse_online_quan,container,false);

        // Kept so onDestroyView can null the bound fields; a reply that arrives later sees
        // refreshLayout as null.
        unbinder = ButterKnife.bind(this, view);

        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setRefreshListeners();

        // The first request runs after the listeners are set, with pageNum 1 and loadingMore
        // false, so its reply goes to the initial branch of showQuanList.
        requestQuanList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"UnUseOnlineQuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"UnUseOnlineQuanFragment");
    }

    public final void requestQuanList() {
        ApiClient request = new ApiClient(getActivity());

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        String randomNum = RandomUtils.randomString(16);

        // The TreeMap signs keys in sorted order. pageNum and pageSize are sent but not signed,
        // and unlike the activity no token is signed and params is posted as is.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", user.getUserId());
        signParams.put("couponStatus", String.valueOf(couponStatus));
        signParams.put("nonceStr", randomNum);
        signParams.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("userId",user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", randomNum);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        request.post2(params, ApiUrls.MY_ONLINE_COUPON_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                finishFailedRequest();
            }

            @Override
            public void onSuccess(String response) {
                Result model = new Gson().fromJson(response, Result.class);
                if (model == null) {
                    finishFailedRequest();
                    return;
                }
                if (model.getStatus() == 200) {
                    // The data field is written back to JSON and parsed again to get a typed
                    // List<MyQuan>.
                    List<MyQuan> list = new Gson().fromJson(new Gson().toJson(model.getData()), new TypeToken<List<MyQuan>>(){}.getType());

                    // refreshLayout is null once the view has been unbound, so a reply arriving
                    // after onDestroyView is dropped here and never reaches the cleared views.
                    if (refreshLayout == null) {
                        finishFailedRequest();
                        return;
                    }
                    showQuanList(list);
                } else {
                    finishFailedRequest();
                }
            }
        });

    }

    public final void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts again from page 1. loadingMore is cleared, so the response replaces the
                // list.
                pageNum = 1;
                loadingMore = false;
                requestQuanList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before pageNum is raised. For example, from page 2 the request
                // asks for page 3, and a failure returns pageNum to 2.
                loadingMore = true;
                pageNum++;
                requestQuanList();
            }
        });
    }

    /**
     * Ends the pending refresh or load-more when its response is not shown.
     */
    private void finishFailedRequest() {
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

    public final void showQuanList(List<MyQuan> list) {
        // Both null means no non-empty page has been shown yet. An empty first reply shows only
        // the empty view and leaves both null, so the next reply takes this branch again.
        if (quanList == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                quanList = new ArrayList<>();
                quanList.addAll(list);

                adapter = new MyOnlineQuanRecyclerAdapter(getActivity(), quanList);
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
                if (list != null && !list.isEmpty()) {
                    // Example: with 30 rows shown and 12 new ones, startIndex 30 and endIndex 42
                    // report 12 rows inserted at position 30.
                    int startIndex = quanList.size();

                    quanList.addAll(list);

                    int endIndex = quanList.size();

                    adapter.notifyItemRangeInserted(startIndex, endIndex - startIndex);
                }

                loadingMore = false;    //滑动加载完成
                refreshLayout.finishLoadMore();

            } else {
                if (list != null && !list.isEmpty()) {

                    // Refresh replaces the contents in place, so the adapter keeps its list
                    // reference and redraws every row.
                    quanList.clear();
                    quanList.addAll(list);

                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }

                //刷新完成
                refreshLayout.finishRefresh();
            }
        }
    }

}
