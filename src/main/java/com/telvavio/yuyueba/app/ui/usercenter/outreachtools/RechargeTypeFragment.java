/*
 * Lists the current user's records of one type page by page. Pull-to-refresh reloads page one and
 * pull-up appends the next page. onCreateView binds the views, reads the stored user, sets up the
 * list and the refresh listeners, then starts the first request, whose reply goes to updateList.
 * The listeners, loadRecords, updateList and finishLoading share pageNum and loadingMore, which
 * tell each reply whether to replace the list or append to it. The adapter and its list are
 * created on the first non-empty reply and reused after that; an empty first load or an empty
 * refresh shows the empty layout instead of the list.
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
import com.telvavio.yuyueba.app.model.RechargeDetail;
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

/**
 * 充值明细
 */
public class RechargeTypeFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;
    public UserBean user;
    /**
     * One-based page number sent to the server. Refresh resets it to 1 and each load-more adds 1
     * before sending.
     */
    public int pageNum = 1;
    /**
     * Number of rows requested per page.
     */
    public int pageSize = 30;
    /**
     * True from a pull-up until its reply is handled. It decides between appending and replacing
     * in updateList and which indicator finishLoading stops.
     */
    public boolean loadingMore = false;
    /**
     * Sent as recordType on every request and fixed at 1 here.
     */
    public int recordType = 1;

    /**
     * Created on the first non-empty reply and shared with the adapter, which reads it directly.
     */
    public List<RechargeDetail> details;
    public RechargeRecyclerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_type, container, false);
        unbinder = ButterKnife.bind(this, view);

        // user must not be null by the time loadRecords runs, because every request reads its id.
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initRefresh();
        // The first load starts with no gesture, so loadingMore is false and its reply takes the
        // replace path.
        loadRecords();

        return view;
    }

    /**
     * Requests the current page for the current user. On error this shows a toast and finishes the
     * indicator; after a failed load-more, pageNum stays advanced.
     */
    public final void loadRecords() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();

        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("recordType", String.valueOf(recordType));

        apiClient.post2(params, ApiUrls.RECHARGE_RECORD_LIST, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                // Once the view is destroyed, unbind has set refreshLayout to null, so a reply
                // that arrives late is dropped here.
                if (refreshLayout == null) {
                    return;
                }
                ToastUtil.showShortToast(getActivity(), msg);
                finishLoading();
            }

            @Override
            public void onSuccess(String t) {
                if (refreshLayout == null) {
                    return;
                }
                // The data is parsed in two steps: first the generic Result, then its data is
                // written back to JSON and read as a List<RechargeDetail> through a TypeToken.
                Result result = new Gson().fromJson(t, Result.class);

                // Any other status is not passed to updateList; its message is shown and the
                // refresh indicators are finished.
                if (result.getStatus() == 200) {
                    Gson gson = new Gson();
                    String str = gson.toJson(result.getData());
                    List<RechargeDetail> rechargeDetails = gson.fromJson(str, new TypeToken<List<RechargeDetail>>() {
                    }.getType());

                    updateList(rechargeDetails);
                } else {
                    ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                    finishLoading();
                }
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the reply replaces the list with page one.
                pageNum = 1;
                loadingMore = false;
                loadRecords();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                // Advanced before the request: after pages 1 and 2 have loaded, a pull-up sends
                // pageNum 3. An empty reply leaves the number advanced.
                pageNum += 1;
                loadRecords();
            }
        });
    }

    public final void updateList(List<RechargeDetail> rechargeDetails) {
        // When the adapter already exists, rows are appended or replaced in place; otherwise the
        // adapter is built here.
        if (details != null || adapter != null) {
            if (loadingMore) {
                if (rechargeDetails != null && !rechargeDetails.isEmpty()) {
                    // The inserted range starts at the old end. With 30 rows shown and 30 new
                    // ones, this calls notifyItemRangeInserted(30, 30).
                    int oldSize = details.size();
                    details.addAll(rechargeDetails);
                    adapter.notifyItemRangeInserted(oldSize, rechargeDetails.size());
                }

                loadingMore = false;
                // A load-more reply does not change the empty layout; an empty page only stops the
                // indicator.
                refreshLayout.finishLoadMore();
            } else {
                if (rechargeDetails != null && !rechargeDetails.isEmpty()) {
                    details.clear();
                    details.addAll(rechargeDetails);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list, and details keeps whatever rows it held.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
            }
        } else {
            if (rechargeDetails != null && !rechargeDetails.isEmpty()) {
                details = new ArrayList<>();
                details.addAll(rechargeDetails);

                adapter = new RechargeRecyclerAdapter(getActivity(), details, new RechargeRecyclerAdapter.RechargeItemListener() {
                });
                // Called before setAdapter, because RecyclerView allows changing stable ids only
                // while the adapter has no observers.
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // If a load-more reply reaches this branch, finishLoading also clears loadingMore.
            finishLoading();
        }
    }

    /**
     * Stops the indicator that the current request started, chosen by loadingMore, and clears
     * loadingMore after a load-more.
     */
    private void finishLoading() {
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the reply callbacks check refreshLayout for null to detect
        // this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This page name matches the one in onResume, so the stats service can pair the start and
        // end of each visit.
        StatService.onPageEnd(getActivity(), "RechargeTypeFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "RechargeTypeFragment");
    }
}
