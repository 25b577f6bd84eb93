/*
 * Shows the stored user's follow records as a paged list of 30 per request, with pull-to-refresh
 * and load-more, and lets the user follow or unfollow each entry. onCreate reads the user, sets up
 * the list and listeners, requests page 1 and posts a read mark. fetchFollowList sends the current
 * page: a good reply goes to updateList, and a failure goes to onFetchFailed. updateList builds
 * the adapter on the first non-empty page, and after that it appends or replaces rows depending on
 * loadingMore. follow and unfollow change isConcern on an entry of the shared followList and
 * redraw the rows.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.FollowInfo;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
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
 * 更多关注
 */

public class MoreFollowActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Both stay null until the first non-empty page arrives, and updateList treats both being null
     * as the first load. The adapter is built on this same list object, so changing followList and
     * then notifying the adapter is enough to update the rows.
     */
    private MoreFollowRecyclerAdapter adapter;
    private List<FollowInfo> followList;

    private UserBean user;


    /**
     * One-based. Refresh resets it to 1 and load-more raises it before the request. If a load-more
     * fails, the page goes back: from page 3, load-more asks for 4, and on failure page returns to
     * 3, so the next load-more asks for 4 again.
     */
    private int page = 1;
    private int pageSize = 30;
    /**
     * Set only by load-more and cleared when the reply or an error arrives, so it tells updateList
     * whether to append the page or replace the list.
     */
    private boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_follow);
        ButterKnife.bind(this);
        // Read once here for the list and read-mark requests. The follow and unfollow paths read
        // it again, so a login made after this point is picked up.
        user = AppDatabase.getUser(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        setListeners();
        // Both requests are sent one after the other, and neither waits for the other's reply.
        fetchFollowList();
        markMessagesRead();
    }

    /**
     * 提交消息分类 7，忽略返回结果
     */
    private void markMessagesRead() {
        final ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("messageClassifyId", "7");
        // Both callbacks are empty, so a failed read mark is neither reported nor retried.
        client.post2(params, ApiUrls.MESSAGE_READ, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(String json) {
            }
        });
    }

    /**
     * 关注其他人
     */
    private void follow(String concernUserId, final String beConcernUserId, final int position) {
        // 关注接口
        final ApiClient client = new ApiClient(this);
        // concernUserId is the acting user and beConcernUserId is the row's user. position indexes
        // followList and marks the entry to flip when the reply is good.
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        String concernKey = "concernUserId" + concernUserId;
        String beConcernKey = "beConcernUserId" + beConcernUserId;
        client.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showTipDialog(MoreFollowActivity.this, "提示", msg, "确定");
            }

            @Override
            public void onSuccess(String json) {
                // Only status 200 changes the row. Any other status shows the server's
                // errorMessage, and a transport error shows msg. In both of those cases the list
                // is left unchanged.
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // The entry is changed in place. set and setItems hand back the list the
                    // adapter already holds, so notifyDataSetChanged redraws the buttons. For
                    // example, isBeConcern 1 with isConcern 0 becomes 1 and 1, which shows the
                    // mutual button.
                    FollowInfo followInfo = followList.get(position);
                    followInfo.setIsConcern(1);
                    followList.set(position, followInfo);
                    if (adapter != null) {
                        adapter.setItems(followList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonDialogs.showTipDialog(MoreFollowActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void unfollow(String concernUserId, final String beConcernUserId, final int position) {
        // 取消关注接口
        final ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", concernUserId);
        params.put("beConcernUserId", beConcernUserId);
        String concernKey = "concernUserId" + concernUserId;
        String beConcernKey = "beConcernUserId" + beConcernUserId;
        client.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showTipDialog(MoreFollowActivity.this, "提示", msg, "确定");
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // This mirrors follow with isConcern set to 0. For example, a mutual row (1,
                    // 1) becomes (1, 0), and the adapter then shows the follow button again.
                    FollowInfo followInfo = followList.get(position);
                    followInfo.setIsConcern(0);
                    followList.set(position, followInfo);
                    if (adapter != null) {
                        adapter.setItems(followList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    CommonDialogs.showTipDialog(MoreFollowActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    private void setListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore stays false here, so updateList replaces the list with page 1
                // instead of appending to it.
                page = 1;
                fetchFollowList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the page is raised and the request is sent, so both the
                // reply and a failure are handled as a load-more.
                loadingMore = true;
                page = page + 1;
                fetchFollowList();
            }
        });
    }

    private void fetchFollowList() {
        final ApiClient client = new ApiClient(MoreFollowActivity.this);
        Map<String, String> params = new HashMap<>();
        // page and size come from the fields at call time. For example, the second load-more after
        // the first page sends page=3 and size=30.
        params.put("userId", user.getUserId());
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        // On an error a toast is shown and the spinner is finished; the list is left as it is and
        // a failed load-more gives its page back.
        client.get2(params, ApiUrls.QUERY_ALL_ATTENTION_MESSAGE_URL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(MoreFollowActivity.this, msg);
                onFetchFailed();
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // getData is turned back into JSON and parsed with a TypeToken, so that Gson
                    // yields typed FollowInfo objects instead of generic maps.
                    String data = new Gson().toJson(result.getData());
                    List<FollowInfo> list = new Gson().fromJson(data, new TypeToken<List<FollowInfo>>() {
                    }.getType());
                    updateList(list);
                } else {
                    // The numeric status is added to the toast text, and the list is left as it
                    // is.
                    ToastUtil.showShortToast(MoreFollowActivity.this, "获取关注信息失败:" + result.getStatus());
                    onFetchFailed();
                }
            }
        });
    }

    /**
     * loadingMore decides which spinner to stop. Only a failed load-more rolls the page back; a
     * failed refresh leaves page at 1.
     */
    private void onFetchFailed() {
        if (loadingMore) {
            loadingMore = false;
            page = page - 1;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    private void updateList(final List<FollowInfo> list) {
        // An empty first reply shows the empty view and leaves both fields null. A later refresh
        // therefore comes back into this branch and can still build the adapter.
        if (followList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                // The reply is copied into a list owned here, so later clear and addAll calls
                // change only this copy.
                followList = new ArrayList<>();
                followList.addAll(list);
                adapter = new MoreFollowRecyclerAdapter(this, followList);
                adapter.setListener(new MoreFollowRecyclerAdapter.ItemActionListener() {
                    @Override
                    public void onAction(final int position, int action) {
                        // Action 0 follows at once, and action 1 asks for confirmation before
                        // unfollowing. Any other action value does nothing.
                        switch (action) {
                            case 0:
                                // The login flag is checked on each click, and it defaults to
                                // false when unset. If the user is not logged in, the click only
                                // opens the login screen.
                                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                    user = AppDatabase.getUser(MoreFollowActivity.this);
                                    FollowInfo info = followList.get(position);
                                    follow(user.getUserId(), String.valueOf(info.getRelevanceUserId()), position);
                                } else {
                                    Intent intent = new Intent(MoreFollowActivity.this, WeChatLoginActivity.class);
                                    MoreFollowActivity.this.startActivity(intent);
                                }
                                break;
                            case 1:
                                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                                    CommonDialogs.showConfirmDialog(MoreFollowActivity.this, "确定不再关注？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                        @Override
                                        public void onConfirm() {
                                            user = AppDatabase.getUser(MoreFollowActivity.this);
                                            FollowInfo info = followList.get(position);
                                            unfollow(user.getUserId(), String.valueOf(info.getRelevanceUserId()), position);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                } else {
                                    Intent intent = new Intent(MoreFollowActivity.this, WeChatLoginActivity.class);
                                    MoreFollowActivity.this.startActivity(intent);
                                }
                                break;
                        }
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Both spinners are stopped because this first reply may have come from either a
            // refresh or a load-more.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // New rows are inserted after the current end. For example, with 30 rows and a
                    // page of 12 items, the insert starts at 30 with a count of 12. An empty page
                    // inserts nothing, and page keeps its raised value.
                    int positionStart = followList.size();
                    followList.addAll(list);
                    adapter.notifyItemRangeInserted(positionStart, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // An empty refresh hides the list but keeps the old items in followList. The next
                // non-empty refresh clears them.
                if (list != null && !list.isEmpty()) {
                    followList.clear();
                    followList.addAll(list);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This page end pairs with the onPageStart in onResume under the same page name, so
        // StatService can time each visit.
        StatService.onPageEnd(this, "MoreFollowActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MoreFollowActivity");
    }

}
