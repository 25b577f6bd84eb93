/*
 * Shows a paged list of promoted items, together with the user's share count and YongJin total,
 * all loaded from ApiUrls.HOME_SHARE_DATA. onCreate binds the views, reads optional location
 * extras and makes the first request. Pull-to-refresh resets pageNum to 1 and load-more raises it;
 * both then call loadShareData again. Each successful response updates the two totals and passes
 * the page's entries to showPublishList, which builds the adapter on first data, appends on
 * load-more, or replaces the list otherwise. pageNum and loadingMore are shared by the listeners,
 * the network callback and showPublishList.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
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
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareData;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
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

public class HomeShareActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivShareIcon)
    ImageView ivShareIcon;
    @BindView(R.id.llShareNumberLayout)
    LinearLayout llShareNumberLayout;
    @BindView(R.id.tvShareCount)
    TextView tvShareCount;
    @BindView(R.id.ivYongJinIcon)
    ImageView ivYongJinIcon;
    @BindView(R.id.llYongJinNumberLayout)
    LinearLayout llYongJinNumberLayout;
    @BindView(R.id.tvYongJin)
    TextView tvYongJin;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    /**
     * Backing list handed to the adapter; showPublishList changes it in place and then notifies
     * the adapter, so it must stay the same instance once the adapter exists.
     */
    private List<ShareData.PromotePublishListEntity> publishList;
    private NewHomeShareRecyclerViewAdapter adapter;
    private ShareData shareData;
    /**
     * 1-based page sent to the server; raised by load-more, reset to 1 by refresh, and lowered
     * again when a load-more request fails.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private UserBean userBean;
    /**
     * Set by load-more before the request is sent; it makes showPublishList append and makes
     * onError roll back pageNum. It is cleared by refresh, by an error, and by showPublishList in
     * append mode.
     */
    private boolean loadingMore = false; //是否是加载更多
    /**
     * Optional filters from the starting Intent, possibly null; each one is sent only when it is
     * non-empty.
     */
    private String cityName, areaName, areaId, depth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_share);
        // Binding must follow setContentView and come before the three helpers below, because they
        // dereference the bound view fields.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        initRecyclerView();
        bindListeners();
        cityName = getIntent().getStringExtra("cityName");
        areaName = getIntent().getStringExtra("areaName");
        areaId = getIntent().getStringExtra("areaId");
        depth = getIntent().getStringExtra("depth");

        // Extras are read before this first request because loadShareData builds its parameters
        // from them.
        loadShareData();
    }

    private void loadShareData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // A null or empty extra leaves its key out entirely rather than sending an empty value;
        // TextUtils.isEmpty already treats null as empty.
        if (null != areaName && !TextUtils.isEmpty(areaName)) {
            params.put("areaName", areaName);
        }
        if (null != cityName && !TextUtils.isEmpty(cityName)) {
            params.put("cityName", cityName);
        }
        if (null != areaId && !TextUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);
        }
        if (null != depth && !TextUtils.isEmpty(depth)) {
            params.put("depth", depth);
        }

        // Paging values are always sent. For example, after two load-mores the request carries
        // pageNum "3" and pageSize "30".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        //判断是否登录,登录则带上用户ID
        boolean currentLoginStatus = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (currentLoginStatus) {
            userBean = AppDatabase.getUser(this);
            params.put("userId", userBean.getUserId());
        }
        apiClient.get2(params, ApiUrls.HOME_SHARE_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                // Only status 200 counts as success; any other status leaves the screen unchanged.
                // The data field is serialized back to JSON and parsed again with a TypeToken to
                // get a typed ShareData.
                Result data = new Gson().fromJson(result, Result.class);
                if (data != null && data.getStatus() == 200) {
                    String toJson = new Gson().toJson(data.getData());
                    shareData = new Gson().fromJson(toJson, new TypeToken<ShareData>() {
                    }.getType());
                    tvShareCount.setText("" +shareData.getUserShareCount());
                    tvYongJin.setText(""+shareData.getUserShareIntegralCount());
                    // Entries are copied into a fresh list, and showPublishList is reached only
                    // when the page holds at least one entry.
                    List<ShareData.PromotePublishListEntity> temp = new ArrayList<>();
                    if (null != shareData.getPromotePublishList() && !shareData.getPromotePublishList().isEmpty()){
                        for (int i = 0; i < shareData.getPromotePublishList().size(); i++) {
                            temp.add(shareData.getPromotePublishList().get(i));
                        }
                        showPublishList(temp);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // A failed load-more undoes its pageNum++ so that the next attempt asks for the
                // same page. For example, if page 3 fails, pageNum returns to 2 and the next
                // load-more requests 3 again. A failed refresh or first load leaves pageNum as it
                // is.
                if (loadingMore) {
                    pageNum--;
                    loadingMore = false;
                }
                ToastUtil.showShortToast(HomeShareActivity.this, msg);
            }
        });
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts paging and clears append mode before requesting.
                // finishRefresh(1000) closes the indicator after a delay, not when the response
                // arrives.
                pageNum = 1;
                loadingMore = false;
                loadShareData();
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so that the response and error callbacks see append mode.
                loadingMore = true;
                pageNum++;
                loadShareData();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    private void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The status bar placeholder takes the status bar height only from KitKat on; on older
        // versions it has zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-duration record that onResume started under the same page name.
        StatService.onPageEnd(HomeShareActivity.this, "HomeShareActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(HomeShareActivity.this, "HomeShareActivity");
    }

    /**
     * 展示推广列表
     *
     * @param list 推广内容列表
     */
    private void showPublishList(List<ShareData.PromotePublishListEntity> list) {
        // Both fields are null only until the first list arrives. That call creates the adapter
        // once, and every later call takes the else branch and reuses it.
        if (publishList == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                publishList = new ArrayList<>();
                publishList.addAll(list);
                adapter = new NewHomeShareRecyclerViewAdapter(HomeShareActivity.this, publishList);
                adapter.setListener(new NewHomeShareRecyclerViewAdapter.ShareItemClickListener() {

                    @Override
                    public void onItemClick(int type, int objectId) {
                        // Type 1 opens InfoDetailActivity with publishId as an int. Type 2 opens
                        // ProductDetailActivity with productId widened to long. Any other type is
                        // ignored.
                        if (type == 1) {
                            //资讯
                            Intent intent = new Intent(HomeShareActivity.this, InfoDetailActivity.class);
                            intent.putExtra("publishId", objectId);
                            HomeShareActivity.this.startActivity(intent);
                        } else if (type == 2) {
                            //商品
                            Intent intent = new Intent(HomeShareActivity.this, ProductDetailActivity.class);
                            intent.putExtra("productId", (long) objectId);
                            HomeShareActivity.this.startActivity(intent);
                        }
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    // Append example: with 30 rows shown and 30 new entries, start is 30 and
                    // notifyItemRangeInserted(30, 30) adds rows 30 to 59 without rebinding the
                    // first page.
                    int start = publishList.size();
                    publishList.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                // Append mode ends here even when the page brought no entries.
                loadingMore = false;
            } else {
                if (list != null && !list.isEmpty()) {
                    // Refresh replaces the contents of the same list, so the adapter's reference
                    // stays valid.
                    publishList.clear();
                    publishList.addAll(list);
                    adapter.notifyDataSetChanged();
                    llEmptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llEmptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
