/*
 * Lists the current user's publications that failed audit, requesting pages of 30 from the
 * publish-list URL with auditStatus 3 and status 0. A request starts when the fragment becomes
 * visible, on pull-to-refresh (page set back to 1) or on load-more (page increased by one and
 * loadingMore set). A response goes to showList on success and to finishFailedRequest on any
 * failure. Both read loadingMore to decide between appending and replacing, and which indicator to
 * stop. pageNum and loadingMore are shared by all these callbacks, and a failed or dropped
 * load-more lowers pageNum again.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.batch.AuditFailedPublishBatchActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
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
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    @BindView(R.id.flDataLayout)
    public FrameLayout flDataLayout;
    @BindView(R.id.btnPiLiangGuanLi)
    public Button btnPiLiangGuanLi;
    @BindView(R.id.btnFaBuXinXi)
    public Button btnFaBuXinXi;

    /**
     * Created once, on the first non-empty response, and kept in this field after the view is
     * destroyed, so a new view can reuse it.
     */
    public AuditFailedPublishRecyclerAdapter adapter;
    /**
     * This is the same list object the adapter was given. Calling clear or addAll here changes
     * what the adapter shows, as long as a notify call follows.
     */
    public List<BusinessRecommendDetail> publishList;
    public UserBean userBean;
    /**
     * The page number starts at 1. Refresh sets it back to 1, and load-more increases it before
     * the request is sent.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight. It tells showList and finishFailedRequest
     * to append, or to roll back, instead of replacing.
     */
    public boolean loadingMore = false;
    public int auditStatus = 3;
    public int status = 0;

    /**
     * Read from the fragment arguments and passed on to every NewPublishActivity this fragment
     * opens.
     */
    public int isBusiness;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audit_failed_my_publish, container, false);
        unbinder = ButterKnife.bind(this, view);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyLinearLayoutManager);
        // When the view is created again, the kept adapter is attached right away, so the earlier
        // items show before a new response arrives.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent.
            isBusiness = bundle.getInt("isBusiness");
        }

        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // After unbind, the bound views are null. Responses that arrive later are handled by the
        // null checks in showList and finishFailedRequest.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the list is loaded again from page
        // 1.
        if (this.getUserVisibleHint()) {
            pageNum = 1;
            requestPublishList();
        }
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

    public final void requestPublishList() {
        // The user is read again for each request. With no stored user, nothing is sent and no
        // refresh or load-more indicator is stopped.
        userBean = AppDatabase.getUser(getActivity());
        if (userBean != null) {
            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("userId", userBean.getUserId());
            params.put("pageNum", String.valueOf(pageNum));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("auditStatus", String.valueOf(auditStatus));
            params.put("status", String.valueOf(status));
            apiClient.get2(params, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {
                @Override
                public void onSuccess(String result) {
                    Result result1 = new Gson().fromJson(result, Result.class);
                    // A body that fails to parse, or one whose status field is not 200, is handled
                    // as a failure.
                    if (result1 != null && result1.getStatus() == 200) {
                        // The data value is turned back into JSON and parsed with a TypeToken,
                        // which gives a typed List<BusinessRecommendDetail>.
                        List<BusinessRecommendDetail> list = new Gson().fromJson(new Gson().toJson(result1.getData()),
                                new TypeToken<List<BusinessRecommendDetail>>() {
                                }.getType());
                        showList(list);
                    } else {
                        finishFailedRequest();
                    }
                }

                @Override
                public void onError(String error) {
                    finishFailedRequest();
                }
            });
        }
    }

    /**
     * When a load-more fails, the page increment is undone so the next load-more asks for the same
     * page again. For example, pageNum 2 fails and goes back to 1, so the next load-more asks for
     * 2 again. The null checks cover a failure that arrives after the view was destroyed.
     */
    private void finishFailedRequest() {
        if (loadingMore) {
            loadingMore = false;
            pageNum -= 1;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing loadingMore makes showList replace the list instead of appending to it.
                pageNum = 1;
                loadingMore = false;
                requestPublishList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                pageNum += 1;
                requestPublishList();
            }
        });

        // btnPublish and btnFaBuXinXi both open NewPublishActivity with only isBusiness, which
        // starts a new publication.
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", isBusiness);
                startActivity(intent);
            }
        });

        btnFaBuXinXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                intent.putExtra("isBusiness", isBusiness);
                startActivity(intent);
            }
        });

        btnPiLiangGuanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The batch screen opens with no extras.
                Intent intent = new Intent(getActivity(), AuditFailedPublishBatchActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void showList(List<BusinessRecommendDetail> list) {
        // A null recyclerView means the view has already been destroyed and unbound. The response
        // is dropped, and a pending load-more gives back its page increment.
        if (recyclerView == null) {
            if (loadingMore) {
                loadingMore = false;
                pageNum -= 1;
            }
            return;
        }
        // This branch runs until the first non-empty response. If the first response is empty, it
        // shows the empty layout and leaves the adapter null, so a later non-empty response still
        // builds the adapter here.
        if (publishList == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(list);
                adapter = new AuditFailedPublishRecyclerAdapter(getActivity(), publishList, new AuditFailedPublishRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Starting NewPublishActivity with from set to 1 and a publishId opens an
                        // existing publication, unlike the publish buttons, which send only
                        // isBusiness.
                        BusinessRecommendDetail detail = publishList.get(position);
                        Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                        intent.putExtra("from", 1);
                        intent.putExtra("publishId", detail.getPublishId());
                        intent.putExtra("isBusiness", isBusiness);
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                // The views are changed only while the host activity is still alive. The adapter
                // is kept even when this check fails.
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    flDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            } else {
                if (getActivity() != null && !ActivityUtils.isDestroyed(getActivity())) {
                    flDataLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
            // loadingMore is cleared on both paths through this first-load branch.
            loadingMore = false;
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // Rows are appended after the current items. For example, with 30 items and a
                    // page of 12, the call is notifyItemRangeInserted(30, 12).
                    int positionStart = publishList.size();
                    publishList.addAll(list);
                    adapter.notifyItemRangeInserted(positionStart, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh replaces the contents in place, and the adapter keeps the same list.
                // An empty refresh result shows the empty layout instead of the list.
                if (list != null && !list.isEmpty()) {
                    publishList.clear();
                    publishList.addAll(list);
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
    }
}
