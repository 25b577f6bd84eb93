/*
 * Lists the current user's invites in pages of 30, with pull-to-refresh and load-more through
 * SmartRefreshLayout. fetchInvites signs the request, GETs MY_INVITE_LIST and passes the parsed
 * list to showInvites. showInvites chooses between first load, append and replace, depending on
 * whether the adapter exists and on loadingMore. pageNum and loadingMore are shared by the
 * listeners, the network callback and showInvites: load-more sets both before requesting, success
 * and error both reset loadingMore, and a failed load-more also moves pageNum back.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.RandomUtils;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class InvitingFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @BindView(R.id.flBaseLayout)
    public FrameLayout flBaseLayout;

    public MyInviteRecyclerAdapter adapter;

    /**
     * Page number starting at 1; refresh resets it and load-more increments it.
     */
    public int pageNum = 1;

    public int pageSize = 30;

    /**
     * True only while a load-more request is in flight; showInvites reads it to append rather than
     * replace.
     */
    public boolean loadingMore = false;

    /**
     * Sent and signed as "couponStatus"; the shown code keeps it at 1.
     */
    public int couponStatus = 1;

    /**
     * Created on the first non-empty response and afterwards changed only in place, so the adapter
     * keeps holding the same list its notifications refer to.
     */
    public List<MyInvite> inviteList;

    public UserBean user;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inviting, container, false);

        // The binder is kept so onDestroyView can clear the view fields.
        unbinder = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupRefresh();
        fetchInvites();
        return view;
    }

    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1; loadingMore is cleared, so the response replaces the
                // list.
                pageNum = 1;
                loadingMore = false;
                fetchInvites();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the response is appended; for example, pageNum goes
                // from 1 to 2 and the next 30 items are requested.
                loadingMore = true;
                pageNum++;
                fetchInvites();
            }
        });
    }

    public final void fetchInvites() {
        final ApiClient apiClient = new ApiClient(getActivity());

        // Timestamp in seconds, shared by the signature and the query so the server can check the
        // one against the other.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String randomStr = RandomUtils.randomString(16);

        // The signed keys are userId, couponStatus, nonceStr, timestamp and token. The query
        // leaves out the token but adds pageNum, pageSize and sign, so the page values are not
        // covered by the signature.
        SortedMap<String, String> signHeaderMap = new TreeMap<>();
        signHeaderMap.put("userId", user.getUserId());
        signHeaderMap.put("couponStatus", String.valueOf(couponStatus));
        signHeaderMap.put("nonceStr", randomStr);
        signHeaderMap.put("timestamp", timestamp);
        signHeaderMap.put("token", user.getToken());

        String sign = SignUtils.sign("UTF-8", signHeaderMap);

        Map<String, String> map2 = new HashMap<>();
        map2.put("userId", user.getUserId());
        map2.put("couponStatus", String.valueOf(couponStatus));
        map2.put("nonceStr", randomStr);
        map2.put("timestamp", timestamp);
        map2.put("pageNum", String.valueOf(pageNum));
        map2.put("pageSize", String.valueOf(pageSize));
        map2.put("sign", sign);

        apiClient.get2(map2, ApiUrls.MY_INVITE_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
                // A failed load-more moves pageNum back, for example from 2 to 1, so the next
                // load-more asks for the same page again. refreshLayout is null-checked because
                // unbind clears it if the view is gone.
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
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data goes through a JSON round trip with a TypeToken to become a
                        // List<MyInvite>.
                        List<MyInvite> invites = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyInvite>>(){}.getType());
                        showInvites(invites);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取优惠券列表失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    public final void showInvites(List<MyInvite> invites) {
        // First load is detected by both fields still being null. An empty first response leaves
        // them null, so the next response is treated as a first load again.
        if (inviteList == null && adapter == null) {
            if (invites == null || invites.isEmpty()) {//没有数据且是第一次加载，展示空数据页面
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {//有数据就隐藏空数据页面
                inviteList = new ArrayList<>();
                inviteList.addAll(invites);
                adapter = new MyInviteRecyclerAdapter(getActivity(), inviteList);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Both indicators are finished because either a refresh or a load-more may have
            // triggered this first load.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {//加载更多
                if (invites != null && !invites.isEmpty()) {
                    // With 30 rows already shown and 12 new ones, this notifies an insertion at
                    // index 30 with a count of 12.
                    int start = inviteList.size();
                    inviteList.addAll(invites);
                    adapter.notifyItemRangeInserted(start, invites.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {//下拉刷新
                if (invites == null || invites.isEmpty()) {//没有数据就展示空数据
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {//有数据就隐藏空数据页面
                    // Clearing and refilling keeps the same list instance the adapter holds, which
                    // is why notifyDataSetChanged is enough.
                    inviteList.clear();
                    inviteList.addAll(invites);
                    adapter.notifyDataSetChanged();//刷新数据

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views, which is what the null checks on refreshLayout in the error
        // callback guard against.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page under the same name that onResume starts it with.
        StatService.onPageEnd(getActivity(), "InvitingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "InvitingFragment");
    }
}
