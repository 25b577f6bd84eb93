/*
 * Shows the signed-in user's publications that are still under review, fetched page by page
 * (auditStatus 1, status 0, 30 per page) from the my-publish list endpoint. Pull-to-refresh,
 * load-more and each switch to visible call requestPublishList, which parses the reply and passes
 * the list to showPublishList. That method builds the adapter on the first non-empty page, then
 * appends or replaces rows depending on loadingMore. pageNum and loadingMore are the shared paging
 * state: a failed request, a non-200 reply or a reply arriving after the view is gone rolls
 * pageNum back by one when it was loading more. The list and adapter outlive the view, so a
 * recreated view reattaches them.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.ToastUtil;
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
 * 商家审核中的信息
 */
public class AuditingMyPublishFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Created on the first non-empty page and kept when the view is recreated; in this class it
     * and publishList are only ever set together.
     */
    public AuditingPublishRecyclerAdapter adapter;
    public Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * The same list object the adapter reads, so it is changed in place and the adapter notified
     * rather than the list being replaced.
     */
    public List<BusinessRecommendDetail> publishList;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.flDataLayout)
    public FrameLayout flDataLayout;
    public UserBean userBean;
    @BindView(R.id.btnFaBuXinXi)
    public Button btnFaBuXinXi;

    /**
     * Page to request next, starting at 1; load-more increments it before the request and a failed
     * load-more decrements it again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True while a load-more request is pending; it tells showPublishList to append instead of
     * replace and tells the error path to undo the page increment.
     */
    public boolean loadingMore = false;
    /**
     * Fixed filter values sent with every request; this fragment only asks for auditStatus 1 with
     * status 0.
     */
    public int auditStatus = 1;
    public int status = 0;
    /**
     * Read from the fragment arguments and forwarded unchanged to NewPublishActivity; stays 0 when
     * there are no arguments or no such key.
     */
    public int isBusiness;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auditing_my_publish, container, false);
        unbinder = ButterKnife.bind(this, view);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter survives onDestroyView, so a recreated view shows the rows already loaded
        // instead of staying empty until the next reply.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            isBusiness = bundle.getInt("isBusiness");
        }

        initListeners();
        return view;
    }

    public final void initListeners() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 and clears loadingMore, so showPublishList
                // replaces the list instead of appending.
                pageNum = 1;
                loadingMore = false;
                requestPublishList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Flag and page are set before the request so the reply is appended as the next
                // page; e.g. after page 1 this requests page 2.
                loadingMore = true;
                pageNum++;
                requestPublishList();
            }
        });

        // Both publish buttons start NewPublishActivity the same way, passing isBusiness through.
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

    }

    /**
     * Nothing is requested when no user is stored. Failed requests and non-200 results leave the
     * list untouched and end the refresh or load-more.
     */
    public final void requestPublishList() {
        userBean = AppDatabase.getUser(getActivity());
        if (userBean != null) {

            ApiClient apiClient = new ApiClient(getActivity());
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", userBean.getUserId());
            paramsMap.put("pageNum", String.valueOf(pageNum));
            paramsMap.put("pageSize", String.valueOf(pageSize));
            paramsMap.put("auditStatus", String.valueOf(auditStatus));
            paramsMap.put("status", String.valueOf(status));

            // The reply may arrive after onDestroyView, which is why the callbacks below check
            // refreshLayout or go through showPublishList's recyclerView check.
            apiClient.get2(paramsMap, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
                @Override
                public void onSuccess(String data) {
                    Result result = new Gson().fromJson(data, Result.class);
                    if (result != null && result.getStatus() == 200) {
                        // getData is untyped, so it is written back to JSON and read again with a
                        // TypeToken to get a typed list of BusinessRecommendDetail.
                        Object publishListObj = result.getData();
                        String jsonString = new Gson().toJson(publishListObj);
                        List<BusinessRecommendDetail> publishDetailList = new Gson().fromJson(jsonString, new TypeToken<List<BusinessRecommendDetail>>() {
                        }.getType());
                        showPublishList(publishDetailList);
                    } else {
                        // A null or non-200 result is handled exactly like a network failure.
                        onError(null);
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // Undoes the increment made by onLoadMore so the same page is requested next
                    // time; e.g. a failed page-3 request leaves pageNum at 2.
                    if (loadingMore) {
                        loadingMore = false;
                        pageNum--;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }
            });

        }
    }

    public final void showPublishList(List<BusinessRecommendDetail> publishDetailList) {

        // The view is already unbound: the reply is dropped, and a pending load-more is undone as
        // in onError.
        if (recyclerView == null) {
            if (loadingMore) {
                loadingMore = false;
                pageNum--;
            }
            return;
        }

        // First-load path; it also takes a load-more reply while no adapter exists yet, and after
        // an empty first reply it stays the path until a non-empty one arrives.
        if (publishList == null && adapter == null) {
            if (publishDetailList != null && !publishDetailList.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(publishDetailList);

                adapter = new AuditingPublishRecyclerAdapter(getActivity(), publishList, new AuditingPublishRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        ToastUtil.showShortToast(getActivity(), "审核中信息不可编辑");
                    }
                });
                adapter.setHasStableIds(false);

                // The adapter is built even if the activity is gone, but it is attached and shown
                // only while the activity is alive.
                if (getActivity() != null) {
                    if (!NetworkUtils.isActivityDestroyed(getActivity())) {
                        recyclerView.setAdapter(adapter);
                        rlEmptyLayout.setVisibility(View.GONE);
                        flDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Empty or missing first page: show the empty layout and leave adapter null, so
                // the next reply is treated as a first load again.
                flDataLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Both finish calls run because this path may be answering either a refresh or a
            // load-more.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        } else {
            if (loadingMore) {
                if (publishDetailList != null && !publishDetailList.isEmpty()) {
                    // Example: with 30 rows loaded and 30 new ones, positions 30 to 59 are
                    // announced as inserted, so only the new rows are bound.
                    int insertStart = publishList.size();
                    publishList.addAll(publishDetailList);
                    adapter.notifyItemRangeInserted(insertStart, publishDetailList.size());
                }
                // An empty page appends nothing; pageNum keeps its new value and the load-more
                // just ends.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // Refresh or visibility reload: a non-empty page replaces all rows, while an empty
                // one leaves the old rows in the list but hides them behind the empty layout.
                if (publishDetailList != null && !publishDetailList.isEmpty()) {
                    publishList.clear();
                    publishList.addAll(publishDetailList);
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

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, possibly before onCreateView; a reply that comes while
        // recyclerView is null is dropped by showPublishList.
        if (getUserVisibleHint()) {
            pageNum = 1;
            requestPublishList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the statistics
        // service can pair them.
        StatService.onPageStart(getActivity(), "AuditingMyPublishFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AuditingMyPublishFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the binding; adapter and publishList are kept for
        // the next onCreateView.
        unbinder.unbind();
    }
}
