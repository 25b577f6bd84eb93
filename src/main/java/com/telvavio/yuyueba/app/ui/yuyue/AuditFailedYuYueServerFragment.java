/*
 * Lists the user's reservation services whose status filter is 2, which the class comment marks as
 * failed review, with pull-to-refresh and paged load-more. Rows are measured by a
 * FullyLinearLayoutManager, and failed requests end the indicator without showing any message.
 * onCreateView binds views, registers for EventBus, loads the stored user and asks for page 1
 * through loadServers. Responses flow into refreshServerList, which uses servers, adapter, pageNum
 * and loadingMore to choose between first display, appending and replacing. finishLoading rolls
 * back a failed page, and a delete event drops the matching row.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.YuYueServer;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 审核失败的预约服务
 */
public class AuditFailedYuYueServerFragment extends Fragment {
    /**
     * Rows shown here are held in servers, the list the adapter is given and displays.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.btnAddYuYue)
    public Button btnAddYuYue;
    public Unbinder binding;

    public UserBean user;
    /**
     * One-based page for the next request; refresh sets it to 1, load-more increments it first,
     * and a failed load-more decrements it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * When true, the next successful response is appended instead of replacing the list; it is
     * reset whenever a response is handled.
     */
    public boolean loadingMore = false;//是否正在加载更多
    public int subscribeStatus = 2;//审核失败

    /**
     * Null until a first response has rows; together with adapter being null it selects the
     * first-load path.
     */
    public List<YuYueServer> servers;
    public YuYueServerRecyclerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_audit_failed_yuyue_server, container, false);
        binding = ButterKnife.bind(this, mRootView);
        // Registered only for the lifetime of the view, matching the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Must yield a user, since loadServers reads its userId directly.
        user = AppDatabase.getUser(getActivity());

        // Vertical list; the layout manager is the only list setup done before the first request.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        bindListeners();
        loadServers();

        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // After this the bound view fields are null, which the null checks in refreshServerList
        // and finishLoading rely on when a response arrives late.
        binding.unbind();
    }

    public final void loadServers() {
        ApiClient premiumClient = new ApiClient(getActivity());
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", user.getUserId());
        paramsMap.put("pageNum", String.valueOf(pageNum));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("subscribeStatus", String.valueOf(subscribeStatus));
        premiumClient.get2(paramsMap, ApiUrls.YUYUE_SERVER_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String resp) {
                // The response envelope is parsed first, and its data is serialised back to JSON
                // so a TypeToken can read it as List<YuYueServer>.
                Result result = new Gson().fromJson(resp, Result.class);
                if (result != null) {
                    // Status 200 is the only success; every other status and every error goes to
                    // finishLoading(true) with no message to the user.
                    if (result.getStatus() == 200) {
                        String jsonStr = new Gson().toJson(result.getData());
                        List<YuYueServer> servers = new Gson().fromJson(jsonStr, new TypeToken<List<YuYueServer>>() {
                        }.getType());
                        refreshServerList(servers);
                    } else {
                        finishLoading(true);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                finishLoading(true);
            }
        });
    }

    /**
     * Ends a running refresh or load-more; a failed load-more takes its page back.
     */
    private void finishLoading(boolean failed) {
        // Example: at page 3, load-more asks for page 4; a failure returns pageNum to 3, so
        // retrying fetches page 4 again.
        if (loadingMore && failed) {
            pageNum = pageNum - 1;
        }
        loadingMore = false;
        // Guards against calls after the view is unbound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // Refresh restarts paging from the first page.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            loadingMore = false;
            loadServers();//加载预约服务列表
        });

        // Page advances before the request is sent.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadingMore = true;
            pageNum = pageNum + 1;
            loadServers();//加载预约服务列表
        });

        btnAddYuYue.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddYuYueServerActivity.class);
            startActivity(intent);
        });
    }

    /**
     * 刷新预约服务列表
     */
    public final void refreshServerList(List<YuYueServer> serverList) {
        if (recyclerView == null) {
            return;
        }
        // First load: the indicator is ended without changing pageNum. With no rows, the empty
        // layout is shown only if the activity is still alive, and servers stays null for the next
        // attempt.
        if (this.servers == null && adapter == null) {
            finishLoading(false);
            if (serverList == null || serverList.isEmpty()) {
                if (getActivity() != null && ActivityUtils.isActivityDestroyed(getActivity()) == false) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A private copy, so the clear and addAll calls below never alter the list that
                // was passed in.
                this.servers = new ArrayList<>();
                this.servers.addAll(serverList);
                adapter = new YuYueServerRecyclerAdapter(getActivity(), this.servers, new YuYueServerRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // If the activity is gone, the adapter is kept but not attached; servers and
                // adapter are still set, so later responses skip this branch.
                if (getActivity() != null && ActivityUtils.isActivityDestroyed(getActivity()) == false) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (loadingMore) {
                if (serverList != null && !serverList.isEmpty()) {
                    this.servers.addAll(serverList);
                    // Appended rows are announced from the old size: 30 existing plus 5 new gives
                    // 35, so the insertion starts at 30 with count 5.
                    adapter.notifyItemRangeInserted(this.servers.size() - serverList.size(), serverList.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();//结束加载更多
            } else {
                // A refresh with rows swaps in the whole new list; without rows, only the empty
                // layout is shown and servers keeps its previous content.
                if (serverList != null && !serverList.isEmpty()) {
                    this.servers.clear();
                    this.servers.addAll(serverList);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();//结束下拉刷新
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteYuYueServerSuccess(Map<String, Object> data) {
        // Reacts only to the delete event; subscribeId must be an Integer in the map for the cast
        // to succeed.
        if (data.containsKey("event") && data.get("event").equals("DeleteYuYueServerSuccess")) {
            int subscribeId = (int) data.get("subscribeId");
            if (servers != null && adapter != null) {
                int index = -1;
                // Every row is checked, and the last match wins.
                for (int i = 0; i < servers.size(); i++) {
                    if (servers.get(i).getSubscribeId() == subscribeId) {
                        index = i;
                    }
                }

                if (index != -1) {
                    servers.remove(index);
                    adapter.notifyItemRemoved(index);

                    // When the deleted row was the last one, the empty layout replaces the list.
                    if (servers.isEmpty()) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the statistics page interval opened in onResume under the same name.
        StatService.onPageEnd(getActivity(), "AuditFailedYuYueServerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AuditFailedYuYueServerFragment");
    }
}
