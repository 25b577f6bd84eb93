/*
 * Shows a paged list of ShareAndDianXuan records for one publishId and promoteType, fetched from
 * the detail-list endpoint with operationType fixed at 2. onCreateView binds the views, installs
 * the pull-to-refresh and pull-up listeners, reads the arguments and fires the first loadData. The
 * listeners set pageNum and loadingMore before each request. The response callback passes the
 * parsed page to renderList, which reads loadingMore to choose between first build, append and
 * replace. A null refreshLayout means the view has been unbound, so callbacks that arrive after
 * onDestroyView skip the view work.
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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareAndDianXuan;
import app.util.ToastUtil;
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

public class DianXuanDetailFragment extends Fragment {
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;//上拉加载更多
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Created only by the first non-empty page and handed to the adapter, so later pages must be
     * added to this same list object, not a new one.
     */
    public List<ShareAndDianXuan> dataList;//列表数据
    public SharedAndDianXuanRecyclerAdapter adapter;

    /**
     * 1-based; each pull-up adds one, and a failed pull-up takes it back.
     */
    public int pageNum = 1;//当前页
    public int pageSize = 30;//每页大小
    /**
     * Set by onLoadMore before the request and cleared once that load ends; renderList and onError
     * read it to tell whether the reply belongs to an append.
     */
    public boolean loadingMore = false;//表示是否正在加载更多

    public int publishId;
    public int operationType = 2;
    public int promoteType;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dianxuan_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupRefreshListeners();

        // Read before loadData because both values go straight into the request; with no arguments
        // they stay 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            publishId = bundle.getInt("publishId");
            promoteType = bundle.getInt("promoteType");
        }
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void loadData() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("promoteType", String.valueOf(promoteType));
        params.put("operationType", String.valueOf(operationType));
        // All values are sent as strings, e.g. the first load sends pageNum 1 and pageSize 30.
        client.get2(params, ApiUrls.DIANXUAN_DETAIL_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
                // Undo the page step made by onLoadMore so a retry asks for the same page again,
                // e.g. pageNum 3 fails and drops back to 2, and the next pull-up requests 3.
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
            public void onSuccess(String json) {
                // The view was destroyed while the request ran, so parsing and all view work are
                // skipped.
                if (refreshLayout == null) {
                    return;
                }
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // getData is written back to JSON and read again with a TypeToken so the
                    // elements are built as ShareAndDianXuan objects.
                    String stringValue = new Gson().toJson(result.getData());
                    List<ShareAndDianXuan> dataList = new Gson().fromJson(stringValue, new TypeToken<List<ShareAndDianXuan>>() {
                    }.getType());
                    renderList(dataList);
                } else {
                    ToastUtil.showShortToast(getActivity(), "获取明细列表失败:" + result.getStatus());
                }
            }
        });
    }

    public final void setupRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1. With loadingMore cleared, renderList then replaces
                // the whole list.
                pageNum = 1;
                loadingMore = false;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                loadData();
            }
        });
    }

    public final void renderList(List<ShareAndDianXuan> data) {
        // Both still null means no non-empty page has arrived yet; an empty first page leaves them
        // null, so the next reply comes back through this branch.
        if (dataList == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                dataList = new ArrayList<>();
                dataList.addAll(data);
                adapter = new SharedAndDianXuanRecyclerAdapter(getActivity(), dataList);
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
                // Insert after the old end, e.g. 30 rows plus a 30-row page notifies positions 30
                // to 59; an empty page changes nothing but still ends the load-more.
                int size = dataList.size();
                dataList.addAll(data);
                adapter.notifyItemRangeInserted(size, data.size());
            }
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {//下拉刷新
            // A refresh replaces the rows in place; an empty result hides the list behind the
            // empty layout but keeps the old rows in dataList.
            if (data != null && !data.isEmpty()) {
                dataList.clear();
                dataList.addAll(data);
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
        // Paired with onPageEnd under the same page name so the stats service can time the visible
        // period.
        StatService.onPageStart(getActivity(), "DianXuanDetailFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "DianXuanDetailFragment");
    }

}
