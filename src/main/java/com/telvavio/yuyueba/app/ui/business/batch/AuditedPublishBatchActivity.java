/*
 * Shows a paged list of the user's publish entries, fetched with fixed auditStatus and status
 * filters, and sends one status change for all the entries the user has ticked. requestPublishList
 * asks the server for the current pageNum. bindPublishList then does one of three things: it
 * builds the adapter on the first non-empty result, appends on load-more, or replaces the list on
 * refresh. A failed load-more rolls pageNum back. checkedMap, keyed by publishId, is the same map
 * object the adapter reads and writes, and cbCheck's state is copied to every newly loaded entry.
 */
package com.telvavio.yuyueba.app.ui.business.batch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.ClickThrottle;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 已审核发布-批量操作
 */

public class AuditedPublishBatchActivity extends BaseActivity {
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
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.flDataLayout)
    public FrameLayout flDataLayout;

    @BindView(R.id.cbCheck)
    public CheckBox cbCheck;
    @BindView(R.id.btnShanChu)
    public Button btnShanChu;
    @BindView(R.id.btnXiaJia)
    public Button btnXiaJia;
    /**
     * Read in onCreate before the first request; requestPublishList takes userId from it, so the
     * first request depends on this having been set.
     */
    public UserBean user;
    public AuditedPublishBatchRecyclerAdapter adapter;
    /**
     * Stays null until the first non-empty page arrives. The same list instance is handed to the
     * adapter, so entries added or cleared here show up after a notify call.
     */
    public List<BusinessRecommendDetail> publishList;
    /**
     * One-based page index. Load-more raises it before requesting, and onError lowers it again if
     * that request fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * 是否是加载更多
     */
    public boolean loadingMore = false;
    /**
     * Sent unchanged as a filter on every list request, together with status below.
     */
    public int auditStatus = 2;
    public int status = 1;
    /**
     * Maps publishId to ticked. Ids are put in when their page is bound, and the same object is
     * passed to the adapter through setCheckedMap.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audited_publish_batch);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);

        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        initListeners();
        // The listeners are registered first, then the first page is requested with pageNum 1 and
        // loadingMore false.
        requestPublishList();
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again from the first page. loadingMore is cleared, so
                // bindPublishList replaces the list instead of appending.
                pageNum = 1;
                loadingMore = false;
                requestPublishList();
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With loadingMore set, bindPublishList appends instead of replacing, and onError
                // can undo the increment. For example, a failed request for page 3 returns pageNum
                // to 2.
                loadingMore = true;
                pageNum = pageNum + 1;
                requestPublishList();
            }
        });

        btnShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids whose map entry is true, in list order. The containsKey check
                // runs before get so that a missing entry is skipped rather than unboxed from
                // null.
                List<Integer> selectIds = new ArrayList<>();
                for (int i = 0; publishList != null && i < publishList.size(); i++) {
                    if (checkedMap.containsKey(publishList.get(i).getPublishId()) && checkedMap.get(publishList.get(i).getPublishId())) {
                        selectIds.add(publishList.get(i).getPublishId());
                    }
                }
                // Nothing is sent when no entry is ticked, or when ClickThrottle.isClickAllowed()
                // returns false.
                if (!selectIds.isEmpty() && ClickThrottle.isClickAllowed()) {
                    // Sends the ticked ids with publishStatus 3.
                    updatePublishStatus(selectIds, 3);
                }
            }
        });


        btnXiaJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> selectIds = new ArrayList<>();
                for (int i = 0; publishList != null && i < publishList.size(); i++) {
                    if (checkedMap.containsKey(publishList.get(i).getPublishId()) && checkedMap.get(publishList.get(i).getPublishId())) {
                        selectIds.add(publishList.get(i).getPublishId());
                    }
                }
                if (!selectIds.isEmpty() && ClickThrottle.isClickAllowed()) {
                    // Same selection as above, but sent with publishStatus 2.
                    updatePublishStatus(selectIds, 2);
                }
            }
        });

        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox's new state to every loaded entry and redraws all rows.
                // Before the first page arrives, publishList is null and the click changes
                // nothing.
                if (publishList != null) {
                    for (int i = 0; i < publishList.size(); i++) {
                        checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                    }
                    if (adapter != null) {
                        adapter.setCheckedMap(checkedMap);
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    /**
     * Builds indexed form fields, one per id. For example, ids [15, 22] with status 2 give
     * publishStatus=2, publishIds[0]=15 and publishIds[1]=22. On status 200 the list is requested
     * again from page 1.
     */
    public final void updatePublishStatus(List<Integer> selectIds, int publishStatus) {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishStatus", String.valueOf(publishStatus));
        for (int i = 0; i < selectIds.size(); i++) {
            params.put("publishIds[" + i + "]", String.valueOf(selectIds.get(i)));
        }
        apiClient.post2(params, ApiUrls.PUBLISH_STATUS_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // A response that Gson parses to null is ignored without any message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Restarts from the first page so that the reloaded list shows the changed
                        // entries.
                        pageNum = 1;
                        requestPublishList();
                    } else {
                        CommonDialogs.showMessageToast(AuditedPublishBatchActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(AuditedPublishBatchActivity.this, error);
            }
        });

    }

    public final void requestPublishList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("auditStatus", String.valueOf(auditStatus));
        params.put("status", String.valueOf(status));
        apiClient.get2(params, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() comes back untyped, so it is written back to JSON and read
                        // again with a TypeToken to get a typed List<BusinessRecommendDetail>.
                        List<BusinessRecommendDetail> publishList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<BusinessRecommendDetail>>() {
                        }.getType());
                        bindPublishList(publishList);
                        return;
                    }
                }
                // A non-200 status or an unparsable body goes through the same path as a network
                // error: the spinner stops and any load-more page increment is undone.
                onError(null);
            }

            @Override
            public void onError(String error) {
                // Only a load-more failure changes pageNum; a failed refresh keeps the list that
                // is already shown.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum = pageNum - 1;
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 绑定发布列表
     *
     * @param list 推荐列表数据
     */
    public final void bindPublishList(List<BusinessRecommendDetail> list) {
        // Both fields being null marks the first display. An empty first result shows the empty
        // layout and leaves publishList null, so the next result is again treated as the first.
        if (publishList == null && adapter == null) { //首次显示
            if (list != null && !list.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(list);
                for (int i = 0; i < publishList.size(); i++) {
                    // New entries start with the select-all checkbox's current state.
                    checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                }
                adapter = new AuditedPublishBatchRecyclerAdapter(this, publishList, new AuditedPublishBatchRecyclerAdapter.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Map<Integer, Boolean> checkedMap) {
                        // The adapter passes back the map it was given, so this assignment keeps
                        // the activity and the adapter on the same map.
                        AuditedPublishBatchActivity.this.checkedMap = checkedMap;
                        // Unticks select-all as soon as any loaded entry is false, but never ticks
                        // it again by itself. Every loaded id was put into the map when its page
                        // was bound, so get does not return null here.
                        if (cbCheck.isChecked()) {
                            boolean hasUnchecked = false;
                            for (int i = 0; i < publishList.size(); i++) {
                                if (!checkedMap.get(publishList.get(i).getPublishId())) {
                                    hasUnchecked = true;
                                    break;
                                }
                            }
                            if (hasUnchecked) {
                                cbCheck.setChecked(false);
                            }
                        }

                    }
                });
                adapter.setCheckedMap(checkedMap);
                adapter.setHasStableIds(false);
                // publishList and adapter are kept even when the activity is already destroyed;
                // only the view updates are skipped.
                if (!ActivityUtils.isActivityDestroyed(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // The first result can answer either a refresh or a load-more, so both spinners are
            // stopped.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {//加载更多

                if (list != null && !list.isEmpty()) {
                    publishList.addAll(list);
                    for (int i = 0; i < publishList.size(); i++) {
                        // Ticks already in the map are kept; only ids not yet in it take cbCheck's
                        // state.
                        if (!checkedMap.containsKey(publishList.get(i).getPublishId())){
                            checkedMap.put(publishList.get(i).getPublishId(),cbCheck.isChecked());
                        }
                    }
                    adapter.setCheckedMap(checkedMap);
                    // The new rows sit at the end. For example, 30 existing entries plus 12 new
                    // ones notify start 30, count 12.
                    adapter.notifyItemRangeInserted(publishList.size() - list.size(), list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (list != null && !list.isEmpty()) {
                    // Clears and refills the same list instance the adapter holds. The map is
                    // cleared too, so ids that are no longer shown keep no tick.
                    publishList.clear();
                    publishList.addAll(list);
                    checkedMap.clear();
                    for (int i = 0; i < publishList.size(); i++) {
                        checkedMap.put(publishList.get(i).getPublishId(),cbCheck.isChecked());
                    }
                    adapter.setCheckedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh result hides the rows but leaves the previous list and map
                    // in memory.
                    flDataLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(this, "AuditedPublishBatchActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AuditedPublishBatchActivity");
    }
}
