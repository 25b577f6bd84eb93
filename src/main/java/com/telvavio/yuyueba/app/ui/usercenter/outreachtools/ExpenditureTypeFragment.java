/*
 * Shows the current user's recharge records of recordType 2 as a paged RecyclerView list loaded
 * from the recharge-record endpoint. onCreateView binds the views, reads the stored user, installs
 * the refresh and load-more listeners and loads page 1. The listeners adjust pageNum and
 * loadingMore, loadData sends them, and renderList uses loadingMore and whether records already
 * exists to build, append to or replace the list. Every failure path goes through finishLoading,
 * which only stops the indicator. onDestroyView puts the paging state back to its start so a
 * recreated view begins again from an empty adapter.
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
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenditureTypeFragment extends Fragment {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;//上拉加载更多
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Owned by the adapter once created; renderList changes it in place and onDestroyView drops
     * it.
     */
    public List<RechargeDetail> records;//明细记录数据
    public RechargeRecyclerAdapter adapter;

    public int pageNum = 1;//当前页
    public int pageSize = 30;//每页大小
    public boolean loadingMore = false;//表示是否正在加载更多
    /**
     * Sent as recordType with every request; this fragment always asks for type 2.
     */
    public int recordType = 2;
    public UserBean user;

    public ExpenditureTypeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_type, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before loadData, which takes the userId from it.
        user = AppDatabase.getUser(getActivity());
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupRefreshListeners();

        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing adapter and records makes the next renderList take its first branch and attach
        // a new adapter to the new RecyclerView; pageNum and loadingMore go back to their start
        // values for the same reason.
        adapter = null;
        records = null;
        pageNum = 1;
        loadingMore = false;
    }

    public final void loadData() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("recordType", String.valueOf(recordType));

        client.get2(params, ApiUrls.RECHARGE_RECORD_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                // Replies that land after onDestroyView find the views unbound and are dropped.
                if (refreshLayout == null) {
                    return;
                }
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    String stringValue = new Gson().toJson(result.getData());
                    List<RechargeDetail> records = new Gson().fromJson(stringValue, new TypeToken<List<RechargeDetail>>() {
                    }.getType());
                    renderList(records);
                } else {
                    // A non-200 status shows nothing and leaves the list as it was; only the
                    // refresh or load-more indicator is stopped.
                    finishLoading();
                }
            }

            @Override
            public void onError(String message) {
                if (refreshLayout == null) {
                    return;
                }
                finishLoading();
            }
        });
    }

    /**
     * Ends whichever indicator the current request started; pageNum keeps the value onLoadMore
     * gave it.
     */
    private void finishLoading() {
        if (loadingMore) {
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void setupRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1. With loadingMore cleared, the list is replaced.
                pageNum = 1;
                loadingMore = false;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Flag first, then page: loadData reads pageNum and the reply reads loadingMore,
                // e.g. page 2 becomes a request for page 3 whose rows are appended.
                loadingMore = true;
                pageNum++;
                loadData();
            }
        });
    }

    public final void renderList(List<RechargeDetail> data) {
        // Both null means no non-empty page has been shown since the view was made; an empty page
        // keeps them null.
        if (records == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                records = new ArrayList<>();
                records.addAll(data);
                // The listener passed here overrides no methods.
                adapter = new RechargeRecyclerAdapter(getActivity(), records, new RechargeRecyclerAdapter.RechargeItemListener() {
                });
                // 设置adapter
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        } else if (loadingMore) {//追加信息
            if (data != null && !data.isEmpty()) {
                // The old size is the first new position, e.g. 60 rows plus 12 notifies positions
                // 60 to 71.
                int size = records.size();
                records.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());
            }
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {//下拉刷新
            // A refresh with rows replaces the list in place; with none, the empty layout is shown
            // and the old rows stay hidden in records.
            if (data != null && !data.isEmpty()) {
                records.clear();
                records.addAll(data);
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

    @Override
    public void onResume() {
        super.onResume();
        // The page name matches the one in onPause so the two calls pair up.
        StatService.onPageStart(getActivity(), "ExpenditureTypeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "ExpenditureTypeFragment");
    }
}
