/*
 * Fetches pages of MyInvite records from the MY_COUPON_LIST endpoint for the stored user and shows
 * them in a pull-to-refresh list. onCreateView binds views, loads the user and fires the first
 * request. The refresh and load-more listeners set pageNum and loadingMore before calling
 * requestInviteList again. A response either goes to renderInvites, which builds, appends to or
 * replaces the list, or to finishFailedRequest, which undoes the page step and stops the spinner.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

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
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class TobePaindFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    public UserBean user;
    public List<MyInvite> inviteList;

    public MyInviteRecyclerAdapter adapter;
    /**
     * pageNum starts at 1. A refresh resets it to 1, a load-more raises it before the request, and
     * a failed load-more lowers it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only between a load-more trigger and its response; it decides whether rows are appended
     * or replaced and which spinner is finished.
     */
    public boolean loadingMore = false;

    /**
     * Sent and signed with every request; nothing in this class changes it from 1.
     */
    public int couponStatus = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_to_be_paind, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must be set before requestInviteList runs, since that method reads the user's id and
        // token.
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initRefresh();

        requestInviteList();

        return view;
    }

    public final void requestInviteList() {
        final ApiClient restClient = new ApiClient(getActivity());
        // Seconds, not milliseconds: 12,345,678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        //按键排序的签名参数，含token但不随请求发送
        SortedMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("userId", user.getUserId());
        paramMap.put("couponStatus", String.valueOf(couponStatus));
        paramMap.put("nonceStr", nonceStr);
        paramMap.put("timestamp", timestamp);
        paramMap.put("token", user.getToken());

        // The sent map repeats the signed values and adds pageNum and pageSize, which are not
        // signed; token is left out and sign is added in its place.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(couponStatus));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The signature is computed over paramMap in key order with UTF-8, and reuses the same
        // nonceStr and timestamp that are sent.
        params.put("sign", SignUtils.sign("UTF-8", paramMap));

        restClient.get2(params, ApiUrls.MY_COUPON_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
                finishFailedRequest();
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {//获取优惠券列表成功
                        List<MyInvite> invites = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyInvite>>() {
                        }.getType());

                        // onDestroyView nulls the bound views, so a response arriving after the
                        // view is gone is dropped here.
                        if (recyclerView != null) {
                            renderInvites(invites);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取优惠券列表失败:" + result.getStatus());
                        finishFailedRequest();
                    }
                }
            }
        });
    }

    /**
     * Undoes a failed load-more so the same page is asked for next time. For example, pageNum 3 is
     * raised to 4, the request fails, and it goes back to 3. The state is restored before the null
     * check, so this holds even if the view is gone. Only the matching spinner is finished.
     */
    private void finishFailedRequest() {
        boolean wasLoadingMore = loadingMore;
        if (wasLoadingMore) {
            loadingMore = false;
            pageNum--;
        }
        if (refreshLayout == null) {
            return;
        }
        if (wasLoadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Runs after binding, because refreshLayout is used directly.
     */
    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 with loadingMore cleared makes the response replace the
                // list instead of appending.
                pageNum = 1;
                loadingMore = false;
                requestInviteList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                requestInviteList();
            }
        });
    }

    public final void renderInvites(List<MyInvite> myInvites) {
        // Both are created together below, so this branch runs until the first non-empty page
        // arrives. An empty first page shows the empty layout and leaves them null, so the next
        // response lands here again.
        if (inviteList == null && adapter == null) {//Activity初始化时集合为空
            if (myInvites != null && !myInvites.isEmpty()) {
                inviteList = new ArrayList<>();
                inviteList.addAll(myInvites);
                adapter = new MyInviteRecyclerAdapter(getActivity(), inviteList);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {//空布局显示
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {//加载更多时
                if (myInvites != null && !myInvites.isEmpty()) {
                    // New rows start at the old size: 30 rows plus a page of 30 gives
                    // notifyItemRangeInserted(30, 30).
                    int start = this.inviteList.size();
                    this.inviteList.addAll(myInvites);
                    adapter.notifyItemRangeInserted(start, myInvites.size());
                }
                loadingMore = false;

                refreshLayout.finishLoadMore();
            } else {
                if (myInvites != null && !myInvites.isEmpty()) {
                    // The contents are replaced in place because the adapter holds this same list
                    // instance.
                    this.inviteList.clear();
                    this.inviteList.addAll(myInvites);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in the callbacks rely on this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page span that onResume opened under the same name.
        StatService.onPageEnd(getActivity(), "TobePaindFragment"); //百度统计
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "TobePaindFragment"); //百度统计
    }
}
