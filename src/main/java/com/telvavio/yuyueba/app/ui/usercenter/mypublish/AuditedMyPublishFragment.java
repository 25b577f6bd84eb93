/*
 * Shows the current user's published items for auditStatus 2 in a paged list with pull-to-refresh
 * and load-more, and opens AuditedManagerActivity for a tapped item. onCreateView binds the views,
 * reads the user, sets a vertical layout manager, attaches listeners and starts the first request.
 * loadData sends userId, pageNum, pageSize and auditStatus. A status-200 reply is parsed into
 * MyPublish objects for showPublishes, and any other outcome goes to abandonLoad. The listeners
 * and response handlers share pageNum and isLoadingMore. Together with whether the adapter exists
 * yet, these decide if showPublishes creates, appends to or replaces the list.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditedMyPublishFragment extends Fragment {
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


    /**
     * Stays null, together with publishes, until the first non-empty response; showPublishes uses
     * that pair of nulls to choose its first-load branch.
     */
    public MyPublishRecyclerAdapter adapter;

    public Unbinder binding;

    /**
     * Read once in onCreateView. loadData calls getUserId on it, so it has to be non-null before
     * any request is built.
     */
    public UserBean userBean;

    /**
     * Starts at 1. A refresh resets it to 1, a load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * Tells showPublishes to append rather than replace. It is cleared when a status-200
     * response reaches showPublishes or when a load ends without one.
     */
    public boolean isLoadingMore = false;

    /**
     * The list handed to the adapter. Later loads fill it in place through clear and addAll rather
     * than assigning a new list.
     */
    public List<MyPublish> publishes;
    /**
     * Sent unchanged as the auditStatus parameter of every request.
     */
    public int auditStatus = 2;

    public AuditedMyPublishFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audited_my_publish, container, false);

        // Binding must come before the next steps, since they use recyclerView, refreshLayout and
        // btnPublish.
        binding = ButterKnife.bind(this, view);

        userBean = AppDatabase.getUser(getActivity());

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The listeners are attached before the first request, so a pull can already reset pageNum
        // while that request is pending.
        bindListeners();
        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After unbind the view fields are null. Late responses are guarded by the recyclerView
        // check in showPublishes and the refreshLayout checks in abandonLoad.
        binding.unbind();
    }

    public final void loadData() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> postParams = new HashMap<>();
        postParams.put("userId", userBean.getUserId());
        postParams.put("pageNum", String.valueOf(pageNum));
        postParams.put("pageSize", String.valueOf(pageSize));
        postParams.put("auditStatus", String.valueOf(auditStatus));

        apiClient.get2(postParams, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseStr) {
                Result result = new Gson().fromJson(responseStr, Result.class);
                // A null parse or any status other than 200 never reaches showPublishes; the load
                // is ended and a load-more's page is rolled back.
                if (result != null && result.getStatus() == 200) {
                    // data is written back to JSON and read again with a TypeToken so that each
                    // element becomes a MyPublish, whatever type Result stored it as.
                    String jsonStr = new Gson().toJson(result.getData());

                    // The anonymous subclass keeps the generic type List<MyPublish> at run time,
                    // which Gson needs in order to build typed elements.
                    Type listType = new TypeToken<List<MyPublish>>() {
                    }.getType();
                    List<MyPublish> myPublishes = new Gson().fromJson(jsonStr, listType);
                    showPublishes(myPublishes);
                } else {
                    abandonLoad();
                }
            }

            @Override
            public void onError(String errorStr) {
                // A network error is handled exactly like a non-200 status.
                abandonLoad();
            }
        });
    }

    /**
     * Ends a request that produced no list. For a load-more it also undoes the page step, so the
     * next load-more asks for the same page again: pageNum 3 becomes 4 on load-more, and a failure
     * puts it back to 3. For a refresh only the spinner is stopped, and pageNum stays 1.
     */
    private void abandonLoad() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
            // refreshLayout is null if the view was destroyed before the reply arrived.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadingMore is cleared here, so the response replaces the list instead of
                // being appended.
                pageNum = 1;
                isLoadingMore = false;
                loadData();
            }
        });
        // load the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoadingMore must be set before loadData, because the response handlers read it
                // to decide whether to append and whether to roll pageNum back.
                isLoadingMore = true;
                pageNum++;
                loadData();
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    // First load creates the adapter; later loads append (load more) or replace (refresh) the list.
    public final void showPublishes(List<MyPublish> myPublishes) {
        // If the views are already unbound, the method returns without clearing isLoadingMore or
        // finishing the refresh layout.
        if (recyclerView == null) {
            return;
        }
        // This branch is taken until a first non-empty page arrives. An empty first reply shows
        // the empty layout and leaves both fields null, so the next reply comes back here.
        if (publishes == null && adapter == null) {
            if (myPublishes != null && !myPublishes.isEmpty()) {
                publishes = new ArrayList<>();
                publishes.addAll(myPublishes);

                adapter = new MyPublishRecyclerAdapter(getActivity(), publishes, new MyPublishRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), AuditedManagerActivity.class);

                        intent.putExtra("publishId", publishes.get(position).getPublishId());
                        intent.putExtra("sharePicUrl", publishes.get(position).getShareAppletIconImageUrl());
                        intent.putExtra("shareTitle", publishes.get(position).getShareTitle());
                        intent.putExtra("shareUrl", publishes.get(position).getShareUrl());
                        intent.putExtra("shareQQUrl", publishes.get(position).getShareQQUrl());
                        intent.putExtra("shareSinaUrl", publishes.get(position).getShareSinaUrl());
                        intent.putExtra("shareAlipayUrl", publishes.get(position).getShareAlipayUrl());
                        intent.putExtra("shareContent", publishes.get(position).getShareContent());
                        intent.putExtra("smallAppUrl", publishes.get(position).getShareAppletCodeUrl());
                        // sharePicUrl and smallAppImgUrl are both filled from
                        // getShareAppletIconImageUrl.
                        intent.putExtra("smallAppImgUrl", publishes.get(position).getShareAppletIconImageUrl());
                        intent.putExtra("shareAppletPath", publishes.get(position).getShareAppletPath());
                        startActivity(intent);
                    }
                });
                // RecyclerView rejects setHasStableIds once the adapter has observers, so this has
                // to come before setAdapter.
                adapter.setHasStableIds(false);

                // If the activity is gone, the adapter is built but not attached. Because
                // publishes and adapter are now set, later replies skip this first-load branch.
                if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (isLoadingMore) {
            if (myPublishes != null && !myPublishes.isEmpty()) {
                publishes.addAll(myPublishes);
                // The inserted range starts at the old size. With 30 items and a 30-item page, the
                // size becomes 60 and items 30 to 59 are announced.
                adapter.notifyItemRangeInserted(publishes.size() - myPublishes.size(), myPublishes.size());
            }

            // This also runs for an empty page, which leaves pageNum on the page that returned
            // nothing.
            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // A refresh swaps in the new items. An empty reply only switches to the empty layout
            // and leaves the old items in publishes.
            if (myPublishes != null && !myPublishes.isEmpty()) {
                publishes.clear();
                publishes.addAll(myPublishes);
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
        // Baidu Mobile Stats page timing. onResume starts and onPause ends a page under the same
        // name, so the two names must stay equal.
        StatService.onPageEnd(getActivity(), "AuditedMyPublishFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AuditedMyPublishFragment");
    }
}
