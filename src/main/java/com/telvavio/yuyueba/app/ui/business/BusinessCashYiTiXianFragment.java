/*
 * Shows a paged list of WithdrawLog entries fetched from ApiUrls.BUSINESS_WITHDRAW_LOGS, with an
 * amount from the arguments shown above it. onCreateView binds the views, reads the user, sets up
 * the list and the refresh listeners, and then requests page 1. Refresh resets pageNum to 1;
 * load-more sets loadingMore and raises pageNum; both then call loadData. A usable response goes
 * to showAppendedWithdrawLogs, which builds, appends to or replaces the list. A failure goes to
 * finishFailedLoad, which rolls a load-more page back and stops only the indicator in use.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessWithdraw;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WithdrawLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessCashYiTiXianFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvYtxMoney)
    public TextView tvYtxMoney;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Read once in onCreateView; its user id is sent as shopUserId with each page request.
     */
    public UserBean user;
    public Unbinder binding;

    /**
     * Null until the first non-empty page. It shares the withdrawLogs list object, so edits to
     * that list followed by a notify call show on screen.
     */
    public BusinessCashYTXListRecyclerAdapter adapter;
    public List<WithdrawLog> withdrawLogs;

    /**
     * The 1-based page number. It is raised before a load-more request and lowered by
     * finishFailedLoad if that request fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set by onLoadMore and cleared when its response is handled. It decides between appending and
     * replacing, and which indicator to stop.
     */
    public boolean loadingMore = false;
    public double yesWithdrawMoney;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_cash_ytx, container, false);
        // Stored so onDestroyView can unbind, after which the callbacks see null views.
        binding = ButterKnife.bind(this, view);
        user = AppDatabase.getUser(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        initRefreshLayout();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The amount is read under the key "yesWitgdraw". Bundle.getDouble returns 0.0 when
            // the key is absent, and concatenation shows that as "0.0".
            yesWithdrawMoney = bundle.getDouble("yesWitgdraw");
            tvYtxMoney.setText(yesWithdrawMoney + "");
        }

        // The first request runs with pageNum 1 and loadingMore false.
        loadData();
        return view;
    }

    /**
     * Requests page pageNum for the current user. A null Result or a missing log list leaves the
     * screen unchanged. A status other than 200 shows a toast with that code and ends the loading.
     */
    public final void loadData() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", user.getUserId());
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.get2(params, ApiUrls.BUSINESS_WITHDRAW_LOGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // Skips a response that arrives after onDestroyView has nulled the views.
                if (recyclerView == null || refreshLayout == null) {
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // result.getData() is written back to JSON and parsed as BusinessWithdraw,
                        // so its log list is handed on as WithdrawLog objects.
                        BusinessWithdraw withdraw = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<BusinessWithdraw>() {
                        }.getType());
                        if (withdraw != null && withdraw.getWithdrawLogs() != null) {
                            showAppendedWithdrawLogs(withdraw.getWithdrawLogs());
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取已提现数据失败:" + result.getStatus());
                        finishFailedLoad();
                    }
                }
            }

            @Override
            public void onError(String err) {
                // Unlike onSuccess, this path has no view check here; finishFailedLoad checks
                // refreshLayout itself.
                ToastUtil.showShortToast(getActivity(), err);
                finishFailedLoad();
            }
        });
    }

    /**
     * Undoes a failed load-more: pageNum 3 goes back to 2, so the next load-more asks for 3 again.
     * Only the indicator for the current mode is stopped, and only while the view is still bound.
     */
    private void finishFailedLoad() {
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

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Goes back to the first page. loadingMore is cleared here, and the response
                // replaces the list only while it is false.
                pageNum = 1;
                loadingMore = false;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set first and then the page, so handling of the response sees
                // load-more mode.
                loadingMore = true;
                pageNum++;
                loadData();
            }
        });
    }

    /**
     * Chooses one of three cases. With no list yet, the page becomes the first list, or the empty
     * layout takes the refresh layout's place when the page has no entries. In load-more mode the
     * entries are appended; otherwise they replace the current rows. Each case stops its own
     * indicator.
     */
    public final void showAppendedWithdrawLogs(List<WithdrawLog> withdrawLogList) {
        if (withdrawLogs == null && adapter == null) {
            if (loadingMore) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
            if (withdrawLogList != null && !withdrawLogList.isEmpty()) {
                // A fresh list owned by the fragment and handed to the adapter.
                withdrawLogs = new ArrayList<>();
                withdrawLogs.addAll(withdrawLogList);
                adapter = new BusinessCashYTXListRecyclerAdapter(getActivity(), withdrawLogs);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingMore) {
            if (withdrawLogList != null && !withdrawLogList.isEmpty()) {
                // The old size is where the insert starts. With 30 rows and 12 new logs, rows 30
                // to 41 are announced as inserted.
                int position = withdrawLogs.size();
                withdrawLogs.addAll(withdrawLogList);
                adapter.notifyItemRangeInserted(position, withdrawLogList.size());
            }
            // An empty page still ends load-more, and pageNum is not stepped back.
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (withdrawLogList != null && !withdrawLogList.isEmpty()) {
                // The same list object is refilled, so the adapter's reference stays valid.
                withdrawLogs.clear();
                withdrawLogs.addAll(withdrawLogList);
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
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views that the success callback and finishFailedLoad check.
        binding.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(getActivity(), "BusinessCashYiTiXianFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "BusinessCashYiTiXianFragment");
    }
}
