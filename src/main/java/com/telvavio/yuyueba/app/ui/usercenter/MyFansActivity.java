/*
 * Shows the signed-in user's fans as a paged, pull-to-refresh list and lets the user follow each
 * fan back or unfollow them. onCreate binds the views, reads the stored user and asks for page 1.
 * The refresh listener resets pageNum to 1, and the load-more listener sets loadingMore and
 * advances pageNum, before each calls loadFans. A good response goes to renderFans, and anything
 * else goes to finishLoadFailed; both close the matching indicator and clear loadingMore. fansList
 * and the adapter are created on the first non-empty page and share one list, which the follow
 * handlers change in place.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyFans;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFansActivity extends BaseActivity {
    public UserBean user;
    /**
     * Null until the first non-empty page arrives. The adapter holds this same list object, so any
     * change to it must be followed by an adapter notify call.
     */
    public List<MyFans> fansList;
    public MyFansRecyclerAdapter adapter ;

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * The 1-based page that loadFans asks for. Load-more raises it before the request and
     * finishLoadFailed lowers it again: on page 2, load-more asks for 3, and if that fails pageNum
     * is back to 2, so the next load-more asks for 3 again.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Only the load-more listener sets this, and it is cleared once that page is handled or fails,
     * so it tells an append from a replace.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);

        // Read once here; every request below takes its userId from user.
        user = AppDatabase.getUser(this);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Must come after ButterKnife.bind, because the listeners are set on ivBack and
        // refreshLayout, which bind assigns.
        initListeners();
        loadFans();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here and the page start in onResume must use the same tag, so that the
        // statistics library can pair them.
        StatService.onPageEnd(this, "MyFansActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyFansActivity");
    }

    /**
     * Reads pageNum and pageSize when it is called, so callers set pageNum first. Status 200 sends
     * the parsed list to renderFans. Any other status shows a toast with the status code, and a
     * null parse result closes the indicator silently.
     */
    public final void loadFans() {
        String url = ApiUrls.MY_FANS_LIST;
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("pageNum", pageNum+"");
        params.put("pageSize", pageSize+"");
        apiClient.get2(params, url, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(MyFansActivity.this, errorMsg);
                finishLoadFailed();
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result!=null) {
                    if (result.getStatus() == 200) {
                        // Turns result.getData() back into JSON and parses it again with a
                        // TypeToken, so that the elements come out as MyFans, whatever form
                        // getData() held them in.
                        List<MyFans> fans = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyFans>>() {
                        }.getType());
                        renderFans(fans);
                    } else {
                        ToastUtil.showShortToast(MyFansActivity.this, "获取粉丝列表失败:"+result.getStatus());
                        finishLoadFailed();
                    }
                } else {
                    finishLoadFailed();
                }
            }
        });
    }

    /**
     * Closes only the indicator that is running. After a failed load-more it also undoes the page
     * increment, so pageNum names the last page actually shown again; a failed refresh leaves
     * pageNum at 1.
     */
    private void finishLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum = pageNum - 1;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFansActivity.this.finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore stays false here, which tells renderFans to replace the rows rather
                // than append to them.
                pageNum = 1;
                loadFans();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request, so the response handler knows this page is an append.
                loadingMore = true;
                pageNum = pageNum+1;
                loadFans();
            }
        });
    }

    /**
     * Handles three cases. On a first load it shows the empty view or builds the list and adapter.
     * After that, a load-more appends rows, and a refresh either replaces the rows or shows the
     * empty view. Each case ends by closing the refresh or load-more indicator and clearing
     * loadingMore.
     */
    public final void renderFans(List<MyFans> Data) {
        // Both are still null after an empty first page, so a later refresh that brings rows also
        // takes this branch and builds the adapter then.
        if (fansList == null && adapter == null) {
            if (Data == null || Data.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                fansList = new ArrayList<>();
                fansList.addAll(Data);

                adapter = new MyFansRecyclerAdapter(this, fansList, new MyFansRecyclerAdapter.OnFollowClickListener() {
                    @Override
                    public void onFollowClick(int position) {
                        // mutualFans 0 sends a follow request at once. Any other value asks for
                        // confirmation and then sends a cancel-follow request. On status 200 the
                        // entry's mutualFans becomes 1 or 0, and only that row is redrawn.
                        if (fansList.get(position).getMutualFans() == 0) {
                            ApiClient apiClient = new ApiClient(MyFansActivity.this);
                            Map<String, String> params = new HashMap<>();
                            // The current user goes in as concernUserId, and the fan's
                            // getConcernUserId value goes in as beConcernUserId.
                            params.put("concernUserId", user.getUserId());
                            params.put("beConcernUserId", String.valueOf(fansList.get(position).getConcernUserId()));
                            apiClient.post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                                @Override
                                public void onError(String errorMsg) {
                                    CommonDialogs.showTipDialog(MyFansActivity.this, "提示", errorMsg, "确定");
                                }

                                @Override
                                public void onSuccess(String data) {
                                    Result result = new Gson().fromJson(data, Result.class);
                                    if (result.getStatus() == 200) {
                                        //关注成功，更新关注按钮状态
                                        MyFans fans = fansList.get(position);
                                        fans.setMutualFans(1);
                                        fansList.set(position, fans);
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        CommonDialogs.showTipDialog(MyFansActivity.this, "提示", result.getErrorMessage(), "确定");
                                    }
                                }
                            });
                        } else {
                            CommonDialogs.showConfirmDialog(MyFansActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    ApiClient apiClient = new ApiClient(MyFansActivity.this);
                                    Map<String, String> params = new HashMap<>();
                                    params.put("concernUserId", user.getUserId());
                                    params.put("beConcernUserId", String.valueOf(fansList.get(position).getConcernUserId()));
                                    apiClient.post2(params, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                        @Override
                                        public void onError(String errorMsg) {
                                            CommonDialogs.showTipDialog(MyFansActivity.this, "提示", errorMsg, "确定");
                                        }

                                        @Override
                                        public void onSuccess(String data) {
                                            Result result = new Gson().fromJson(data, Result.class);
                                            if (result.getStatus() == 200) {
                                                //取消关注成功，更新关注按钮状态
                                                MyFans fans = fansList.get(position);
                                                fans.setMutualFans(0);
                                                fansList.set(position, fans);
                                                adapter.notifyItemChanged(position);
                                            } else {
                                                CommonDialogs.showTipDialog(MyFansActivity.this, "提示", result.getErrorMessage(), "确定");
                                            }
                                        }
                                    });
                                }

                                // Choosing cancel sends no request and leaves the row as it is.
                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // The first call from onCreate arrives with loadingMore false, so it takes the
            // finishRefresh branch.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (loadingMore) {
                // An empty page leaves the rows unchanged, but pageNum stays advanced. With 30
                // rows shown and 30 new ones, start is 30 and notifyItemRangeInserted(30, 30)
                // animates rows 30 to 59.
                if (Data != null && !Data.isEmpty()) {
                    int start = fansList.size();
                    fansList.addAll(Data);
                    adapter.notifyItemRangeInserted(start, Data.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // An empty refresh only swaps in the empty view. fansList keeps its old rows, so a
                // later non-empty refresh clears them.
                if (Data == null || Data.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    // Clearing and refilling keeps the one list object the adapter reads.
                    // Assigning a new list here would leave the adapter showing the old one.
                    fansList.clear();
                    fansList.addAll(Data);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
