/*
 * Lists the current user's publish items with auditStatus 1 in a paged RecyclerView that supports
 * pull-to-refresh and load-more. onCreateView reads the user, sets a vertical layout manager,
 * attaches the listeners and requests page 1. loadPublishes sends userId, pageNum, pageSize and
 * auditStatus, then hands a successful list to showPublishes and a failure to loadFailed. pageNum
 * and loadingMore are shared by the listeners, the request and both handlers: a load-more raises
 * pageNum before requesting, and loadFailed lowers it again. showPublishes creates the adapter on
 * the first non-empty result and afterwards appends or replaces, switching between the list and
 * the empty layout.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import app.util.AppDatabase;
import app.util.NetworkUtils;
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
 * 审核中信息
 */

public class AuditingMyPublishFragment extends Fragment {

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
     * Kept so onDestroyView can release the view fields; showPublishes and loadFailed check views
     * for null because a response can arrive after that.
     */
    public Unbinder binder;
    /**
     * Read once in onCreateView; its id is the userId parameter of every request.
     */
    public UserBean user;

    /**
     * The same list instance is given to the adapter, so each addAll or clear here changes what is
     * displayed and must be followed by a notify call.
     */
    public List<MyPublish> publishes;			//已加载的发布信息
    public MyPublishRecyclerAdapter adapter;
    /**
     * 1-based page index; for example, after two load-mores it is 3, and the request asks for page
     * 3 with 30 items per page.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only between a load-more request and its result; it decides append versus replace in
     * showPublishes and which spinner loadFailed stops.
     */
    public boolean loadingMore = false;
    /**
     * Sent as the auditStatus filter and fixed at 1 for this list.
     */
    public int auditStatus = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auditing_my_publish, container, false);
        binder = ButterKnife.bind(this, v);

        user = AppDatabase.getUser(getActivity());
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        initListeners();
        // The first request runs with pageNum 1 and loadingMore false, so its result takes the
        // first-load path.
        loadPublishes();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; publishes and adapter belong to the fragment and are not
        // reset here.
        binder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "AuditingMyPublishFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "AuditingMyPublishFragment");
    }

    //获取我的发布信息
    public final void loadPublishes() {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> param = new HashMap<>();
        param.put("userId", user.getUserId());
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("auditStatus", String.valueOf(auditStatus));

        client.get2(param, ApiUrls.MY_PUBLISH_LIST, new MainThreadCallback() {
            // Errors show nothing. A failed load-more sets pageNum and loadingMore back; the spinner stops.
            @Override
            public void onError(String msg) {
                loadFailed();
            }

            @Override
            public void onSuccess(String json) {
                // A null parse result reaches neither showPublishes nor loadFailed.
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if(result.getStatus() == 200){
                        // Serializes getData() back to JSON and parses it with a TypeToken to
                        // obtain a typed List<MyPublish>.
                        List<MyPublish> publishList = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<List<MyPublish>>(){}.getType());
                        showPublishes(publishList);
                    } else {
                        loadFailed();
                    }
                }
            }
        });
    }

    public final void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore is cleared, so showPublishes replaces the list rather than
                // appending.
                pageNum = 1;
                loadingMore = false;
                loadPublishes();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request starts so that the response, whenever it
                // arrives, takes the append path.
                loadingMore = true;
                pageNum++;
                loadPublishes();
            }
        });
        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到发布页面
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks one of three paths by state: a first load when publishes and adapter are both null, an
     * append when loadingMore is set, or otherwise a refresh that replaces the list.
     */
    public final void showPublishes(List<MyPublish> publishList) {
        // A response that arrives after onDestroyView finds the views unbound, so nothing is
        // touched.
        if (recyclerView == null) {
            return;
        }
        if(publishes == null && adapter == null) {
            // An empty first result shows the empty layout and leaves publishes and adapter null,
            // so the next result is again treated as a first load.
            if (publishList == null || publishList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
                return;
            }
            publishes = new ArrayList<>();
            publishes.addAll(publishList);
            adapter = new MyPublishRecyclerAdapter(getActivity(), publishes, new MyPublishRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    //跳转 详情
                    Intent intent = new Intent(getActivity(), AuditingManagerActivity.class);
                    // position indexes the shared publishes list, which is the list the adapter
                    // displays.
                    intent.putExtra("publishId", publishes.get(position).getPublishId());
                    startActivity(intent);
                }
            });
            adapter.setHasStableIds(false);
            // The adapter is created either way, but it is attached and the visibility is switched
            // only while the host activity is alive.
            if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }else{
            if(loadingMore){
                //加载更多
                if(publishList != null && !publishList.isEmpty()) {
                    publishes.addAll(publishList);
                    // For example, with 30 items shown and 12 arriving, the list grows to 42 and
                    // the insert covers 12 items starting at index 30.
                    adapter.notifyItemRangeInserted(publishes.size() - publishList.size(), publishList.size());
                }
                // Cleared whether or not the page had items, and the load-more spinner is stopped
                // in both cases.
                loadingMore = false;
                refreshLayout.finishLoadMore();
            }else{
                // A refresh replaces the whole list; an empty refresh hides the list and shows the
                // empty layout instead.
                if(publishList != null && !publishList.isEmpty()) {
                    publishes.clear();
                    publishes.addAll(publishList);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Undoes the state a failed load-more left behind; for example, pageNum 3 goes back to 2 so
     * the next load-more asks for page 3 again.
     */
    private void loadFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            // The view may already be unbound when the callback arrives, hence the null check.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
