/*
 * Lists one user's score records page by page, under a total count passed in by the launching
 * activity. onCreate binds the views, reads the user and the userTotalScoreCount extra, and fires
 * the first request. requestRecords sends recordType 2 with the paging fields to
 * SCORE_RECORD_LIST. Its callback passes a parsed list to showRecords or routes a failure to
 * onRequestFailed. Pull-to-refresh resets to page 1, and load-more advances the page with
 * loadingMore set. Those two fields decide how the handlers merge rows and which indicator they
 * finish.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.CashDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.RoutineTaskActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.ToastUtil;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：累计收益Activity
 */

public class LeiJiShouYiActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnGoTask)
    public Button btnGoTask;
    @BindView(R.id.llEmptyLayout)
    public LinearLayout llEmptyLayout;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public UserBean user;//用户信息
    /**
     * Starts at 1. Refresh resets it to 1, and onRequestFailed rolls back a load-more increment
     * whose request failed.
     */
    public int pageNum = 1;//页码
    public int pageSize = 30;//条数
    /**
     * Set only by the load-more listener. Refresh and the response handlers clear it after
     * choosing the append path and finishLoadMore.
     */
    public boolean loadingMore = false;//上拉加载更多标志
    /**
     * Created on the first non-empty response and shared with the adapter. Later appends and
     * replacements are each followed by a notify call.
     */
    public List<CashDetail> cashDetails;
    public int recordType = 2;//记录类型
    public int scoreCount = 0;
    public IntegralDetailListRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leijishouyi);
        // Has to run before any view field is read, since those fields stay null until binding.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        tvMoney.setPadding(0, 0, 0, 0);
        // Only shown in tvMoney. It is not part of any request and is not refreshed with the list.
        scoreCount = getIntent().getIntExtra("userTotalScoreCount", 0);
        tvMoney.setText("" + scoreCount);
        // The first call has pageNum 1 and loadingMore false, so showRecords finishes the refresh
        // indicator for it.
        requestRecords();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the span opened by onPageStart in onResume. Both calls pass the same page name so
        // the statistics service can pair them.
        StatService.onPageEnd(this, "LeiJiShouYiActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "LeiJiShouYiActivity");
    }

    public final void requestRecords() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("recordType", String.valueOf(recordType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.post2(params, ApiUrls.SCORE_RECORD_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(LeiJiShouYiActivity.this, message);
                onRequestFailed();
            }

            @Override
            public void onSuccess(String json) {
                Result results = new Gson().fromJson(json, Result.class);
                if (results != null) {
                    if (results.getStatus() == 200) {
                        // Re-serializing getData() and parsing it with a TypeToken produces a
                        // typed List<CashDetail> from whatever Gson built for that field.
                        List<CashDetail> data = new Gson().fromJson(new Gson().toJson(results.getData()), new TypeToken<List<CashDetail>>() {
                        }.getType());
                        showRecords(data);
                    } else {
                        ToastUtil.showShortToast(LeiJiShouYiActivity.this, "获取累计收益失败:" + results.getStatus());
                        onRequestFailed();
                    }
                }
            }
        });
    }

    /**
     * Rolling the page back makes a retry ask for the same page. If loading page 4 fails, pageNum
     * returns to 3, and the next pull requests 4 again.
     */
    private void onRequestFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 with loadingMore cleared makes showRecords replace the
                // list instead of appending.
                pageNum = 1;
                loadingMore = false;
                requestRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the increment so the response takes the append path. With 30 rows on
                // screen, page 2 is requested and its rows follow index 29.
                loadingMore = true;
                pageNum++;
                requestRecords();
            }
        });
        btnGoTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentTask = new Intent(LeiJiShouYiActivity.this, RoutineTaskActivity.class);
                startActivity(intentTask);
                // Finishing after starting the task screen means going back from there skips this
                // list.
                finish();
            }
        });
    }

    /**
     * 更新收益记录列表
     */
    public final void showRecords(List<CashDetail> moneyDetails) {
        // Taken while no list or adapter exists. That includes every response after an empty first
        // page, since an empty page creates neither.
        if (cashDetails == null && adapter == null) {
            if (moneyDetails != null && !moneyDetails.isEmpty()) {
                cashDetails = new ArrayList<>();
                cashDetails.addAll(moneyDetails);
                adapter = new IntegralDetailListRecyclerAdapter(LeiJiShouYiActivity.this, cashDetails);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                llEmptyLayout.setVisibility(View.VISIBLE);
            }
            // Whichever indicator started this request must be stopped, or its spinner keeps
            // running.
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (loadingMore) {
                // A null or empty page adds nothing and leaves the current rows and views as they
                // are.
                if (moneyDetails != null && !moneyDetails.isEmpty()) {
                    int oldSize = cashDetails.size();
                    cashDetails.addAll(moneyDetails);
                    int newSize = cashDetails.size();
                    adapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (moneyDetails != null && !moneyDetails.isEmpty()) {
                    cashDetails.clear();
                    cashDetails.addAll(moneyDetails);
                    adapter.notifyDataSetChanged();
                    llEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh hides the list and shows the empty layout, but does not
                    // clear cashDetails.
                    refreshLayout.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
