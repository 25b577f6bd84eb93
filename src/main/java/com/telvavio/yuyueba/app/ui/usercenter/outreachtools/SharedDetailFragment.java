/*
 * Shows one paged list of share detail records for a publish id, with pull-to-refresh and
 * load-more. onCreateView binds the views, reads publishId and promoteType from the arguments and
 * starts the first request. requestDetails sends the current page and operationType to the API,
 * and its success callback passes the parsed list to showList. pageNum and loadingMore are shared
 * by the refresh listeners, the callbacks and showList, and they decide whether a response
 * replaces the list, is appended to it, or is rolled back on error. The item list and the adapter
 * are created on the first non-empty response.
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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareAndDianXuan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedDetailFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public SharedAndDianXuanRecyclerAdapter adapter;
    public List<ShareAndDianXuan> items;

    public int publishId;
    public int promoteType;
    /**
     * 1-based page number sent as pageNum. Load-more raises it before its request, and a failed
     * load-more lowers it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is pending. It tells showList and onError whether to
     * append and call finishLoadMore, or to replace and call finishRefresh.
     */
    public boolean loadingMore = false;
    public Unbinder unbinder;

    /**
     * Sent with every request. Nothing in this class changes it from 1.
     */
    public int operationType = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shared_detail,container,false);
        unbinder = ButterKnife.bind(this,contentView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupRefresh();

        Bundle bundle = getArguments();
        if (bundle!=null){
            publishId = bundle.getInt("publishId");
            promoteType = bundle.getInt("promoteType");
        }
        // The first request runs with pageNum 1 and loadingMore false, so its result goes through
        // the first-load branch of showList.
        requestDetails();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null. Responses that arrive later check those fields
        // before touching them.
        unbinder.unbind();
    }

    public final void requestDetails(){
        ApiClient client = new ApiClient(getActivity());
        Map<String,String> params = new HashMap<>();
        params.put("publishId",String.valueOf(publishId));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("promoteType",String.valueOf(promoteType));
        params.put("operationType",String.valueOf(operationType));
        // The response can arrive after onDestroyView, which is why both callbacks test the bound
        // views for null.
        client.get2(params, ApiUrls.SHARED_DETAIL_LIST_URL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(getActivity(),msg);
                // Undoes the page increase made in onLoadMore, so a retry asks for the same page
                // again. For example, if page 3 fails, pageNum goes back to 2 and the next
                // load-more requests 3.
                if (loadingMore){
                    loadingMore = false;
                    pageNum--;
                    if (refreshLayout != null) refreshLayout.finishLoadMore();
                } else if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String msg) {
                // Drops the response if the views were already cleared by onDestroyView.
                if (refreshLayout == null || recyclerView == null) return;
                Result result = new Gson().fromJson(msg,Result.class);
                if (result.getStatus() == 200){
                    Gson gson = new Gson();
                    // data is first parsed as an untyped object. It is written back to JSON and
                    // parsed again with a TypeToken to get a List<ShareAndDianXuan>.
                    List<ShareAndDianXuan> exposures = gson.fromJson(gson.toJson(result.getData()),new TypeToken<List<ShareAndDianXuan>>(){}.getType());
                    showList(exposures);
                }else {
                    ToastUtil.showShortToast(getActivity(),"获取明细列表失败:"+result.getStatus());
                }
            }
        });
    }

    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1. loadingMore is cleared, so showList replaces the
                // items.
                pageNum = 1;
                loadingMore = false;
                requestDetails();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                requestDetails();
            }
        });
    }

    public final void showList(List<ShareAndDianXuan> list) {
        // items and adapter stay null until a non-empty list arrives. An empty first page shows
        // the empty layout and leaves both null, so the next response comes through this branch
        // again.
        if (items==null && adapter==null){
            if (list!=null && !list.isEmpty()){
                items = new ArrayList<>();
                items.addAll(list);
                adapter = new SharedAndDianXuanRecyclerAdapter(getActivity(),items);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }else {
                //没有明细
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }else {
            // An empty load-more page only ends the load, and pageNum keeps its raised value.
            if (loadingMore){
                if (list!=null && !list.isEmpty()){
                    // Only the new range is notified. With 30 items shown and 30 more received,
                    // startPosition is 30, endPosition is 60 and the count is 30.
                    int startPosition = items.size();
                    items.addAll(list);
                    int endPosition = items.size();
                    adapter.notifyItemRangeInserted(startPosition,endPosition - startPosition);
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }else {
                if (list!=null && !list.isEmpty()){
                    // Refresh clears and refills the same list instance the adapter holds, so the
                    // adapter sees the new contents without being replaced.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else {
                    //没有明细
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),"SharedDetailFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),"SharedDetailFragment");
    }
}
