/*
 * Lists entries from ApiUrls.MY_COUPON_LIST, parsed as MyInvite and shown with
 * MyInviteRecyclerAdapter. Views are bound in onCreateView and unbound in onDestroyView. The pull
 * and load-more listeners set pageNum and loadingMore before calling loadInvites, and its reply
 * goes to updateInviteList to build, append to or replace the list. A failed load-more rolls
 * pageNum back through cancelLoadMore, so the same page is requested again.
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

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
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
import java.util.SortedMap;
import java.util.TreeMap;

public class ReceivedFragment extends Fragment {

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Kept so onDestroyView can release the bound views.
     */
    public Unbinder unbinder;

    public UserBean user;
    public List<MyInvite> inviteList;
    public MyInviteRecyclerAdapter adapter;
    /**
     * A 1-based page index sent with each request. Load-more raises it before the request, and
     * cancelLoadMore lowers it on failure.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is outstanding. It decides whether updateInviteList
     * appends and whether cancelLoadMore rolls back.
     */
    public boolean loadingMore = false;
    /**
     * Sent as couponStatus and included in the signature.
     */
    public int status = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_received, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read once; loadInvites dereferences it, so a stored user must exist.
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // initRefresh must run here, while refreshLayout is bound.
        initRefresh();
        loadInvites();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so later callbacks check recyclerView or refreshLayout for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "ReceivedFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "ReceivedFragment");
    }

    /**
     * 获取优惠券列表
     */
    public final void loadInvites() {
        ApiClient apiClient = new ApiClient(getActivity());
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Keys are sorted for SignUtils.sign. token is signed but not sent, while pageNum and
        // pageSize are sent but not signed.
        SortedMap<String, String> sSrc = new TreeMap<String, String>();
        sSrc.put("userId", user.getUserId());
        sSrc.put("couponStatus", String.valueOf(status));
        sSrc.put("nonceStr", nonceStr);
        sSrc.put("timestamp", timestamp);
        sSrc.put("token", user.getToken());

        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("couponStatus", String.valueOf(status));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", sSrc));

        String couponListUrl = ApiUrls.MY_COUPON_LIST;
        // Sent as GET, unlike the activity's POST list request.
        apiClient.get2(params, couponListUrl, new MainThreadCallback() {
            @Override
            public void onError(String err) {
                // The error path also undoes a pending load-more.
                ToastUtil.showShortToast(getActivity(), err);
                cancelLoadMore();
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        String json = new Gson().toJson(result.getData());
                        List<MyInvite> invites = new Gson().fromJson(json, new TypeToken<List<MyInvite>>() {
                        }.getType());
                        // A reply that arrives after onDestroyView finds the views cleared and is
                        // dropped.
                        if (recyclerView != null) {
                            updateInviteList(invites);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取优惠券列表失败:" + result.getStatus());
                        cancelLoadMore();
                    }
                }
            }
        });
    }

    private void cancelLoadMore() {
        // Only a load-more changes pageNum, so a failed refresh or first load leaves it alone.
        // e.g. if page 2 fails, pageNum goes back to 1 and the next pull-up asks for page 2 again.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            // The view may already be unbound when the reply arrives.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 初始化刷新
     */
    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull restarts at page 1. loadingMore is cleared, so the response replaces the
                // list.
                pageNum = 1;
                loadingMore = false;
                loadInvites();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so updateInviteList appends the reply; e.g. pageNum 1
                // becomes 2.
                loadingMore = true;
                pageNum++;
                loadInvites();
            }
        });
    }

    /**
     * 更新优惠券列表
     */
    public final void updateInviteList(List<MyInvite> invites) {
        // The first-load branch is taken while no adapter exists. An empty reply shows the empty
        // layout and keeps both fields null, so the next reply is again a first load.
        if (inviteList == null && adapter == null) {
            if (invites != null && !invites.isEmpty()) {
                inviteList = new ArrayList<>();
                inviteList.addAll(invites);
                adapter = new MyInviteRecyclerAdapter(getActivity(), inviteList);
                adapter.setHasStableIds(false);     //如果固定了建议使用true，可以防止闪烁
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingMore) {
            //加载更多
            if (invites != null && !invites.isEmpty()) {
                // The start index is taken before adding, e.g. 30 rows plus 12 new inserts 12
                // items at 30.
                int startPosition = inviteList.size();
                inviteList.addAll(invites);
                adapter.notifyItemRangeInserted(startPosition, invites.size());
            }
            // An empty page still ends the load-more, and pageNum keeps the advanced value.
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            //下拉刷新
            if (invites != null && !invites.isEmpty()) {
                inviteList.clear();
                inviteList.addAll(invites);
                adapter.notifyDataSetChanged();

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // The old rows stay in inviteList; only the visibility changes.
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Ends the pull-to-refresh header animation for both outcomes.
            refreshLayout.finishRefresh();
        }
    }
}
