/*
 * Shows a paged list loaded from ApiUrls.HOME_DIAN_XUAN, with three count labels above it, and
 * opens a detail screen when an entry is tapped. onCreate binds the views, sets up the list and
 * listeners, reads four optional intent extras and makes the first request. Pull-to-refresh resets
 * pageNum to 1, and load-more raises it and sets loadingMore. updateList reads that flag to choose
 * between appending and replacing, and onError reads it to undo the page increment. The adapter
 * and its backing list are created on the first non-empty page, and later pages change that same
 * list in place.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.DianXuanData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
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

public class HomeDianXuanActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.llEmptyView)
    public LinearLayout llEmptyView;

    /**
     * Stays null until a non-empty page arrives; together with promotePublishList it tells
     * updateList whether to build the list or update it.
     */
    public NewHomeDianXuanRecyclerViewAdapter adapter;

    /**
     * Same instance the adapter displays, so it is changed only with addAll and clear, each
     * followed by a matching notify call.
     */
    public List<DianXuanData.PromotePublishListEntity> promotePublishList;

    @BindView(R.id.tvShareCount)
    public TextView tvShareCount;

    @BindView(R.id.tvDianXuanCount)
    public TextView tvDianXuanCount;

    @BindView(R.id.tvYongJinCount)
    public TextView tvYongJinCount;

    /**
     * Page index counted from 1; the refresh listener resets it to 1 and the load-more listener
     * raises it before each request.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight; onError and updateList both clear it.
     */
    public boolean loadingMore = false;

    public UserBean userBean;

    public DianXuanData dianXuanData;

    /**
     * Extras from the starting intent; each may be null and is sent only when non-empty.
     */
    public String cityName;
    public String areaName;
    public String areaId;
    public String depth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_dianxuan);

        ButterKnife.bind(this);


        //初始化沉浸式状态栏
        initStatusBar();

        //初始化recyclerView
        initRecyclerView();

        //初始化控件监听
        initListeners();

        // Read before requestData because it builds its query from these fields.
        cityName = getIntent().getStringExtra("cityName");
        areaName = getIntent().getStringExtra("areaName");
        areaId = getIntent().getStringExtra("areaId");
        depth = getIntent().getStringExtra("depth");

        requestData();
    }

    public final void requestData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        // TextUtils.isEmpty also returns true for null, so null and empty values are both left out
        // of the query.
        if (areaName != null && !TextUtils.isEmpty(areaName)) {
            map.put("areaName", areaName);
        }
        if (cityName != null && !TextUtils.isEmpty(cityName)) {
            map.put("cityName", cityName);
        }
        if (areaId != null && !TextUtils.isEmpty(areaId)) {
            map.put("areaId", areaId);
        }
        if (depth != null && !TextUtils.isEmpty(depth)) {
            map.put("depth", depth);
        }
        // The map holds strings, so the numbers are concatenated into text; the first load-more
        // sends pageNum "2" and pageSize "30".
        map.put("pageNum",pageNum+"");
        map.put("pageSize",pageSize+"");
        // userId is sent only when the stored login flag is true, taking the user saved in
        // AppDatabase.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            userBean = AppDatabase.getUser(this);
            map.put("userId",userBean.getUserId());
        }
        apiClient.get2(map, ApiUrls.HOME_DIAN_XUAN, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // Undoes the load-more increment: going from page 1 sets pageNum to 2, and a
                // failure puts it back to 1, so the next load-more asks for page 2 again.
                if (loadingMore) {
                    pageNum--;
                    loadingMore = false;
                }
                ToastUtil.showShortToast(HomeDianXuanActivity.this,message);
            }

            @Override
            public void onSuccess(String info) {
                // Only status 200 is handled; any other status leaves the screen unchanged and
                // shows no message.
                Result result = new Gson().fromJson(info, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // Serialising data back to JSON and parsing it with a TypeToken turns whatever
                    // object Gson built for data into a DianXuanData.
                    dianXuanData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<DianXuanData>() {
                    }.getType());
                    tvShareCount.setText(dianXuanData.getUserShareCount()+"");
                    tvDianXuanCount.setText(dianXuanData.getUserGiveLikeCount()+"");
                    tvYongJinCount.setText(dianXuanData.getUserGiveLikeIntegralCount()+"");
                    List<DianXuanData.PromotePublishListEntity> list = new ArrayList<>();
                    // A null or empty page list reaches updateList as an empty list, which shows
                    // the empty view on a first load or refresh and clears loadingMore.
                    if (dianXuanData.getPromotePublishList() != null && !dianXuanData.getPromotePublishList().isEmpty()) {
                        // Copies the entries into a new list, so the adapter never holds the
                        // model's own list.
                        for (int i = 0; i < dianXuanData.getPromotePublishList().size(); i++) {
                            list.add(dianXuanData.getPromotePublishList().get(i));
                        }
                    }
                    updateList(list);
                }
            }
        });
    }

    public final void initRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // Starting again from page 1 with loadingMore cleared makes updateList replace the
                // items rather than append them.
                pageNum = 1;
                loadingMore = false;
                requestData();
                // Closes the refresh indicator after 1000 ms, whether or not the request has
                // finished.
                refreshlayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before the request so the callbacks treat the response as an
                // appended page.
                loadingMore = true;
                pageNum++;
                requestData();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    public final void initStatusBar() {
        // The spacer takes the status bar height on KitKat and above, and 0 on older versions.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * Handles three cases: first data with no adapter yet, an appended page, and a replacing page.
     */
    public final void updateList(List<DianXuanData.PromotePublishListEntity> list) {
        // An empty first response shows the empty view and leaves both fields null, so the next
        // response takes this branch again.
        if (promotePublishList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            } else {
                promotePublishList = new ArrayList<>();
                promotePublishList.addAll(list);
                // The adapter receives the same list instance, so later addAll and clear calls
                // change what it shows.
                adapter = new NewHomeDianXuanRecyclerViewAdapter(HomeDianXuanActivity.this, promotePublishList);
                adapter.setListener(new NewHomeDianXuanRecyclerViewAdapter.InfoClickListener() {
                    @Override
                    public void onInfoClick(int type, int id) {
                        // Type 1 opens InfoDetailActivity with an int publishId, type 2 opens
                        // ProductDetailActivity with the id widened to long, and any other type
                        // does nothing.
                        if (type == 1) {
                            Intent intent = new Intent(HomeDianXuanActivity.this, InfoDetailActivity.class);
                            intent.putExtra("publishId", id);
                            startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(HomeDianXuanActivity.this, ProductDetailActivity.class);
                            intent.putExtra("productId", (long) id);
                            startActivity(intent);
                        }

                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // With 30 items shown and a 30-item page, start is 30 and positions 30 to 59
                    // are reported as inserted; an empty page leaves the list unchanged.
                    int start = promotePublishList.size();
                    promotePublishList.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                // Cleared whether or not any items were added, so the next non-load-more response
                // replaces the list.
                loadingMore = false;
            } else {
                // An empty replacing page only hides the list; the previous items stay in
                // promotePublishList.
                if (list == null || list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                } else {
                    promotePublishList.clear();
                    promotePublishList.addAll(list);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so StatService can
        // pair the two calls.
        StatService.onPageEnd(this, "HomeDianXuanActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "HomeDianXuanActivity");
    }
}
