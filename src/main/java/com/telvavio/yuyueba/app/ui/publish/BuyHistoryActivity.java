/*
 * Shows the current user's purchase records of one type as a paged, pull-to-refresh list. The type
 * comes from the launching intent's type extra, 0 when absent, and is sent with the user id and
 * paging fields on every request. Refresh and load-more set pageNum and loadingMore before
 * requestHistory runs. A successful reply goes to updateHistoryList, which fills, appends to or
 * replaces the shared histories list; errors show a toast and undo a load-more page step. The
 * listeners stop the spinners after a fixed delay, not the reply handlers.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishBuyHistory;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.ToastUtil;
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

public class BuyHistoryActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llRecyclerLayout)
    public LinearLayout llRecyclerLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Read once from the type extra in onCreate, 0 when absent, and sent as buyType with every
     * request.
     */
    public int buyType;
    /**
     * Counted from 1. Refresh resets it, load-more raises it first, and a failed load-more lowers
     * it back.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public UserBean currentUser;
    /**
     * Stays null until the first non-empty page. After that it is only cleared, refilled or
     * appended to, because the adapter holds the same list.
     */
    public List<PublishBuyHistory> histories;
    public BuyHistoryRecyclerAdapter adapter;
    /**
     * Set just before a load-more request; the append branch of updateHistoryList and the error
     * paths clear it.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_history);
        ButterKnife.bind(this);
        currentUser = AppDatabase.getUser(this);
        // Must be read before requestHistory, which sends it.
        buyType = getIntent().getIntExtra("type", 0);
        initRecyclerView();
        initListeners();
        requestHistory();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BuyHistoryActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyHistoryActivity");
    }

    /**
     * 获取用户购买记录
     */
    public final void requestHistory() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", currentUser.getUserId());
        paramsMap.put("buyType", String.valueOf(buyType));
        paramsMap.put("pageNum",String.valueOf(pageNum));
        paramsMap.put("pageSize",String.valueOf(pageSize));
        apiClient.get2(paramsMap, ApiUrls.BUY_HISTORY, new MainThreadCallback() {
            @Override
            public void onError(String result) {
                // A failed load-more undoes its page step; for example, a failed page 3 puts
                // pageNum back to 2. The failure text is then shown as a toast.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
                ToastUtil.showShortToast(BuyHistoryActivity.this, result);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result commonResult = gson.fromJson(result, Result.class);
                if (commonResult != null) {
                    if (commonResult.getStatus() == 200) {
                        // The data field is written back to JSON and read again with a TypeToken
                        // to get a typed List<PublishBuyHistory>.
                        List<PublishBuyHistory> temphistories = new Gson().fromJson(new Gson().toJson(commonResult.getData()),
                                new TypeToken<List<PublishBuyHistory>>() {
                                }.getType());
                        updateHistoryList(temphistories);
                    } else {
                        // A non-200 status is handled like a network error: the load-more step is
                        // undone and the server's message is shown.
                        if (loadingMore) {
                            loadingMore = false;
                            pageNum--;
                        }
                        ToastUtil.showShortToast(BuyHistoryActivity.this, commonResult.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 初始化监听
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuyHistoryActivity.this.finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestHistory();
                // The animation ends after a fixed 1000 ms delay, whatever the request does,
                // because the reply handlers never stop it.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore = true;
                // pageNum is raised before the request so that it asks for the next page; the
                // error paths lower it again.
                pageNum++;
                requestHistory();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Applies one page. The first non-empty page creates the list and the adapter, a load-more
     * reply appends, and any other reply replaces the rows. In the first and replace branches, a
     * null or empty page shows the empty layout instead of the list.
     */
    public final void updateHistoryList(List<PublishBuyHistory> temphistories) {
        if (histories == null && adapter == null) {
            if (temphistories != null && !temphistories.isEmpty()) {
                histories = new ArrayList<>();
                histories.addAll(temphistories);
                adapter = new BuyHistoryRecyclerAdapter(this, histories);
                adapter.setHasStableIds(false);
                // Attaching the adapter and showing the list are skipped when
                // NetworkUtils.isActivityDestroyed returns true for this activity.
                if (!NetworkUtils.isActivityDestroyed(this)) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    llRecyclerLayout.setVisibility(View.VISIBLE);
                }
            } else {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }  else if (loadingMore) {
            if (temphistories != null && !temphistories.isEmpty()) {
                histories.addAll(temphistories);
                // The start index is the old size: for example, 30 rows plus 30 new ones makes
                // histories.size() 60, so rows 30 to 59 are announced as inserted.
                adapter.notifyItemRangeInserted(histories.size() - temphistories.size(), temphistories.size());
            }
            loadingMore = false;
        } else {
            if (temphistories != null && !temphistories.isEmpty()) {
                // clear followed by addAll keeps the list object the adapter holds, so
                // notifyDataSetChanged redraws the new rows.
                histories.clear();
                histories.addAll(temphistories);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                llRecyclerLayout.setVisibility(View.VISIBLE);
            } else {
                llRecyclerLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
