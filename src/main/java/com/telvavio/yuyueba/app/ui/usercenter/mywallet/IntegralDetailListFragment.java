/*
 * Shows a paged list of score records for the stored user, fetched from ApiUrls.SCORE_RECORD_LIST
 * with recordType 2. onCreateView binds the views, reads the user and calls requestData for page
 * 1. The pull-to-refresh and load-more listeners then set pageNum and loadingMore and call
 * requestData again. A successful response goes to showList, which builds the adapter on the first
 * non-empty page and afterwards appends or replaces rows in the shared cashDetails list. A failed
 * one goes to finishFailedRequest. Either path must end the refresh or load-more animation, and
 * the loadingMore flag chooses which one.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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
import com.telvavio.yuyueba.app.model.CashDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分明细列表
 */
public class IntegralDetailListFragment extends Fragment {

    /**
     * These are bound by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so they may be used only between those two calls.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    /**
     * This is returned by ButterKnife.bind, and onDestroyView calls unbind on it; the binding
     * throws if unbind runs a second time.
     */
    public Unbinder unbinder;

    /**
     * This is read once in onCreateView, before the first request, because requestData reads its
     * user id.
     */
    public UserBean user;

    /**
     * Both this and cashDetails stay null until the first non-empty page arrives, and showList
     * uses that null pair to tell the first display apart from later ones. The adapter holds the
     * same list object as cashDetails, so any change to cashDetails must be followed by a notify
     * call on the adapter.
     */
    public IntegralDetailListRecyclerAdapter adapter;
    public List<CashDetail> cashDetails;

    /**
     * This is the page index sent with every request, starting at 1. Load-more raises it before
     * the request, and finishFailedRequest lowers it again, so after a failed load-more from page
     * 3 the next try asks for page 4 again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Decides in showList whether a response is appended or replaces the list. Only load-more sets
     * it, and showList clears it once that response is shown, or it is cleared when the request fails.
     */
    public boolean loadingMore = false;
    /**
     * Sent unchanged as the recordType query parameter.
     */
    public int recordType = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_integral_detail_list, container, false);
        // Binding must come before initRefreshLayout, which uses refreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        initRefreshLayout();
        requestData();
        return rootView;
    }

    /**
     * Builds the query from the user id, recordType, pageNum and pageSize as they are at call
     * time, so callers set pageNum and loadingMore before calling.
     */
    public final void requestData() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String,String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("recordType",String.valueOf(recordType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.SCORE_RECORD_LIST, new MainThreadCallback(){
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(), msg);
                finishFailedRequest();
            }

            @Override
            public void onSuccess(String data) {
                // The data part is serialized back to JSON and parsed again with a TypeToken, so
                // the list holds CashDetail objects whatever form Gson first gave it.
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    // Any status other than 200 is shown in a toast with its code and then handled
                    // like a network error.
                    if (result.getStatus() == 200) {
                        String jsonData = new Gson().toJson(result.getData());
                        List<CashDetail> resultList = new Gson().fromJson(jsonData, new TypeToken<List<CashDetail>>(){}.getType());
                        showList(resultList);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取收入明细失败:" + result.getStatus());
                        finishFailedRequest();
                    }
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore is cleared here, so showList treats the response as a
                // replacement.
                pageNum = 1;
                loadingMore = false;
                requestData();
            }
        });
        // load the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore is set before pageNum is raised and the request is sent. This lets
                // both the success path and the failure path finish load-more, and lets the
                // failure path undo the page increase.
                loadingMore = true;
                pageNum++;
                requestData();
            }
        });
    }

    public final void showList(List<CashDetail> newList) {
        // First display, when no adapter exists yet. A null or empty first page shows the empty
        // layout and leaves both fields null, so the next refresh takes this branch again.
        if (cashDetails == null && adapter == null) {
            if (newList == null || newList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                cashDetails = new ArrayList<>();
                cashDetails.addAll(newList);
                adapter = new IntegralDetailListRecyclerAdapter(getActivity(), cashDetails);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Finishes the animation that started this request. loadingMore is cleared so that a
            // later refresh response is not treated as an append.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (loadingMore) {
                if (newList != null && !newList.isEmpty()) {
                    // Appended rows are announced as a range: with 30 rows shown and 30 new ones,
                    // items 30 to 59 are inserted.
                    int beforeSize = cashDetails.size();
                    cashDetails.addAll(newList);
                    adapter.notifyItemRangeInserted(beforeSize, newList.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh with rows replaces the list contents in place, which keeps the
                // adapter's reference valid. An empty refresh hides the list and shows the empty
                // layout.
                if (newList != null && !newList.isEmpty()) {
                    cashDetails.clear();
                    cashDetails.addAll(newList);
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

    /**
     * Undoes a failed request. For load-more it clears the flag and steps pageNum back, so the
     * same page is requested next time. The null checks cover a response that arrives after
     * onDestroyView has cleared the bound views.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here and onPageStart in onResume use the same page name, so each visible
        // period is counted as one page view.
        StatService.onPageEnd(getActivity(), "IntegralDetailListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "IntegralDetailListFragment");
    }
}
