/*
 * Shows the current user's notices in a vertical list. On creation it loads the stored user, binds
 * the views, wires the back button and requests one page of notices. The response is parsed twice
 * with Gson: first into a status wrapper, then its data is turned back into JSON and read as a
 * list of Notice. That list goes to showNotices, which picks first display, append or replace from
 * whether the list and adapter exist and from the loadingMore flag. Page start and end events are
 * sent to the statistics service as the screen resumes and pauses.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Notice;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.DbVersion;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate through the generated binding,
     * so they are null before that call.
     */
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Both adapter and notices stay null until the first non-empty page arrives, and showNotices
     * uses that pair being null to detect first display.
     */
    public NoticeRecyclerAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so later pages change it in place and then
     * notify the adapter.
     */
    public List<Notice> notices;
    public UserBean userBean;

    /**
     * Sent as the pageNum and pageSize parameters of each request.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * When true, showNotices treats the next response as an extra page to append, then clears the
     * flag.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        // The user is loaded before loadNotices runs, because the request reads its user id.
        userBean = AppDatabase.getUser(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        bindClickListeners();
        loadNotices();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume so the statistics service can pair the start and end
        // events.
        StatService.onPageEnd(this, "NoticeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "NoticeActivity");
    }

    /**
     * Builds the query from the stored database version, the paging values, a fixed platform and
     * the user id, then issues a GET. Errors become a toast; a status 200 result becomes a list
     * passed to showNotices.
     */
    public final void loadNotices() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(DbVersion.getVersion(this)));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("platform", "android");
        params.put("userId", userBean.getUserId());
        apiClient.get2(params, ApiUrls.noticeListUrl, new MainThreadCallback() {

            @Override
            public void onError(String msg) {
                ToastUtil.showShortToast(NoticeActivity.this, msg);
            }

            @Override
            public void onSuccess(String data) {
                // The data field of Result has no element type, so it is serialized again and
                // re-read with a TypeToken to get a typed List<Notice>.
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    Gson gson = new Gson();
                    String json = gson.toJson(result.getData());
                    List<Notice> notices = new Gson().fromJson(json, new TypeToken<List<Notice>>() {
                    }.getType());
                    showNotices(notices);
                } else {
                    // Any status other than 200 only shows a toast with the code appended, and the
                    // displayed list is left as it was.
                    ToastUtil.showShortToast(NoticeActivity.this, "获取公告列表失败:" + result.getStatus());
                }
            }
        });
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void showNotices(List<Notice> newNotice) {
        // First display: a non-empty page creates the list and adapter and shows the list. An
        // empty page shows the empty layout and leaves both null, so the next response is again
        // treated as first.
        if (notices == null && adapter == null) {
            if (newNotice != null && !newNotice.isEmpty()) {
                notices = new ArrayList<>();
                notices.addAll(newNotice);
                adapter = new NoticeRecyclerAdapter(this, notices);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadingMore) {
            if (newNotice != null && !newNotice.isEmpty()) {
                // With 30 items shown and 30 new ones, this calls notifyItemRangeInserted(30, 30),
                // covering positions 30 to 59.
                int lastSize = this.notices.size();
                notices.addAll(newNotice);
                adapter.notifyItemRangeInserted(lastSize, newNotice.size());
            }
            // The flag reset and finishLoadMore run even when nothing new arrived, so the
            // load-more state always ends.
            loadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // Refresh path: the shared list is emptied and refilled in place. An empty result
            // hides the list but leaves the old items in notices.
            if (newNotice != null && !newNotice.isEmpty()) {
                notices.clear();
                notices.addAll(newNotice);
                adapter.notifyItemRangeChanged(0, notices.size());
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
