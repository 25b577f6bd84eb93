/*
 * Shows a paged list of recharge records for the stored user, with pull-to-refresh and load-more.
 * onCreateView binds the views, reads the user, sets up the list and listeners and requests page
 * 1. Each request posts userId, pageNum, pageSize and recordType; a good reply goes to
 * bindDetailList, which creates, appends to or replaces the list, and a bad one goes to
 * onLoadFailed, which closes the spinner. pageNum and loadingMore are shared: the listeners set
 * them before a request, and the reply handlers read and reset them.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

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
import com.telvavio.yuyueba.app.model.RechargeDetail;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllRechargeDetailFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Owned here and shared with the adapter; bindDetailList changes it in place so the adapter
     * sees each change, and it stays null until a non-empty first page arrives.
     */
    public List<RechargeDetail> rechargeDetails;

    public RechargeRecyclerAdapter adapter;
    public Unbinder unbinder;

    public UserBean userBean;

    /**
     * One-based page index sent to the server; refresh resets it to 1, load more increments it,
     * and a failed load more steps it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is pending; it decides whether a reply appends or
     * replaces rows and which spinner is closed.
     */
    public boolean loadingMore = false;
    public int recordType = 0;

    public final void loadRechargeDetails() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> reqDataMap = new HashMap<>();
        reqDataMap.put("userId", userBean.getUserId());
        reqDataMap.put("pageNum", String.valueOf(pageNum));
        reqDataMap.put("pageSize", String.valueOf(pageSize));
        reqDataMap.put("recordType", String.valueOf(recordType));
        apiClient.post2(reqDataMap, ApiUrls.RECHARGE_RECORD_LIST, new MainThreadCallback() {

            @Override
            public void onFailure(String errorMessage) {
                // The binder nulls refreshLayout in onDestroyView, so a reply that arrives after
                // the view is gone is dropped here instead of touching detached views.
                if (refreshLayout == null) {
                    return;
                }
                ToastUtil.show(getActivity(), errorMessage);
                onLoadFailed();
            }

            @Override
            public void onSuccess(String result) {
                if (refreshLayout == null) {
                    return;
                }
                // Only status 200 counts as success; any other status is handled like a network
                // failure, with the status code shown in the toast.
                Result model = new Gson().fromJson(result, Result.class);
                List<RechargeDetail> list = null;
                if (model.getStatus() == 200) {
                    // data is serialized back to JSON and parsed again with a TypeToken, so the
                    // items come out as RechargeDetail objects whatever type Result holds them in.
                    list = new Gson().fromJson(new Gson().toJson(model.getData()), new TypeToken<List<RechargeDetail>>() {
                    }.getType());
                    bindDetailList(list);
                } else {
                    ToastUtil.show(getActivity(), "获取明细列表失败:" + model.getStatus());
                    onLoadFailed();
                }
            }
        });
    }

    private void onLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            // Undoes the increment made in onLoadMore so a retry asks for the same page; for
            // example, if page 2 fails, pageNum returns to 1 and the next load more asks for page
            // 2 again.
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshLayout() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore is cleared here, so the result replaces the list instead of
                // extending it.
                pageNum = 1;
                loadingMore = false;
                loadRechargeDetails();
            }
        });

        // load more
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                loadRechargeDetails();
            }
        });
    }

    // The first result creates the adapter; later results are appended (load more) or replace the list (refresh).
    public final void bindDetailList(List<RechargeDetail> list) {

        // Both null means no non-empty page has been shown yet, on the first load or after
        // onDestroyView reset them; an empty result here only shows the empty layout, so the next
        // result is again treated as the first.
        if (rechargeDetails == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                rechargeDetails = new ArrayList<>();
                rechargeDetails.addAll(list);

                adapter = new RechargeRecyclerAdapter(getActivity(), rechargeDetails, new RechargeRecyclerAdapter.RechargeItemListener() {
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        } else {
            // An empty load-more page leaves the rows as they are; only the flag and the spinner
            // are reset.
            if (loadingMore) {
                if (list == null || list.isEmpty()) {
                } else {
                    // Only the new rows are announced; for example, 30 existing rows plus 30 new
                    // ones gives notifyItemRangeInserted(30, 30).
                    int oldSize = rechargeDetails.size();
                    rechargeDetails.addAll(list);
                    adapter.notifyItemRangeInserted(oldSize, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh that returns nothing hides the list but keeps the old rows and the
                // adapter, so later results still take this branch.
                if (list == null || list.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    rechargeDetails.clear();
                    rechargeDetails.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_recharge_detail, container, false);
        // Must come before anything below touches recyclerView or refreshLayout; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        userBean = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshLayout();
        loadRechargeDetails();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resetting the adapter, the rows and the paging makes a recreated view start again at
        // page 1 through the first-result branch of bindDetailList.
        adapter = null;
        rechargeDetails = null;
        pageNum = 1;
        loadingMore = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AllRechargeDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AllRechargeDetailFragment");
    }
}
