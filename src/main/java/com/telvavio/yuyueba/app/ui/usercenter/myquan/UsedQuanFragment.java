/*
 * Shows the current user's coupons of status 3 in a vertical list with pull-to-refresh and
 * load-more paging. onCreateView binds the views, reads the stored user, installs the refresh
 * listeners and requests the first page. Each response is parsed in the loadCoupons callback and
 * passed to updateList. The listeners and callbacks share pageNum and loadingMore: a listener sets
 * them before a request, and updateList or onError clears loadingMore and, outside updateList's
 * first-load branch, finishes the indicator. The list and its adapter are created on the first
 * non-empty page and then updated in place.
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
import app.util.SignUtils;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.util.RandomUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 已使用优惠券Fragment
 */

public class UsedQuanFragment extends Fragment {
    /**
     * ButterKnife fills these four view fields through UsedQuanFragment_ViewBinding and sets them
     * back to null on unbind, which is why the network callbacks test recyclerView or
     * refreshLayout for null before touching the UI.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Handed to the adapter's constructor when updateList first builds the adapter.
     */
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    //优惠券列表
    public List<MyQuan> myQuanList;
    //Apater
    public MyQuanRecyclerAdapter adapter;
    //当前用户
    public UserBean user;
    //页号
    public int pageNum = 1;
    //每页数量
    public int pageSize = 30;
    //是否加载更多
    public boolean loadingMore = false;
    //优惠券状态
    public int couponStatus = 3;
    /**
     * The Unbinder returned by ButterKnife.bind in onCreateView; it must be unbound once per bind,
     * because a second unbind throws IllegalStateException.
     */
    public Unbinder binding;

    /**
     * Binding must come first because the following lines use recyclerView and refreshLayout, and
     * user must be read before loadCoupons, which dereferences it to build the request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_used_quan, container, false);
        binding = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        initRefreshListeners();
        loadCoupons();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so a request still in flight finds them null in its
        // callback and returns early.
        binding.unbind();
    }

    /**
     * 请求优惠券列表
     */
    public final void loadCoupons() {
        // Builds one signed POST for page pageNum of the coupons with status couponStatus; the
        // callback either finishes the indicator on error or feeds the parsed list to updateList.
        ApiClient client = new ApiClient(getActivity());
        // Whole seconds as a decimal string, e.g. 5500 ms divides to 5 and becomes "5"; the same
        // timestamp and nonce go into both maps so the signed values match the sent ones.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);
        // The signature set is a TreeMap, so SignUtils.sign receives the pairs in ascending key
        // order; it includes token, which is not sent, and leaves out pageNum and pageSize, which
        // are.
        SortedMap<String, String> packageParams = new TreeMap<>();
        packageParams.put("userId", user.getUserId());
        packageParams.put("couponStatus", String.valueOf(couponStatus));
        packageParams.put("nonceStr", nonce);
        packageParams.put("timestamp", timestamp);
        packageParams.put("token", user.getToken());
        // The parameters actually sent: the four shared values, the paging values and, added after
        // signing, sign.
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("couponStatus", String.valueOf(couponStatus));
        map.put("nonceStr", nonce);
        map.put("timestamp", timestamp);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        String sign = SignUtils.sign("UTF-8", packageParams);
        map.put("sign", sign);
        client.post2(map, ApiUrls.MY_COUPON_LIST, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                // After onDestroyView the view fields are null, so the callback returns without
                // touching pageNum or loadingMore.
                if (refreshLayout == null) {
                    return;
                }
                // A failed load-more moves pageNum back, e.g. a pull-up that raised it from 2 to 3
                // returns it to 2, so the next pull-up asks for page 3 again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (recyclerView == null) {
                    return;
                }
                // Only status 200 updates the list; a null result or any other status leaves
                // loadingMore and the indicator as they are.
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // result.getData() is written back to JSON and read again with a TypeToken so
                    // it becomes a typed List<MyQuan>.
                    String json = new Gson().toJson(result.getData());
                    List<MyQuan> list = new Gson().fromJson(json, new TypeToken<List<MyQuan>>() {
                    }.getType());
                    updateList(list);
                }
            }
        });
    }

    /**
     * 初始化刷新事件
     */
    public final void initRefreshListeners() {
        // A pull-down restarts from page 1, and updateList then replaces the shown items.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadingMore = false;
                loadCoupons();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore and pageNum are set before the request so updateList appends the
                // page and onError can undo the increment.
                loadingMore = true;
                pageNum++;
                loadCoupons();
            }
        });
    }

    /**
     * 刷新列表
     */
    public final void updateList(List<MyQuan> list) {
        // Both null means no list has been shown yet; an empty first page leaves them null, so the
        // next response takes this branch again.
        if (myQuanList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                // The adapter is given this list, and the later branches change it in place and
                // notify the adapter rather than building a new one.
                myQuanList = new ArrayList<>();
                myQuanList.addAll(list);
                adapter = new MyQuanRecyclerAdapter(getActivity(), myQuanList, flBaseLayout, new MyQuanRecyclerAdapter.ShareRequestListener() {
                    @Override
                    public void onShareRequest(String thumbImageUrl, String title, String webUrl, String miniPath, int userId) {

                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Appends the next page and notifies only the new range, e.g. 30 shown items plus 12
            // received gives notifyItemRangeInserted(30, 12); an empty page adds nothing but still
            // ends load-more.
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    int lastCount = myQuanList.size();
                    myQuanList.addAll(list);
                    adapter.notifyItemRangeInserted(lastCount, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // An empty refresh result switches to the empty layout but keeps the previous
                // items in myQuanList.
                if (list == null || list.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    myQuanList.clear();
                    myQuanList.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // Closes the pull-down indicator for both refresh outcomes.
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end is reported on pause and page start on resume, both under the label
        // UsedQuanFragment, so each visible period forms one start/end pair.
        StatService.onPageEnd(getActivity(), "UsedQuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "UsedQuanFragment");
    }
}
