/*
 * Shows a paged list of the users who shared one published item, chosen by the publishId intent
 * extra. onCreate binds the views, wires the back button and the refresh layout's pull-to-refresh
 * and load-more listeners, then requests page 1. fetchSharePeople sends publishId, pageNum and
 * pageSize, and its callback either passes the parsed list to renderList or calls onFetchFailed.
 * The listeners, the callback and renderList all share pageNum and loadingMore. The listeners set
 * them before each request, and renderList or onFetchFailed reads them to decide whether to
 * append, replace or roll back, and which finish call to make.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.PublishSharePeople;
import com.telvavio.yuyueba.app.model.Result;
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

/**
 * @Describe 分享人列表
 */
public class InfoDetailSharePeopleListActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills the four view fields, and the binding class assigns them
     * directly, so they cannot be private.
     */
    @BindView(R.id.ivBack)
    public ImageView	ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * renderList creates this, together with sharePeopleList, on the first non-empty page. Both
     * stay null until then, which is how renderList recognises a first load.
     */
    public InfoDetailSharePeopleListAdapter adapter;

    /**
     * Backing list whose reference the adapter keeps, so renderList changes it in place and then
     * notifies the adapter instead of passing a new list.
     */
    public List<PublishSharePeople> sharePeopleList;

    /**
     * Falls back to 0 when the extra is absent, and is sent unchanged in every request.
     */
    public int publishId;

    /**
     * The page index starts at 1. Load-more increments it before the request and a failed
     * load-more decrements it, e.g. a failed page 3 sets it back to 2, so the next pull asks for
     * page 3 again.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    /**
     * True only while a load-more request is pending. It selects the append branch in renderList
     * and the finishLoadMore path in onFetchFailed.
     */
    public boolean loadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail_share_people_list);
        ButterKnife.bind(this);

        setupRecyclerView();
        setupListeners();

        // Must be read before fetchSharePeople, which copies it into the request parameters.
        publishId = getIntent().getIntExtra("publishId", 0);

        // 获取列表数据
        fetchSharePeople();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same page name so the two Baidu statistics calls pair
        // up.
        StatService.onPageEnd(this, "InfoDetailSharePeopleListActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "InfoDetailSharePeopleListActivity");
    }

    /**
     * Builds a new ApiClient on each call and sends all three parameters as strings. The callbacks
     * below touch views and the shared paging fields directly.
     */
    public final void fetchSharePeople() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("publishId", String.valueOf(publishId));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        client.get2(params, ApiUrls.SHARE_PEOPLE_LIST_URL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(InfoDetailSharePeopleListActivity.this, message);
                onFetchFailed();
            }

            @Override
            public void onSuccess(String data) {
                // Only status 200 counts as success; any other status is handled like a transport
                // error, with a toast and onFetchFailed.
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    // Serialises getData back to JSON so Gson can rebuild it through the TypeToken
                    // as a typed List<PublishSharePeople>.
                    List<PublishSharePeople> sharePeoples = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<PublishSharePeople>>(){}.getType());
                    renderList(sharePeoples);
                } else {
                    ToastUtil.showShortToast(InfoDetailSharePeopleListActivity.this, "获取列表失败:" + result.getStatus());
                    onFetchFailed();
                }
            }
        });
    }

    /**
     * Undoes what the listener did before the request. A failed load-more clears the flag and
     * steps pageNum back; any other failure, including the first fetch, only stops the refresh
     * spinner.
     */
    private void onFetchFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoDetailSharePeopleListActivity.this.finish();
            }
        });

        // 列表下拉刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;//重置pageNum
                // Clearing the flag makes renderList take the replace branch even if a load-more
                // was still pending.
                loadingMore = false;
                fetchSharePeople();
            }
        });
        // 列表上拉加载事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so the success and failure paths both know to
                // append or to roll back.
                loadingMore = true;
                pageNum++;
                fetchSharePeople();
            }
        });
    }

    /**
     * Picks one of three paths by state. It is a first load when both list and adapter are null,
     * an append when loadingMore is set, and otherwise a replace after a refresh.
     */
    public final void renderList(List<PublishSharePeople> list) {
        if (sharePeopleList == null && adapter == null) {
            // An empty first page shows the empty layout and leaves list and adapter null, so the
            // next successful response is again handled as a first load.
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            sharePeopleList = new ArrayList<>();
            sharePeopleList.addAll(list);

            adapter = new InfoDetailSharePeopleListAdapter(this, sharePeopleList);
            adapter.setHasStableIds(false);
            recyclerView.setAdapter(adapter);

            rlEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        } else if (loadingMore) {
            // An empty extra page only ends load-more. pageNum stays advanced, so another pull
            // asks for the page after it.
            if (list == null || list.isEmpty()) {
                loadingMore = false;
                refreshLayout.finishLoadMore();
                return;
            }
            // Insertion starts at the old size, e.g. 30 existing rows plus 30 new ones notifies
            // positions 30 to 59.
            int size = sharePeopleList.size();
            sharePeopleList.addAll(list);
            adapter.notifyItemRangeInserted(size, list.size());
            loadingMore = false;

            refreshLayout.finishLoadMore();
        } else {
            // An empty refresh hides the list but leaves the previous rows in sharePeopleList.
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                return;
            }
            sharePeopleList.clear();
            sharePeopleList.addAll(list);

            // The whole content was replaced, so a full notify is used rather than a range.
            adapter.notifyDataSetChanged();

            rlEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

}
