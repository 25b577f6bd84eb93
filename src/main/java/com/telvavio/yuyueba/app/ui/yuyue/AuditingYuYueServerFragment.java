/*
 * Pages through the server's YuYueServer list for subscribeStatus 1, with pull-to-refresh,
 * load-more, an empty panel and a button that opens AddYuYueServerActivity. The view is bound and
 * registered with the default EventBus in onCreateView, which then starts fetchList. The refresh
 * and load-more listeners change pageNum and isLoadingMore before fetching. applyList reads the
 * shared list, adapter and flag to decide whether to build, append or replace, and finishLoading
 * ends the spinner after a failure. DeleteYuYueServerSuccess events remove one row without
 * reloading.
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
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.NetworkUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class AuditingYuYueServerFragment extends Fragment {

    /**
     * unbind in onDestroyView sets the view fields to null, which is why finishLoading and
     * applyList check them.
     */
    public Unbinder binding;
    public UserBean userBean;
    /**
     * Starts at 1. Refresh sets it back to 1, load-more raises it before the request, and a failed
     * load-more lowers it again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean isLoadingMore = false;
    /**
     * Shared with the adapter, which reads this same list. Stays null together with the adapter
     * until a page with at least one item arrives.
     */
    public List<YuYueServer> yuYueServers;
    public YuYueServerRecyclerAdapter adapter;
    /**
     * Sent as the subscribeStatus parameter; the audited screen uses 3 instead.
     */
    public int subscribeStatus = 1;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.btnAddYuYue)
    public Button btnAddYuYue;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_auditing_yuyue_server, container, false);
        binding = ButterKnife.bind(this, contentView);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(getActivity());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        setupListeners();
        // Runs with pageNum 1 and isLoadingMore false, which sends the result into applyList's
        // first-load branch.
        fetchList();
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteYuYueServerSuccess(Map<String, Object> eventMap) {
        // The event must carry a String "event" of DeleteYuYueServerSuccess and an Integer
        // subscribeId for the unboxing cast.
        if (eventMap.containsKey("event") && eventMap.get("event").equals("DeleteYuYueServerSuccess")) {
            int subscribeId = (int) eventMap.get("subscribeId");
            if (yuYueServers != null && adapter != null) {
                int pos = -1;
                // The scan runs to the end, so the last row with this id wins. If no row matches,
                // pos remains -1.
                for (int i = 0; i < yuYueServers.size(); i++) {
                    if (yuYueServers.get(i).getSubscribeId() == subscribeId) {
                        pos = i;
                    }
                }
                if (pos != -1) {
                    yuYueServers.remove(pos);
                    // Reports only the removed index, so the other rows are not rebound.
                    adapter.notifyItemRemoved(pos);
                    if (yuYueServers.isEmpty()) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // A second unbind would throw IllegalStateException, so this must run once per
        // onCreateView.
        binding.unbind();
    }

    public final void setupListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page; isLoadingMore is cleared, so applyList replaces the
                // list rather than appending.
                pageNum = 1;
                isLoadingMore = false;
                fetchList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the pending request as a load-more. For example, pageNum 4 becomes 5 and
                // drops back to 4 if the request fails.
                isLoadingMore = true;
                pageNum = pageNum + 1;
                fetchList();
            }
        });
        btnAddYuYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddYuYueServerActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载订阅列表
     */
    public final void fetchList() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // Reads userBean from onCreateView. Every parameter is sent as a string.
        params.put("userId", userBean.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("subscribeStatus", String.valueOf(subscribeStatus));
        apiClient.get2(params, ApiUrls.YUYUE_SERVER_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String resp) {
                Gson gson = new Gson();
                Result result = gson.fromJson(resp, Result.class);
                // Any other status leaves the list untouched and ends the refresh or load-more.
                if (result != null && result.getStatus() == 200) {
                    // getData() comes back untyped, so it is written out as JSON and parsed again
                    // through a TypeToken into YuYueServer objects.
                    String json = gson.toJson(result.getData());
                    List<YuYueServer> yuYueServers = gson.fromJson(json, new TypeToken<List<YuYueServer>>() {
                    }.getType());
                    applyList(yuYueServers);
                } else {
                    // Also taken when the body parses to null or the status is not 200. It rolls
                    // back pageNum only when this was a load-more.
                    finishLoading(true);
                }
            }

            @Override
            public void onError(String err) {
                finishLoading(true);
            }
        });
    }

    /**
     * Ends a running refresh or load-more; a failed load-more takes its page back.
     */
    private void finishLoading(boolean failed) {
        // A load-more that succeeds with no rows never reaches here, so its page step stays.
        if (isLoadingMore && failed) {
            pageNum = pageNum - 1;
        }
        isLoadingMore = false;
        // The fragment's views may already be unbound when a late callback calls this.
        if (refreshLayout != null) {
            // Calling both finishers ends whichever gesture is running without checking which one
            // it is.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 根据加载结果刷新列表：首次加载、加载更多或下拉刷新。
     *
     * @param result 解析出的订阅列表
     */
    public final void applyList(List<YuYueServer> result) {
        if (recyclerView == null) {
            return;
        }
        // Taken whenever no adapter exists yet, including each refresh or load-more that follows
        // an empty first load.
        if (yuYueServers == null && adapter == null) {
            // Clears isLoadingMore and ends both spinners, but leaves pageNum as it is.
            finishLoading(false);
            if (result != null && !result.isEmpty()) {
                yuYueServers = new ArrayList<>();
                yuYueServers.addAll(result);
                adapter = new YuYueServerRecyclerAdapter(getActivity(), yuYueServers, new YuYueServerRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                });
                adapter.setHasStableIds(false);
                // When the activity is gone, the adapter is built but never attached; the list and
                // adapter are still set, so later pages append or replace.
                if (getActivity() == null || NetworkUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (isLoadingMore) {
            if (result != null && !result.isEmpty()) {
                yuYueServers.addAll(result);
                // The start index is the old size. For example, 60 rows plus 5 gives 65, and rows
                // 60 to 64 are inserted.
                adapter.notifyItemRangeInserted(yuYueServers.size() - result.size(), result.size());
            }
            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // On refresh an empty page only hides the list; the earlier rows remain in
            // yuYueServers.
            if (result != null && !result.isEmpty()) {
                yuYueServers.clear();
                yuYueServers.addAll(result);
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
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AuditingYuYueServerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService timing for this page begins here and ends in onPause.
        StatService.onPageStart(getActivity(), "AuditingYuYueServerFragment");
    }
}
