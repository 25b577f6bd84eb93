/*
 * Lists the current user's publishes with auditStatus 3 in a RecyclerView, thirty per page, with
 * pull-to-refresh and load-more. Every load goes through loadPublishes, whose callback hands the
 * parsed page to updatePublishes or, on failure, calls loadFailed. Both read the shared pageNum
 * and loadingMore to tell a refresh from a load-more. The first non-empty page creates publishes
 * and the adapter; later pages append or replace. Tapping a row opens AuditFailedManagerActivity
 * with the row's position and fragmentType 3, and the delete event posted back removes that row
 * here.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditFailedMyPublishFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    public Unbinder unbinder;
    /**
     * Backing list shared with the adapter. It and adapter are both null until the first non-empty
     * page, and updatePublishes uses that to detect the first load.
     */
    public List<MyPublish> publishes;
    public MyPublishRecyclerAdapter adapter;

    public UserBean user;
    /**
     * One-based page index; load-more increments it before requesting, and loadFailed rolls it
     * back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True while a load-more request is in flight, so the shared callback appends and stops the
     * load-more indicator instead of the refresh one.
     */
    public boolean loadingMore = false;
    /**
     * Fixed filter sent with every list request.
     */
    public int auditStatus = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_audit_failed_my_publish, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        EventBus.getDefault().register(this);

        // user must be non-null before loadPublishes runs, because it reads the user id.
        user = AppDatabase.getUser(getActivity());

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setListeners();

        loadPublishes();
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAuditFailedSuccess(Map<String, Object> eventMap){
        // Conditions are checked left to right, so the fragmentType cast runs only for the delete
        // event; other Map events on the bus stop at the "event" check. Events with a different
        // fragmentType are ignored.
        if (eventMap.containsKey("event") && eventMap.get("event").equals("DeleteAuditFailedSuccess") &&
                (int)eventMap.get("fragmentType") == 3){
            int position = (int)eventMap.get("position");
            if (publishes != null && adapter != null) {
                // position is the index captured when the row was tapped; removing it shifts every
                // later row down by one.
                publishes.remove(position);
                adapter.notifyItemRemoved(position);
                // Removing the last row swaps the list for the empty layout.
                if (publishes.isEmpty()){
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView. After unbind the view fields are null, which
        // is why the callbacks check recyclerView and refreshLayout before using them.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AuditFailedMyPublishFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AuditFailedMyPublishFragment");
    }

    public final void loadPublishes() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId",user.getUserId());
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        params.put("auditStatus",String.valueOf(auditStatus));
        client.get2(params, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // A null or non-200 result is handled the same way as a network error.
                if(result != null && result.getStatus() == 200) {
                    // getData is serialized back to JSON and parsed as List<MyPublish>; null data
                    // comes back as null, which updatePublishes treats as an empty page.
                    List<MyPublish> list = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<MyPublish>>() {}.getType());
                    updatePublishes(list);
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onError(String error) {
                loadFailed();
            }
        });
    }

    /**
     * Undoes the state of a failed request. For load-more it restores the page: for example,
     * pageNum goes from 2 to 3 in onLoadMore and back to 2 here, so the next pull retries the same
     * page. For a refresh it only stops the indicator.
     */
    private void loadFailed() {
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

    public final void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh always restarts from page 1 and clears loadingMore, so the result
                // replaces the list.
                pageNum = 1;
                loadingMore = false;
                loadPublishes();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadingMore = true;
                pageNum++;
                loadPublishes();
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Applies one page of results through one of three branches: first load, load-more or refresh.
     */
    public final void updatePublishes(List<MyPublish> list) {
        if (recyclerView == null) {
            return;
        }
        // First load: an empty page shows the empty layout and leaves publishes and adapter null,
        // so the next load takes this branch again.
        if (publishes == null && adapter == null){
            if (list == null || list.isEmpty()) {
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                //加载成功
                publishes = new ArrayList<>();
                publishes.addAll(list);
                adapter = new MyPublishRecyclerAdapter(getActivity(), publishes, new MyPublishRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The listener reads publishes at tap time, so it sees later appends and
                        // removals.
                        Intent intent = new Intent(getActivity(), AuditFailedManagerActivity.class);
                        intent.putExtra("publishId",publishes.get(position).getPublishId());
                        intent.putExtra("position", position);
                        intent.putExtra("fragmentType", 3);
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (loadingMore) {
            if (list != null && !list.isEmpty()) {
                publishes.addAll(list);
                // New items fill the tail. With 30 rows and a 30-item page, size becomes 60 and
                // the insert starts at 60 - 30 = 30 for 30 items. An empty page only stops the
                // load-more indicator.
                adapter.notifyItemRangeInserted(publishes.size() - list.size(), list.size());
            }
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (list != null && !list.isEmpty()){
                // The adapter holds this same list, so it is cleared and refilled rather than
                // replaced.
                publishes.clear();
                publishes.addAll(list);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }else{
                // An empty refresh hides the list behind the empty layout without clearing
                // publishes.
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }
}
