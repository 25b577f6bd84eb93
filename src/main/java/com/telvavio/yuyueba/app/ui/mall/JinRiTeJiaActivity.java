/*
 * Shows a paged three-column product grid with pull-to-refresh, load-more, and a copied title bar
 * that fades in as the page scrolls. onCreate binds the views, sets up the grid, requests page
 * one, then installs the refresh and scroll listeners. loadMallData sends pageNum, pageSize and
 * productType. A successful reply goes to updateProductList, which builds the adapter on the first
 * non-empty data, appends when loading is set, and otherwise replaces the rows. pageNum and
 * loading are the state these steps share: load-more raises both before the request, and a failed
 * or rejected reply rolls them back.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.PreferenceHelper;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;
import app.util.StatusBarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JinRiTeJiaActivity extends AppCompatActivity {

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
     * Starts at 1 and is reset to 1 by refresh. pageSize goes out unchanged with every request.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    public MallData mallData;
    public List<Product> productList;
    public JinRiTeJiaGridRecyclerViewAdapter adapter;
    /**
     * True only while a load-more request is pending. updateProductList uses it to choose between
     * appending and replacing, and the failure paths use it to decide whether to roll back
     * pageNum.
     */
    public boolean loading = false;

    public UserBean user;

    /**
     * Re-read from the copied title bar on every scroll event and used as the distance over which
     * the title fades in.
     */
    public  int titleHeight = 0;

    public final void loadMallData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        // A userId is sent only when the saved login flag is true. Otherwise the request goes out
        // without it.
        if (isLogin) {
            user = AppDatabase.getUser(this);
            params.put("userId", user.getUserId());
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("productType", String.valueOf(2));

        apiClient.get2(params, ApiUrls.TODAY_SPECIAL_PRODUCT_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (null != result && result.getStatus() == 200) {
                    // The data part of the Result is turned back into JSON and parsed again
                    // through a TypeToken, so whatever getData holds becomes a MallData.
                    mallData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MallData>() {
                    }.getType());
                    updateProductList(mallData.getProductList());
                } else if (loading) {
                    loading = false;
                    pageNum--;
                }
            }

            @Override
            public void onError(String msg) {
                if (loading) {
                    loading = false;
                    pageNum--;
                }
            }
        });
    }

    public final void initRecyclerView() {
        // Gives 5dp gaps for the three-column layout set up just below. The spacing is worked out
        // in RecyclerItemDecoration.
        RecyclerItemDecoration decoration = new RecyclerItemDecoration(DensityUtils.dpToPx(5.0F), 3);
        recyclerView.addItemDecoration(decoration);
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(this, 3);
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        // With no item animator, rows that are inserted or changed appear without animation.
        recyclerView.setItemAnimator(null);
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinRiTeJiaActivity.this.finish();
            }
        });

        ivBackCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JinRiTeJiaActivity.this.finish();
            }
        });


        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Read on each scroll rather than in onCreate, when the title bar may not have
                // been measured yet.
                titleHeight = rlTitleLayoutCopy.getHeight();
                // There are three ranges of y. At or above the top, the copy is hidden and the
                // starting status-bar look comes back. Within the title's height, alpha grows
                // linearly, e.g. y=60 with titleHeight 120 gives 0.5. Beyond that it is fully
                // opaque. If titleHeight is 0, any positive y falls to the last branch, so no
                // division by zero happens.
                if (y <= 0) {
                    rlTitleLayoutCopy.setAlpha(0);
                    statusBarView.setBackgroundResource(R.drawable.bg_refresh_yyg);
                    StatusBarUtils.setStatusBarColor(JinRiTeJiaActivity.this, Color.parseColor("#A90906"), false);
                } else if (y > 0 && y <= titleHeight) {
                    float scale =  (float) y/ titleHeight;
                    rlTitleLayoutCopy.setAlpha(scale);
                    StatusBarUtils.setStatusBarColor(JinRiTeJiaActivity.this, Color.parseColor("#ffffff"), true);
                } else {
                    rlTitleLayoutCopy.setAlpha(1);
                    StatusBarUtils.setStatusBarColor(JinRiTeJiaActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page one and leaves loading false, so the reply replaces the
                // rows.
                pageNum = 1;
                loadMallData();
                // finishRefresh(1000) closes the header after a 1000 ms delay, whether or not the
                // request has returned.
                JinRiTeJiaActivity.this.refreshLayout.finishRefresh(1000);
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Both are set before the request so that updateProductList appends, and the
                // callbacks step pageNum back if the request fails.
                loading = true;
                pageNum++;
                loadMallData();
                JinRiTeJiaActivity.this.refreshLayout.finishLoadMore(1000);

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_jrtj);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#A90906"), false);
        user = AppDatabase.getUser(this);

        // The grid is configured before the first request, so the adapter can be attached as soon
        // as data arrives.
        initRecyclerView();
        loadMallData();
        initRefresh();
        initListeners();
    }

    public final void updateProductList(List<Product> products) {
        // Both being null means nothing has been shown yet. An empty first reply hides the grid
        // and leaves both null, so the next reply comes through this branch again.
        if (null == productList && null == adapter) {
            if (null != products && !products.isEmpty()){
                productList = new ArrayList<>();
                productList.addAll(products);
                adapter = new JinRiTeJiaGridRecyclerViewAdapter(this, productList);
                // Stable ids make RecyclerView match rows through the adapter's getItemId.
                adapter.setHasStableIds(true);
                adapter.setClickListener(new JinRiTeJiaGridRecyclerViewAdapter.ProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent = new Intent(JinRiTeJiaActivity.this, ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            loading = false;
        } else {
            if (loading) {
                if (null != products && !products.isEmpty()) {
                    // Only the new rows are announced. With 30 rows already present and a 30-item
                    // page, start is 30 and rows 30 to 59 are inserted.
                    int start = productList.size();
                    productList.addAll(products);
                    adapter.notifyItemRangeInserted(start, products.size());
                }
                // An empty append page leaves the rows as they are but still clears the flag.
                loading = false;
            } else {
                // A refresh with results replaces every row. An empty refresh hides the grid but
                // keeps the old rows in productList.
                if (null != products && !products.isEmpty()) {
                    productList.clear();
                    productList.addAll(products);
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }

    }


    // 列间距
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * spacing is in pixels. spanCount must equal the grid's column count for the first-column
         * test to pick the right items.
         */
        public int spacing;
        public int spanCount;

        public RecyclerItemDecoration(int spacing, int spanCount) {
            super();
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Positions 0, 3, 6 and so on get no offset, and every other item gets spacing on its
            // left only. This puts a gap between neighbouring columns and none at either outer
            // edge.
            super.getItemOffsets(outRect, view, parent, state);
            //只对grid类型的显示间距修改
            if (parent.getChildPosition(view) % spanCount ==  0) {
                // 第一列不加间距
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                // 其他列添加间距
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    @Override
    public void onPause() {
        // Ends the page record opened by onPageStart in onResume under the same page name, so each
        // visible stretch is counted once.
        super.onPause();
        // ------------Stat for App Analysis----------------
        StatService.onPageEnd( this, "JinRiTeJiaActivity" );
    }

    @Override
    public void onResume() {
        super.onResume();
        // ------------Stat for App Analysis----------------
        StatService.onPageStart( this, "JinRiTeJiaActivity" );
    }
}
