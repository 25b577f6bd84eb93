/*
 * Shows a server-paged list of business cash-detail records in a pull-to-refresh list, or an
 * empty-state layout when there are none. `onCreateView` binds the views, loads the user, installs
 * the refresh and load-more listeners, and requests page 1. Those listeners set `pageNum` and
 * `loadingMore` before calling `requestDetails`. Its callback parses the response and either hands
 * the rows to `renderList` or rolls the paging back. `renderList` uses whether `cashDetails` and
 * `adapter` exist, plus `loadingMore`, to decide whether to create the list, append to it or
 * replace it.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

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
import com.telvavio.yuyueba.app.model.BusinessCashDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessIntegralDetailListFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    public Unbinder unbinder;
    public BusinessIntegralDetailListRecyclerAdapter adapter;
    public UserBean user;
    /**
     * This is the same list instance the adapter reads. Rows change only by mutating it and then
     * calling the matching notify method.
     */
    public List<BusinessCashDetail> cashDetails;

    /**
     * `pageNum` is 1-based and each request asks for `pageSize` rows. `loadingMore` tells the
     * response handling whether to append the rows or replace them.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadingMore = false;
    /**
     * Sent unchanged as the `recordType` query parameter on every request.
     */
    public int recordType = 2;

    /**
     * Builds the query from `user`, `recordType`, `pageNum` and `pageSize`. `user` must already be
     * loaded, which `onCreateView` does before the first call. For example, after two load-mores
     * the request asks for page 3 of 30 rows.
     */
    public final void requestDetails() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("recordType", String.valueOf(recordType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        apiClient.get2(params, ApiUrls.BUSINESS_CASH_DETAIL_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                // `refreshLayout` becomes null once `onDestroyView` unbinds the views. A response
                // that arrives after that is dropped before it touches any view.
                if (refreshLayout == null) {
                    return;
                }
                ToastUtil.showShortToast(getActivity(), errorMessage);
                resetPagingAfterFailure();
            }

            @Override
            public void onSuccess(String result) {
                if (refreshLayout == null) {
                    return;
                }
                // A null parse result is ignored silently. A status other than 200 shows a toast
                // with the code and ends the pending refresh or load-more.
                Result r = new Gson().fromJson(result, Result.class);
                if (r != null) {
                    if (r.getStatus() == 200) {
                        // Converts `r.getData()` back to JSON and parses it with a `TypeToken`,
                        // which turns the untyped payload into a typed `BusinessCashDetail` list.
                        List<BusinessCashDetail> list = new Gson().fromJson(new Gson().toJson(r.getData()),
                                new TypeToken<List<BusinessCashDetail>>() {
                                }.getType());
                        renderList(list);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取收入明细失败" + ":" + r.getStatus());
                        resetPagingAfterFailure();
                    }
                }
            }
        });
    }

    /**
     * A failed load-more undoes its page increment so the next load-more asks for the same page
     * again. For example, if page 3 failed, `pageNum` goes back to 2 and the retry requests 3. A
     * failed refresh only ends the refresh animation.
     */
    private void resetPagingAfterFailure() {
        if (loadingMore) {
            loadingMore = false;
            --pageNum;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts over from the first page and clears loadingMore, so
                // renderList replaces the rows.
                pageNum = 1;
                loadingMore = false;
                requestDetails();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that the response is appended rather than
                // replacing the rows.
                loadingMore = true;
                ++pageNum;
                requestDetails();
            }
        });
    }

    /**
     * While `cashDetails` and `adapter` are still null, only a non-empty list creates them. An
     * empty first result leaves both null, so the next response takes this branch again. That
     * branch ends both pending actions because either a refresh or a load-more can lead into it.
     */
    public final void renderList(List<BusinessCashDetail> list) {
        if (cashDetails == null && adapter == null) {
            //初始化
            if (list != null && !list.isEmpty()) {
                cashDetails = new ArrayList<>();
                cashDetails.addAll(list);
                adapter = new BusinessIntegralDetailListRecyclerAdapter(getActivity(), cashDetails);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            // Appends a load-more page after the current rows. For example, with 30 rows and 12
            // new ones it notifies 12 insertions starting at position 30. An empty page leaves the
            // rows unchanged and only ends the load-more.
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    int oldSize = cashDetails.size();
                    cashDetails.addAll(list);
                    adapter.notifyItemRangeInserted(oldSize, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh with rows replaces the whole list. An empty refresh hides the list and
                // shows the empty layout without clearing the old rows.
                if (list != null && !list.isEmpty()) {
                    cashDetails.clear();
                    cashDetails.addAll(list);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_business_integral_detail_list, container, false);
        // Binding must come before any view field is used. The stored `unbinder` releases the
        // bindings in `onDestroyView`.
        unbinder = ButterKnife.bind(this, rootView);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Listeners are installed before the first request, so a pull can start another request
        // while page 1 is still loading.
        initRefreshListeners();
        //开始加载数据
        requestDetails();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls `refreshLayout`, which is the condition the request callbacks check
        // before updating views.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens page-time tracking under a fixed page name, and `onPause` closes it under the same
        // name.
        StatService.onPageStart(getActivity(), "BusinessIntegralDetailListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "BusinessIntegralDetailListFragment");
    }
}
