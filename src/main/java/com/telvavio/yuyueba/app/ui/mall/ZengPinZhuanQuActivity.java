/*
 * Runs a product screen: it fetches pages of products from ApiUrls.MALL_PRODUCT_LIST_URL and shows
 * them in a vertical list through ZengPinGridRecyclerViewAdapter. onCreate sets up the list,
 * starts the first load and wires pull-to-refresh, load-more and the back buttons. Each response
 * goes to bindProducts, which builds the adapter on the first non-empty page, appends when
 * load-more has set the loading flag, or else replaces the list. pageNum and loading are the
 * shared state that ties the refresh callbacks to that choice. An app-bar listener switches
 * between the original and copy title bars as the header moves.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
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
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import com.telvavio.yuyueba.app.widget.CustomNestedScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZengPinZhuanQuActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivBackCopy)
    public ImageView ivBackCopy;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    public CustomNestedScrollView scrollView;
    @BindView(R.id.rlTitleLayoutCopy)
    public RelativeLayout rlTitleLayoutCopy;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    /**
     * Page number sent with each request, starting at 1; load-more increments it and refresh
     * resets it to 1.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True from a load-more trigger until the next bindProducts call, refresh or failed request.
     * It makes bindProducts append instead of replace.
     */
    public boolean loading = false;
    public int offset = 0;
    /**
     * Last successfully parsed response; its product list is what bindProducts receives.
     */
    public MallData mallData;
    /**
     * The list the grid adapter holds; bindProducts changes it in place and notifies the adapter,
     * so the same adapter stays in use.
     */
    public List<Product> productList;
    public ZengPinGridRecyclerViewAdapter gridAdapter;
    /**
     * Read at creation and read again before each request when the login flag is set.
     */
    public UserBean user;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_zpzq);
        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#C5792D"), false);

        user = AppDatabase.getUser(this);

        // Runs before the first load, so the list already has its layout manager and decoration
        // when bindProducts attaches the adapter.
        initRecyclerView();
        loadMallData();
        initRefreshLayout();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 百度统计
        StatService.onPageEnd(this, ZengPinZhuanQuActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // 百度统计
        StatService.onPageStart(this, ZengPinZhuanQuActivity.class.getSimpleName());
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Past 10 px of app-bar offset in either direction, the copy title bar is fully
                // shown and StatusBarCompat.setStatusBarColor is called with white; otherwise it is hidden and the original
                // color is used.
                if (Math.abs(verticalOffset) > 10) {
                    rlTitleLayoutCopy.setAlpha(1.0f);
                    StatusBarCompat.setStatusBarColor(ZengPinZhuanQuActivity.this, Color.parseColor("#ffffff"), true);
                } else {
                    rlTitleLayoutCopy.setAlpha(0f);
                    StatusBarCompat.setStatusBarColor(ZengPinZhuanQuActivity.this, Color.parseColor("#C5792D"), false);
                }
            }
        });
    }

    public final void loadMallData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();

        // When the stored login flag is true, the user is reloaded and its id is sent; otherwise
        // the request goes without userId.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            user = AppDatabase.getUser(this);
            params.put("userId", user.getUserId());
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("productType", "5");

        apiClient.get2(params, ApiUrls.MALL_PRODUCT_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                // A null result or any status other than 200 leaves the list and the loading flag
                // untouched.
                if (result != null && result.getStatus() == 200) {
                    // The untyped data field is written back to JSON and parsed again as MallData,
                    // turning whatever Gson produced for it into the typed model.
                    mallData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MallData>(){}.getType());
                    bindProducts(mallData.getProductList());
                }
            }

            @Override
            public void onError(String body) {
                // Only a failed load-more is rolled back: pageNum drops back, for example from 3
                // to 2, so the next load-more asks for the same page again.
                if (loading) {
                    loading = false;
                    pageNum = pageNum - 1;
                }
            }
        });
    }

    public final void bindProducts(List<Product> items) {
        // Both null means no page has been shown yet. An empty first page hides the list but
        // leaves productList null, so a later response comes through this branch again.
        if (this.productList == null && this.gridAdapter == null) {
            if (items == null || items.isEmpty()) {
                this.recyclerView.setVisibility(View.GONE);
            } else {
                this.productList = new ArrayList<>();
                this.productList.addAll(items);
                this.gridAdapter = new ZengPinGridRecyclerViewAdapter(this, productList);
                this.gridAdapter.setHasStableIds(true);
                this.gridAdapter.setListener(new ZengPinGridRecyclerViewAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent = new Intent(ZengPinZhuanQuActivity.this, ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                this.recyclerView.setAdapter(this.gridAdapter);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
        } else if(this.loading) {
            // Load-more: new items go after the existing ones; with 30 shown and 30 more arriving,
            // notifyItemRangeInserted(30, 30) announces positions 30 to 59. An empty page adds
            // nothing but still clears loading.
            if (!(items==null) && !items.isEmpty()) {
                productList.addAll(items);
                gridAdapter.notifyItemRangeInserted(productList.size() - items.size(), items.size());
            }
            this.loading = false;
        } else if (!(items==null) && !items.isEmpty()) {
            // Refresh with data: the contents are replaced inside the same list object the adapter
            // holds, then the whole list is redrawn.
            productList.clear();
            productList.addAll(items);
            gridAdapter.notifyDataSetChanged();
            this.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // A refresh that returns no items hides the list but keeps the old items in
            // productList.
            this.recyclerView.setVisibility(View.GONE);
        }
    }

    public final void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // loading is cleared, so the response replaces the current list.
                loading = false;
                pageNum = 1;
                loadMallData();
                // finishRefresh(1000) closes the refresh indicator after one second without
                // waiting for the response.
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // loading is set before loadMallData, so bindProducts appends the next page and
                // onError knows to undo the increment.
                loading = true;
                pageNum = pageNum + 1;
                loadMallData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initRecyclerView() {
        this.recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserts and full redraws appear without animation.
        this.recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacesItemDecoration(7));
    }

    /**
     * Adds the given number of pixels below each item; this list uses 7.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int space ;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = space;
        }
    }
}
