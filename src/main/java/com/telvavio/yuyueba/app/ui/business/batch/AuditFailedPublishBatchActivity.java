/*
 * Shows the user's publishes whose audit failed as a paged, multi-select list and lets the checked
 * ones be sent in one batch status request. fetchPublishList asks the server for page pageNum and
 * passes a parsed status-200 page to displayList. displayList then builds the list and adapter,
 * appends a load-more page, or replaces the list after a refresh. Pull-to-refresh resets pageNum
 * to 1, while load-more sets loadingMore and advances pageNum, and a failed fetch undoes that
 * step. Selection lives in checkedMap, keyed by publish id and handed to the adapter by reference;
 * row clicks write into it and a callback keeps the select-all box in step. After a successful
 * status request the list is reloaded from page 1.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.ClickThrottle;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核失败商品批量发布界面
 */

public class AuditFailedPublishBatchActivity extends BaseActivity {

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

    /**
     * Read from AppDatabase once in onCreate; fetchPublishList puts its user id into every list
     * request, so it must be set before the first fetch.
     */
    public UserBean user;
    /**
     * One-based page index sent with the list request; refresh and a successful status change
     * reset it to 1, load-more raises it, and onFetchFailed lowers it again after a failed
     * load-more.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Tells displayList to append the page instead of replacing the list. It is set just before a
     * load-more fetch and cleared once its response is handled or fails.
     */
    public boolean loadingMore = false;
    /**
     * These two values are sent as the auditStatus and status query values of every list request,
     * and nothing shown here changes them.
     */
    public int auditStatus = 3;
    public int publishStatus = 0;
    /**
     * Backing list handed to the adapter by reference, so displayList edits it in place and then
     * notifies the adapter; it stays null until the first non-empty page arrives.
     */
    public List<BusinessRecommendDetail> publishList;
    public AuditFailedPublishBatchRecyclerAdapter adapter;
    /**
     * Selection state keyed by publish id. displayList seeds each new id with the select-all box's
     * current state, and the adapter is given this same map, so its checkbox writes and the
     * activity's reads see one set of entries.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audited_failed_publish_batch);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Listeners are bound before the first fetch, which loads page 1 with loadingMore false,
        // so its response takes displayList's first-time path.
        bindListeners();
        fetchPublishList();
    }

    /**
     * 事件的设置
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loadingMore is cleared here, so the response replaces the list rather than
                // appending to it.
                pageNum = 1;
                loadingMore = false;
                fetchPublishList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so displayList appends the page and onFetchFailed knows
                // to step pageNum back; e.g. pageNum 1 becomes 2, and a failure returns it to 1.
                loadingMore = true;
                pageNum++;
                fetchPublishList();
            }
        });

        btnShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of loaded items whose entry in checkedMap is true; the
                // containsKey check skips ids absent from the map, so the unboxing get never sees
                // null.
                List<Integer> publishIds = new ArrayList<>();
                for (int i = 0; publishList != null && i < publishList.size(); i++) {
                    if (checkedMap.containsKey(publishList.get(i).getPublishId()) && checkedMap.get(publishList.get(i).getPublishId())) {
                        publishIds.add(publishList.get(i).getPublishId());
                    }
                }

                // Nothing is sent when no item is checked, and ClickThrottle.isClickAllowed gates
                // repeated taps before the status request is made.
                if (!publishIds.isEmpty()) {
                    if (ClickThrottle.isClickAllowed()) {
                        // 删除
                        requestPublishStatus(publishIds, 3);
                    }
                }
            }
        });

        // Applies the box's new checked state to every loaded id, then redraws all rows so their
        // checkboxes match; ids loaded later take the same state from displayList.
        cbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Requests page pageNum. Only a status-200 response reaches displayList. Other statuses and
     * network errors leave the list as it is, undo a load-more page step and finish the footer.
     */
    public final void fetchPublishList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("auditStatus", String.valueOf(auditStatus));
        params.put("status", String.valueOf(publishStatus));

