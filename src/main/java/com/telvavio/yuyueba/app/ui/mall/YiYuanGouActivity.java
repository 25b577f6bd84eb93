/*
 * Shows one-yuan-purchase products (productType "1") in a two-column staggered grid inside a
 * scroll view, fetched 30 per page. onCreate binds views, sets up the list and sends the first
 * request, then attaches refresh, load-more and scroll listeners. The refresh listeners and
 * updateProductList share pageNum and isLoadingMore. A refresh resets to page 1 and replaces the
 * list, and load-more moves to the next page and appends to it. Scrolling fades in a copy of the
 * title bar and switches the status bar colour.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullyStaggeredGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StaggeredDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一元购页面
 */
public class YiYuanGouActivity extends AppCompatActivity {

    /**
     * The view fields below are filled by ButterKnife.bind through YiYuanGouActivity_ViewBinding,
     * which assigns them directly by id.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.rlTitleLayoutCopy)
    public RelativeLayout rlTitleLayoutCopy;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;

    /**
     * Created only when the first non-empty page arrives; until then it stays null.
     */
    public ProductStaggeredRecyclerViewAdapter adapter;
    
    /**
     * Owned by the activity and handed to the adapter. Later pages are added to this same list in
     * place, so the adapter's notify calls match its contents.
     */
    public List<Product> productList; //一元购产品列表
    public MallData mallData; //一元购Json数据

    public int pageNum = 1; //一元购第几页
    public int pageSize = 30; //查询条数

    /**
     * Set by the load-more listener and read and then cleared by updateProductList to choose
     * between appending and replacing.
     */
    public boolean isLoadingMore = false; //是否加载更多
    public UserBean userBean; //用户类

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_yyg);

        // Must run after setContentView, because the bound views are found in the inflated layout.
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#28272C"), false);

        userBean = AppDatabase.getUser(this); //获取本地用户信息

        initRecyclerView();
        requestProducts();
        initRefresh();
        initListeners();
    }

    /**
     * 请求产品数据
     */
    private void requestProducts() {

        ApiClient apiClient = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        // userId is sent only while the stored login flag is true, and the user is read again on
        // each request so that a later login is picked up.
        if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            //获取本地用户信息
            userBean = AppDatabase.getUser(this);
            params.put("userId", userBean.getUserId());
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("productType", "1"); //一元购

        // Only a Result with status 200 is used. result.getData() is turned back into JSON and
        // then parsed as MallData before its product list goes to updateProductList.
        apiClient.get2(params, ApiUrls.MALL_PRODUCT_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null && result.getStatus() == 200) {
                    mallData = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<MallData>() {
                            }.getType());
                    updateProductList(mallData.getProductList());
                }
            }

            // Failures are ignored, so the list on screen stays unchanged.
            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 设置列表
     */
    private void initRecyclerView(){
        recyclerView.setHasFixedSize(true);

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to close gaps.
        FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // With no item animator, inserted and changed items appear at once.
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this, 10));
    }

    /**
     * 刷新和加载更多
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting the page and clearing isLoadingMore makes updateProductList
                // replace the list instead of appending to it.
                pageNum = 1;
                isLoadingMore = false;
                requestProducts();

                // The refresh indicator is closed after a 1000 ms delay whether or not the
                // response has arrived by then.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {

                // The flag is set before the request so that the response appends to the list
                // instead of replacing it.
                isLoadingMore = true; //把是否加载更多标志位设置为true

                pageNum ++;
                requestProducts();

                // Like refresh, the load-more indicator closes after a fixed 1000 ms delay,
                // independent of the response.
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    /**
     * 更新列表
     */
    private void updateProductList(List<Product> productList) {
        // This branch runs until a first non-empty page arrives. An empty first response hides the
        // list and returns with the adapter still null, so the next response comes back here.
        if (this.productList == null && adapter == null) {
            if (productList == null || productList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                return;
            }

            this.productList = new ArrayList<>();

            this.productList.addAll(productList);

            adapter = new ProductStaggeredRecyclerViewAdapter(this, this.productList);
            // Stable ids rely on the adapter's getItemId.
            adapter.setHasStableIds(true);
            adapter.setItemClickListener(new ProductStaggeredRecyclerViewAdapter.OnProductClickListener() {
                @Override
                public void onProductClick(long productId) {
                    Intent intent = new Intent(YiYuanGouActivity.this, ProductDetailActivity.class);
                    intent.putExtra("productId", productId);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (isLoadingMore) {
                if (productList != null && !productList.isEmpty()) {
                    this.productList.addAll(productList);
                    // Inserted items start where the old list ended. For example, with 30 items
                    // already shown and 30 new ones, the size becomes 60, so the insert starts at
                    // 60 - 30 = 30 and covers 30 items.
                    adapter.notifyItemRangeInserted(this.productList.size() - productList.size(), productList.size());
                }

                // Cleared even when the page was empty, so the next response counts as a refresh
                // unless load-more sets the flag again.
                isLoadingMore = false;
            } else {
                // A refresh swaps the contents in place so the adapter keeps the same list
                // reference; an empty refresh hides the list but keeps the old items.
                if (productList != null && !productList.isEmpty()) {
                    this.productList.clear();
                    this.productList.addAll(productList);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Re-read from the copied title layout on every scroll event, because its height may still be
     * 0 before layout.
     */
    public int titleHeight = 0; //title布局的高度

    /**
     * 初始化监听
     */
    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //返回键
        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                //获取title布局的高度
                titleHeight = rlTitleLayoutCopy.getHeight();

                // At the top the copy title is hidden and the dark status bar is restored. Between
                // 0 and titleHeight the alpha rises in step with y, and beyond that the copy is
                // fully opaque on a white status bar.
                if (y <= 0) {
                    rlTitleLayoutCopy.setAlpha(0.0f);
                    statusBarView.setBackgroundResource(R.drawable.bg_refresh_yyg);
                    StatusBarCompat.setStatusBarColor(YiYuanGouActivity.this, Color.parseColor("#28272C"), false);
                } else if (y > 0 && y <= titleHeight) {
                    // Example: y = 60 with a 120-pixel title gives an alpha of 0.5. When
                    // titleHeight is 0 this branch cannot run, so there is no division by zero.
                    float scale = y / (float)titleHeight;
                    rlTitleLayoutCopy.setAlpha(scale);
                    StatusBarCompat.setStatusBarColor(YiYuanGouActivity.this, Color.parseColor("#ffffff"), true);
                } else {
                    rlTitleLayoutCopy.setAlpha(1.0f);
                    StatusBarCompat.setStatusBarColor(YiYuanGouActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page start and end are reported in onResume and onPause under the same page name so that
        // each visit is counted as one pair.
        StatService.onPageStart(this,"YiYuanGouActivity");
    }

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPageEnd(this,"YiYuanGouActivity");
    }

}
