/*
 * Loads the current user's publish list one page at a time, filtered by fixed auditStatus and
 * status values, and lets the user tick rows and send the ticked ids to a status-update request
 * that then reloads from page 1. onCreate binds the views, reads the stored user, installs the
 * listeners and makes the first request. The refresh and load-more listeners set pageNum and
 * isLoadingMore before each request, and every response goes either to handlePublishList (build,
 * append or replace) or to onPublishListFailed. publishList and checkedMap are the same objects
 * the adapter holds, so ticks made in a row and appended pages are visible on both sides, keyed by
 * publish id.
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.ClickThrottle;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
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

public class AuditedUnderPublishBatchActivity extends BaseActivity {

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
    @BindView(R.id.btnShangJia)
    public Button btnShangJia;

    /**
     * Stays null until the first non-empty page arrives; after that it is the very list object
     * handed to the adapter, so it is only ever appended to or cleared and refilled, never
     * replaced.
     */
    public List<BusinessRecommendDetail> publishList;
    public UserBean currentUser;
    /**
     * 1-based page sent with each request; load-more raises it before requesting and a failed
     * load-more lowers it again, e.g. pages 1 and 2 shown, load-more asks for 3, the call fails,
     * pageNum returns to 2 so the next pull asks for 3 again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells handlePublishList and onPublishListFailed whether the pending response belongs to a
     * load-more (append, finishLoadMore) or to a first load or refresh (replace, finishRefresh).
     */
    public boolean isLoadingMore = false;
    public AuditedUnderPublishBatchRecyclerAdapter adapter;
    /**
     * Sent unchanged as the "auditStatus" and "status" parameters; nothing in this class assigns
     * either field again.
     */
    public int auditStatus = 2;
    public int statusFilter = 2;
    /**
     * Tick state per publish id rather than per position, so it survives appends and is read by id
     * in the adapter, in both action buttons and in the select-all check.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_audited_under_publish_batch);
        ButterKnife.bind(this);
        currentUser = AppDatabase.getUser(this);
        // The vertical FullyLinearLayoutManager must be set before the adapter is attached in
        // handlePublishList, or the RecyclerView has nothing to lay rows out with.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        // bindListeners needs the views bound just above; the first request runs with pageNum 1
        // and isLoadingMore false, so its result takes the first-load branch of handlePublishList.
        bindListeners();
        requestPublishList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name so the statistics service can
        // pair them.
        StatService.onPageStart(this, "AuditedUnderPublishBatchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AuditedUnderPublishBatchActivity");
    }

    /**
     * Sends a GET with the user id, paging and filter values; a response with status 200 is turned
     * into a typed list for handlePublishList, anything else ends in onPublishListFailed.
     * currentUser is dereferenced, so a stored user must exist.
     */
    public final void requestPublishList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUser.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("auditStatus", String.valueOf(auditStatus));
        params.put("status", String.valueOf(statusFilter));
        apiClient.get2(params, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {

            @Override
            public void onSuccess(String data) {
                // Gson yields null for an empty body, and that case takes the failure branch like
                // a non-200 status.
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // Re-encoding getData() and reading it back with a TypeToken turns it into a
                    // typed list, whatever form Gson first produced. Responses without status 200
                    // end the spinner and undo a pending load-more.
                    String json = new Gson().toJson(result.getData());
                    List<BusinessRecommendDetail> businessRecommendDetailList = new Gson().fromJson(json, new TypeToken<List<BusinessRecommendDetail>>() {
                    }.getType());
                    handlePublishList(businessRecommendDetailList);
                } else {
                    onPublishListFailed();
                }
            }

            @Override
            public void onError(String data) {
                onPublishListFailed();
            }
        });
    }

    /**
     * Rolls back a pending load-more (flag cleared, page stepped back) or otherwise just stops the
     * refresh spinner; the list and adapter are left as they were.
     */
    private void onPublishListFailed() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 with the flag cleared makes the response replace the list instead of
                // being appended to it.
                pageNum = 1;
                isLoadingMore = false;
                requestPublishList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag must be set before the request so the response is treated as an append;
                // e.g. pageNum 1 becomes 2 with pageSize 30.
                isLoadingMore = true;
                pageNum++;
                requestPublishList();
            }
        });

        btnShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects ticked ids in list order; the containsKey check keeps an id with no
                // entry from unboxing a null Boolean.
                if (publishList == null) {
                    return ;
                }
                List<Integer> publishIds = new ArrayList<>();
                for (int i = 0; i < publishList.size(); i++) {
                    if (checkedMap.containsKey(publishList.get(i).getPublishId()) && checkedMap.get(publishList.get(i).getPublishId())) {
                        publishIds.add(publishList.get(i).getPublishId());
                    }
                }
                if (publishIds.isEmpty()) {
                    return ;
                }
                // An empty selection returns before ClickThrottle is consulted; the update with
                // status 3 is sent only when it allows the click.
                if (ClickThrottle.isClickAllowed()) {
                    updatePublishStatus(publishIds, 3);
                }
            }
        });

        // Takes the ticked posts up again (status 1), as the audited batch screen takes them down.
        btnShangJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publishList == null) {
                    return;
                }
                List<Integer> publishIds = new ArrayList<>();
                for (int i = 0; i < publishList.size(); i++) {
                    if (checkedMap.containsKey(publishList.get(i).getPublishId()) && checkedMap.get(publishList.get(i).getPublishId())) {
                        publishIds.add(publishList.get(i).getPublishId());
                    }
                }
                // Same order as the other button: the throttle is only asked once something is
                // ticked.
                if (!publishIds.isEmpty() && ClickThrottle.isClickAllowed()) {
                    updatePublishStatus(publishIds, 1);
                }
            }
        });

        // Applies the "select all" state to every loaded item
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ids loaded later take the box's state as they arrive in handlePublishList, so
                // select-all also covers later pages.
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
     * Sends publishStatus plus one indexed key per id, e.g. ids [7, 9] with status 1 give
     * publishStatus=1, publishIds[0]=7, publishIds[1]=9. A 200 reloads page 1, any other status
     * shows the server's error message, a null result does nothing, and a transport error shows
     * the raw error text.
     */
    public final void updatePublishStatus(List<Integer> publishIds, int status) {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishStatus", String.valueOf(status));
        for (int i = 0; i < publishIds.size(); i++) {
            params.put("publishIds["+i+"]", String.valueOf(publishIds.get(i)));
        }
        apiClient.post2(params, ApiUrls.UPDATE_PUBLISH_STATUS_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Only pageNum is reset, so the reload takes the replace branch of
                        // handlePublishList as long as isLoadingMore is false.
                        pageNum = 1;
                        requestPublishList();
                    } else {
                        CommonDialogs.showMessageToast(AuditedUnderPublishBatchActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String data) {
                CommonDialogs.showMessageToast(AuditedUnderPublishBatchActivity.this, data);
            }
        });
    }

    /**
     * Chooses among three cases: nothing built yet, load-more, or refresh. While no page has ever
     * had items, both publishList and adapter stay null and every response lands in the first case
     * again. New ids are seeded with the select-all box's current state, and every path ends the
     * spinner it started.
     */
    public final void handlePublishList(List<BusinessRecommendDetail> businessRecommendDetailList) {

        if (publishList == null && adapter == null) {
            if (businessRecommendDetailList == null || businessRecommendDetailList.isEmpty()) {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                publishList = new ArrayList<>();
                publishList.addAll(businessRecommendDetailList);
                for (int i = 0; i < publishList.size(); i++) {
                    checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                }
                // The adapter passes back the map it writes into; assigning it keeps this field
                // pointing at the map the adapter uses.
                adapter = new AuditedUnderPublishBatchRecyclerAdapter(this, publishList, new AuditedUnderPublishBatchRecyclerAdapter.CheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(Map<Integer, Boolean> checkedMaps) {
                        checkedMap = checkedMaps;
                        // Clear "select all" as soon as one item is unchecked
                        if (cbCheck.isChecked()) {
                            boolean isCheckedAll = true;
                            for (int i = 0; i < publishList.size(); i++) {
                                // Every loaded id has an entry here, because each load path seeds
                                // the map for all ids it adds.
                                if (!checkedMap.get(publishList.get(i).getPublishId())) {
                                    isCheckedAll = false;
                                    break;
                                }
                            }
                            if (!isCheckedAll) {
                                cbCheck.setChecked(false);
                            }
                        }
                    }
                });
                adapter.setCheckedMap(checkedMap);
                // Set before setAdapter, since RecyclerView rejects changing stable ids once an
                // adapter has observers.
                adapter.setHasStableIds(false);
                // A response arriving after the activity is destroyed builds the adapter but does
                // not attach it or touch the layouts.
                if (!ActivityUtils.isActivityDestroyed(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // Both spinners are ended because the first load may come from either a refresh or a
            // load-more.
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            // Appends in place and seeds only ids with no entry yet, so ticks already made are
            // kept. The inserted range starts at the old size, e.g. 30 rows plus 12 new gives size
            // 42 and an insert at 30 of 12. A null or empty page adds nothing and leaves pageNum
            // at its advanced value.
            if (isLoadingMore) {
                if (businessRecommendDetailList != null) {
                    if (!businessRecommendDetailList.isEmpty()) {
                        publishList.addAll(businessRecommendDetailList);
                        for (int i = 0; i < publishList.size(); i++) {
                            if (!checkedMap.containsKey(publishList.get(i).getPublishId())) {
                                checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                            }
                        }
                        adapter.setCheckedMap(checkedMap);
                        adapter.notifyItemRangeInserted(publishList.size() - businessRecommendDetailList.size(), businessRecommendDetailList.size());
                    }
                }
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            } else {

                // An empty refresh only swaps the layouts and keeps the old rows in memory; a
                // non-empty one refills the same list object and rebuilds checkedMap, so ticks on
                // ids that are no longer listed are dropped.
                if (businessRecommendDetailList == null || businessRecommendDetailList.isEmpty()) {
                    flDataLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    publishList.clear();
                    publishList.addAll(businessRecommendDetailList);
                    checkedMap.clear();
                    for (int i = 0; i < publishList.size(); i++) {
                        checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                    }
                    adapter.setCheckedMap(checkedMap);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

}
