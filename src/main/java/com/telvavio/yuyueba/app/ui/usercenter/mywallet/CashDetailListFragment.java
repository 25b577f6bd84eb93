/*
 * Lists the user's withdrawal records page by page inside a pull-to-refresh layout. onCreateView
 * binds the views, reads the stored user, sets up a vertical list and the refresh listeners, then
 * starts the first fetch. fetchCashDetails posts userId, recordType, pageNum and pageSize; on
 * error its callback rolls back paging, and on success it parses a list and hands it to
 * renderList. pageNum and loadingMore are shared by both listeners, the callback and renderList:
 * load-more raises pageNum and sets loadingMore, refresh resets both, and renderList clears
 * loadingMore once a page arrives.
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
import com.telvavio.yuyueba.app.model.CashDetail;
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

public class CashDetailListFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    /**
     * Pages are counted from 1, and each request asks for up to 30 records.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    public UserBean user;

    /**
     * True while a load-more request is outstanding. It decides whether a result is appended to or
     * replaces the list, and which indicator to stop.
     */
    public boolean loadingMore = false;

    public CashDetailListRecyclerAdapter adapter;

    /**
     * The adapter holds this same list object, so the list is changed in place and never
     * reassigned once created.
     */
    public List<CashDetail> cashDetails;

    public int recordType = 1;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash_detail_list, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder =  ButterKnife.bind(this, view);
        
        // Every fetch sends the user's id, so the user is read before the first request.
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        initRefreshLayout();

        fetchCashDetails();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, which is why the network callbacks check
        // refreshLayout before touching the UI.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "CashDetailListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "CashDetailListFragment");
    }

    public final void fetchCashDetails() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("recordType", String.valueOf(recordType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        apiClient.post2(params, ApiUrls.CASH_DETAIL_LIST, new MainThreadCallback() {

            @Override
            public void onError(String e) {
                ToastUtil.showShortToast(getActivity(), e);
                if(loadingMore) {
                    loadingMore = false;
                    // A failed load-more undoes its page increment so the next attempt asks for
                    // the same page; if page 3 fails, pageNum goes back to 2.
                    --pageNum;
                    if(refreshLayout != null) refreshLayout.finishLoadMore();
                }
                else if(refreshLayout != null) refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String resultStr) {
                Result result = new Gson().fromJson(resultStr, Result.class);
                if(result != null) {
                    if(result.getStatus() == 200) {
                        // getData is turned back into JSON and parsed again with a TypeToken, so
                        // the payload becomes a typed List<CashDetail>.
                        final String dataJson = new Gson().toJson(result.getData());
                        List<CashDetail> list = new Gson().fromJson(dataJson, new TypeToken<List<CashDetail>>(){}.getType());
                        // A null refreshLayout means the view has been destroyed, so the page is
                        // dropped.
                        if(refreshLayout != null) renderList(list);
                    }
                    else ToastUtil.showShortToast(getActivity(), "获取提现明细失败:"+result.getStatus());
                }
            }
        });
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 with loadingMore cleared makes renderList replace the
                // list.
                pageNum = 1;
                loadingMore = false;
                fetchCashDetails();
            }
        });

        // load the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                ++pageNum;
                fetchCashDetails();
            }
        });
    }

    // The first load creates the adapter; later loads append a page or replace the list.
    public final void renderList(List<CashDetail> list) {
        // Both are null until a non-empty page has been shown. An empty first page leaves them
        // null, so the next result also comes through this branch.
        if(cashDetails == null && adapter == null) {
            if(list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            else {
                cashDetails = new ArrayList<>();
                cashDetails.addAll(list);

                adapter = new CashDetailListRecyclerAdapter(getActivity(), cashDetails, flBaseLayout);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // The load-more and refresh indicators are stopped separately, so the one that matches
            // the request is the one finished.
            if(loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }
            else refreshLayout.finishRefresh();
        }
        else {
            if(loadingMore) {
                if(list != null && !list.isEmpty()) {
                    // New rows go after the existing ones; with 30 rows and a 12-row page, 12 rows
                    // are inserted starting at position 30.
                    int startPos = cashDetails.size();
                    cashDetails.addAll(list);
                    adapter.notifyItemRangeInserted(startPos, list.size());
                }
                // An empty page appends nothing but still ends the load-more, so the indicator
                // stops.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }
            else {
                if(list == null || list.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                else {
                    // clear and addAll keep the list object the adapter holds, so
                    // notifyDataSetChanged sees the new rows.
                    cashDetails.clear();
                    cashDetails.addAll(list);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