        apiClient.get2(params, ApiUrls.AUDIT_FAILED_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Result's data is serialized back to JSON and parsed again with a
                        // TypeToken so the page becomes a typed list; a JSON null data parses to
                        // null, which displayList treats like an empty page.
                        String jsonStr = new Gson().toJson(result.getData());
                        List<BusinessRecommendDetail> list = new Gson().fromJson(jsonStr, new TypeToken<List<BusinessRecommendDetail>>() {
                        }.getType());
                        displayList(list);
                    } else {
                        onFetchFailed();
                    }
                }
            }

            @Override
            public void onError(String error) {
                onFetchFailed();
            }
        });
    }

    /**
     * Closes whichever indicator the failed request opened. With loadingMore set it clears the
     * flag and steps pageNum back so the next load-more asks for the same page, then finishes the
     * footer; otherwise it finishes the pull-to-refresh header.
     */
    private void onFetchFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Posts the given ids with onOffStatus as publishStatus. A status-200 reply reloads from page
     * 1 so the list shows the server's state, while other statuses and network errors only show a
     * toast with the error text.
     */
    public final void requestPublishStatus(final List<Integer> publishIds, int onOffStatus) {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishStatus", String.valueOf(onOffStatus));
        // Ids go in as indexed form keys, e.g. ids 7 and 9 become publishIds[0]=7 and
        // publishIds[1]=9; the only caller shown passes a non-empty list.
        for (int i = 0; i < publishIds.size(); i++) {
            params.put("publishIds[" + i + "]", String.valueOf(publishIds.get(i)));
        }

        apiClient.post2(params, ApiUrls.BATCH_PUBLISH_STATUS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        pageNum = 1;
                        fetchPublishList();
                    } else {
                        CommonDialogs.showMessageToast(AuditFailedPublishBatchActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(AuditFailedPublishBatchActivity.this, error);
            }
        });
    }

    /**
     * Chooses one of three paths: first display while neither list nor adapter exists, appending
     * when loadingMore is set, and otherwise replacing the list after a refresh or status change.
     */
    public final void displayList(List<BusinessRecommendDetail> list) {
        if (publishList == null && adapter == null) {
            // An empty first page leaves publishList null, so the next response takes this
            // first-time path again.
            if (list == null || list.isEmpty()) {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                publishList = new ArrayList<>();
                publishList.addAll(list);
                for (int i = 0; i < publishList.size(); i++) {
                    checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                }

                // Called with the adapter's map after a row checkbox click; it unchecks the
                // select-all box once any loaded item is unchecked, and it never checks the box
                // again.
                adapter = new AuditFailedPublishBatchRecyclerAdapter(this, publishList, new AuditFailedPublishBatchRecyclerAdapter.OnSelectionChangeListener() {
                    @Override
                    public void onSelectionChanged(Map<Integer, Boolean> map) {
                        checkedMap = map;
                        if (cbCheck.isChecked()) {
                            boolean hasUnCheck = false;
                            for (int i = 0; i < publishList.size(); i++) {
                                if (!checkedMap.get(publishList.get(i).getPublishId())) {
                                    hasUnCheck = true;
                                    break;
                                }
                            }
                            if (hasUnCheck) {
                                cbCheck.setChecked(false);
                            }
                        }
                    }
                });
                adapter.setCheckedMap(checkedMap);
                adapter.setHasStableIds(false);
                // The adapter is attached and the list shown only when
                // ActivityUtils.isActivityUnavailable returns false, but publishList and adapter
                // are set either way.
                if (!ActivityUtils.isActivityUnavailable(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                }
            }
            // Both indicators are finished because a refresh or a load-more can reach this
            // first-time path.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else if (loadingMore) {
            if (list != null && !list.isEmpty()) {
                // New rows go after the old ones; e.g. 30 loaded items plus a 12-item page notify
                // positions 30 to 41. Only ids not already in checkedMap are seeded, so earlier
                // selections survive.
                int positionStart = publishList.size();
                publishList.addAll(list);
                for (int i = 0; i < publishList.size(); i++) {
                    if (!checkedMap.containsKey(publishList.get(i).getPublishId())) {
                        checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                    }
                }
                adapter.setCheckedMap(checkedMap);
                adapter.notifyItemRangeInserted(positionStart, list.size());
            }
            // An empty load-more page changes no rows but still clears loadingMore and closes the
            // footer, and pageNum stays advanced.
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (list != null && !list.isEmpty()) {
                publishList.clear();
                publishList.addAll(list);
                // The map is cleared in place rather than replaced, so the adapter's reference
                // stays valid. Every id is then reseeded with the select-all state, which drops
                // earlier row selections.
                checkedMap.clear();
                for (int i = 0; i < publishList.size(); i++) {
                    checkedMap.put(publishList.get(i).getPublishId(), cbCheck.isChecked());
                }
                adapter.setCheckedMap(checkedMap);
                adapter.notifyDataSetChanged();

                rlEmptyLayout.setVisibility(View.GONE);
                flDataLayout.setVisibility(View.VISIBLE);
            } else {
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Reports page start on resume and page end on pause under the same page name, so the two
     * StatService calls pair up.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AuditFailedPublishBatchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AuditFailedPublishBatchActivity");
    }
}
