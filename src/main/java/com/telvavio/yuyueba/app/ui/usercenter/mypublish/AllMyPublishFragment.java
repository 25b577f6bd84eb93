/*
 * Lists the stored user's MyPublish entries from the MY_PUBLISH_LIST endpoint in a pull-to-refresh
 * list and opens a management screen per entry based on its audit status. onCreateView binds
 * views, registers with EventBus, loads the user and makes the first request. The refresh and
 * load-more listeners set pageNum and loadingMore before each new request. Parsed pages go to
 * renderPublishes, which builds the list and adapter on the first non-empty page and later appends
 * or replaces rows. A delete event carrying fragmentType 1 removes one row by index.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllMyPublishFragment extends Fragment {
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
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;

    public UserBean user;
    public List<MyPublish> publishList;

    public MyPublishRecyclerAdapter adapter;
    /**
     * pageNum starts at 1. A refresh resets it, a load-more raises it before the request, and a
     * failed load-more lowers it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only between a load-more trigger and its response; it chooses between append and
     * replace and picks which spinner to finish.
     */
    public boolean loadingMore = false;

    /**
     * Sent as the auditStatus query value; this class never changes it from 0.
     */
    public int auditStatus = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_my_publish, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so events arrive only while the views are
        // bound.
        EventBus.getDefault().register(this);

        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initListeners();

        requestPublishList();

        return view;
    }

    public final void requestPublishList() {
        final ApiClient restClient = new ApiClient(getActivity());

        // Only these four query values are sent; no signature is attached to this request.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("auditStatus", String.valueOf(auditStatus));

        restClient.get2(params, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
                // Rolls back a failed load-more: pageNum 4 returns to 3, so the next load-more
                // asks for page 4 again.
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
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {//获取发布列表成功
                        List<MyPublish> publishes = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyPublish>>() {
                        }.getType());
                        // renderPublishes itself drops the result if the view has already been
                        // destroyed.
                        renderPublishes(publishes);
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取发布列表失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    /**
     * Must run after binding, because refreshLayout and btnPublish are used directly.
     */
    public final void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadingMore = false;
                requestPublishList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                pageNum++;
                requestPublishList();
            }
        });

        btnPublish.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NewPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void renderPublishes(List<MyPublish> myPublishes) {
        // onDestroyView nulls the bound views, so a late response is ignored here.
        if (recyclerView == null) {
            return;
        }
        // Both are created together below. An empty first page leaves them null, so later
        // responses come back to this branch.
        if (publishList == null && adapter == null) {//Activity初始化时集合为空
            if (myPublishes != null && !myPublishes.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(myPublishes);
                adapter = new MyPublishRecyclerAdapter(getActivity(), publishList, new MyPublishRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The audit status picks the screen. Status 1 sends only publishId. Status
                        // 2 sends the share fields. Status 3 sends position and fragmentType so
                        // the delete event can find this row.
                        Intent intent = null;
                        if (publishList.get(position).getAuditStatus() == 1) {
                            intent = new Intent(getActivity(), AuditingManagerActivity.class);
                            intent.putExtra("publishId", publishList.get(position).getPublishId());
                        } else if (publishList.get(position).getAuditStatus() == 2) {
                            intent = new Intent(getActivity(), AuditedManagerActivity.class);
                            intent.putExtra("publishId", publishList.get(position).getPublishId());
                            // An imageUrl beginning with "http" is used as is; otherwise
                            // ApiUrls.imageBaseUrl is prefixed. In both cases the fixed
                            // "?imageView2/0/w/80/h/80" suffix is appended.
                            intent.putExtra("sharePicUrl",
                                    (publishList.get(position).getImageUrl().startsWith("http")?"":ApiUrls.imageBaseUrl) + publishList.get(position).getImageUrl() +"?imageView2/0/w/80/h/80");
                            intent.putExtra("shareTitle", publishList.get(position).getShareTitle());
                            intent.putExtra("shareUrl", publishList.get(position).getShareUrl());
                            intent.putExtra("shareQQUrl", publishList.get(position).getShareQQUrl());
                            intent.putExtra("shareSinaUrl", publishList.get(position).getShareSinaUrl());
                            intent.putExtra("shareAlipayUrl", publishList.get(position).getShareAlipayUrl());
                            intent.putExtra("shareContent", publishList.get(position).getShareContent());
                            intent.putExtra("smallAppUrl", publishList.get(position).getShareAppletCodeUrl());
                            intent.putExtra("smallAppImgUrl", publishList.get(position).getShareAppletIconImageUrl());
                            intent.putExtra("shareAppletPath",publishList.get(position).getShareAppletPath());
                            intent.putExtra("imageUrl", publishList.get(position).getImageUrl());
                        } else if (publishList.get(position).getAuditStatus() == 3) {
                            intent = new Intent(getActivity(), AuditFailedManagerActivity.class);
                            intent.putExtra("publishId", publishList.get(position).getPublishId());
                            // onDeleteAuditFailedSuccess reads these two values back from the
                            // event to choose and remove the row.
                            intent.putExtra("position",position);
                            intent.putExtra("fragmentType",1);
                        }
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                // Stops before attaching the adapter when the host activity is gone or destroyed.
                if (getActivity() == null || NetworkUtils.isActivityDestroyed(getActivity())) return;
                recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {//空布局显示
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {//加载更多时
                if (myPublishes != null && !myPublishes.isEmpty()) {
                    this.publishList.addAll(myPublishes);
                    // The start index is the old size: 30 rows plus 12 new gives 42 − 12 = 30.
                    adapter.notifyItemRangeInserted(this.publishList.size() - myPublishes.size(), myPublishes.size());
                }
                loadingMore = false;

                refreshLayout.finishLoadMore();
            } else {
                if (myPublishes != null && !myPublishes.isEmpty()) {
                    // The contents are replaced in place because the adapter holds this same list
                    // instance.
                    this.publishList.clear();
                    this.publishList.addAll(myPublishes);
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
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the view calls below are allowed.
     * Only maps whose "event" is "DeleteAuditFailedSuccess" and whose fragmentType is 1 are
     * handled. The row at the given position is removed and animated out, and the empty layout is
     * shown once no rows remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAuditFailedSuccess(Map<String, Object> event) {
        if (event.containsKey("event") && event.get("event").equals("DeleteAuditFailedSuccess")) {
            if ((Integer)event.get("fragmentType") == 1) {
                int position = (Integer)event.get("position");
                // Nothing can be removed before the first non-empty page has created the list and
                // adapter.
                if (publishList != null && adapter != null) {
                    publishList.remove(position);
                    adapter.notifyItemRemoved(position);
                    if (publishList.isEmpty()) {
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
        // Unregistering before unbind keeps the event handler from touching views that are about
        // to be nulled.
        EventBus.getDefault().unregister(this);

        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page span that onResume opened under the same name.
        StatService.onPageEnd(getActivity(), "AllMyPublishFragment"); //百度统计
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AllMyPublishFragment"); //百度统计
    }
}
