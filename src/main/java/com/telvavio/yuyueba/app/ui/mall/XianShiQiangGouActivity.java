/*
 * Shows a paged, pull-to-refresh list of flash-sale products with a live countdown for each item.
 * requestProducts fetches page pageNum, and its callback passes the parsed list to showProducts.
 * showProducts builds the grid adapter on the first non-empty page, appends to the list on
 * load-more and replaces it on refresh. A CountDownThread started from showProducts lowers every
 * product's countDownSeconds once a second under a lock on the shared products list, then redraws
 * on the UI thread; the volatile running flag ends it. A scroll listener fades in a copy of the
 * title bar and switches the status bar colour.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XianShiQiangGouActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivBackCopy)
    ImageView ivBackCopy;
    @BindView(R.id.rlTitleLayoutCopy)
    RelativeLayout rlTitleLayoutCopy;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;

    /**
     * gridAdapter is created together with products on the first non-empty page; while both are
     * null, showProducts takes its first-page branch.
     */
    private XianShiQiangGouGridRecyclerViewAdapter gridAdapter;
    private MallData mallData;
    /**
     * This list is owned by the activity and shared with the adapter and CountDownThread, and it
     * is locked whenever it is changed.
     */
    private List<Product> products;
    /**
     * Holds the last countdown thread started; showProducts replaces it only when it is null or,
     * on refresh, when the old thread has ended.
     */
    private CountDownThread countDownThread;

    /**
     * The page to request. It is set to 1 on refresh, raised before a load-more and lowered again
     * when that load-more fails.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * Stays true from a load-more until its response is handled; showProducts then appends instead
     * of replacing, and the failure paths use it to undo the page advance.
     */
    private boolean loadingMore = false;
    private UserBean user;

    /**
     * The height of the copied title bar, read on every scroll event and used as the distance over
     * which the bar fades in.
     */
    private int titleHeight = 0;

    /**
     * The loop condition for CountDownThread. It is volatile so the background thread sees values
     * written on the UI thread, such as the false set in onDestroy.
     */
    private volatile boolean running = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_xsqg);
        ButterKnife.bind(this);

        // The page starts with the same red status bar that the scroll listener restores at the
        // top, with the light-bar flag off.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#E0001D"), false);

        user = AppDatabase.getUser(this);

        initRecyclerView();
        // The first page is requested before the refresh and scroll listeners are attached.
        requestProducts();
        initRefresh();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Ends the countdown loop once its current sleep finishes; the thread is not interrupted.
        running = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        StatService.onPageEnd(this, "XianShiQiangGouActivity");
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(this, "XianShiQiangGouActivity");
    }

    //封装网络请求代码
    private void requestProducts() {

        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // userId is sent only when the stored login flag is true. The user is reloaded here so
        // that a login made after onCreate is picked up.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {

            user = AppDatabase.getUser(this);

            params.put("userId", user.getUserId());
        }

        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // A fixed productType of 6 is sent with every request from this screen, alongside the page
        // values as strings.
        params.put("productType", 6 + "");

        apiClient.get2(params, ApiUrls.productListUrl, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);

                // Only status 200 is handled. Errors and other statuses leave the current list as it
                // is and undo a load-more's page advance.
                if (result!=null && result.getStatus() == 200) {
                    Type type = new TypeToken<MallData>() {
                    }.getType();
                    // result.getData() is turned back into JSON and parsed again with a MallData
                    // type token, which converts the untyped data object into the model.
                    mallData = (MallData) new Gson().fromJson(new Gson().toJson(result.getData()), type);
                    showProducts(mallData.getProductList());
                } else if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
            }

            @Override
            public void onError(String error) {
                // A failed load-more steps pageNum back so the next load-more asks for the same
                // page again. A failed first load or refresh leaves the list unchanged.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
            }
        });
    }

    private void initRecyclerView() {
        // Tells RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);

        //设置列表的展示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // With no item animator, the notifyDataSetChanged sent every second by the countdown
        // redraws rows without animation.
        recyclerView.setItemAnimator(null);
        // 7 is passed as a raw pixel value and becomes the gap below every row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(7));
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1, and showProducts replaces the list
                // because loadingMore is false.
                pageNum = 1;
                requestProducts();
                // finishRefresh(1000) closes the header on a 1000 ms timer, not when the response
                // arrives.
                XianShiQiangGouActivity.this.refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore is set before the request so that showProducts appends, and the page
                // is raised first so the next page is requested.
                loadingMore = true;
                pageNum++;
                requestProducts();
                XianShiQiangGouActivity.this.refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void showProducts(List<Product> products) {
        // Both being null means nothing has been shown yet. A null or empty first page only hides
        // the list and leaves both null, so the next response takes this branch again.
        if (this.products == null && gridAdapter == null) {
            if (products != null && !products.isEmpty()) {
                // The incoming page is copied into a list owned by this activity and handed to the
                // adapter, so later appends and clears are seen by both.
                this.products = new ArrayList<>();
                this.products.addAll(products);
                gridAdapter = new XianShiQiangGouGridRecyclerViewAdapter(this, this.products);
                gridAdapter.setHasStableIds(true);
                gridAdapter.setItemClickListener(new XianShiQiangGouGridRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(long productId) {
                        Intent intent = new Intent(XianShiQiangGouActivity.this, ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(gridAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                // The countdown thread is created only when none has been started yet.
                running = true;
                if (countDownThread == null) {
                    countDownThread = new CountDownThread();
                    countDownThread.start();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (loadingMore) {
                if (products != null && !products.isEmpty()) {
                    // Insertion starts at the old size: with 30 rows shown and 30 more arriving,
                    // rows 30 to 59 are reported as inserted.
                    int start = this.products.size();
                    synchronized (this.products) {
                        this.products.addAll(products);
                    }
                    gridAdapter.notifyItemRangeInserted(start, products.size());
                }

                // Cleared even when the page came back empty; in that case pageNum keeps its
                // raised value.
                loadingMore = false;
            } else {
                if (products != null && !products.isEmpty()) {
                    synchronized (this.products) {
                        this.products.clear();
                        this.products.addAll(products);
                    }
                    gridAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);

                    running = true;
                    // A thread that has already ended, for example after an empty refresh set
                    // running to false, is replaced. A live thread keeps running and reads the new
                    // list.
                    if (countDownThread == null || !countDownThread.isAlive()) {
                        countDownThread = new CountDownThread();
                        countDownThread.start();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);

                    // An empty refresh hides the list and lets the countdown thread exit at its
                    // next loop check.
                    running = false;
                }
            }
        }
    }

    /**
     * Adds only a bottom gap of space pixels under each item; the other three sides are zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

    private void initListeners() {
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

        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView verticalScrollView, int x, int y, int oldx, int oldy) {

                // Read on every event because a view's height is 0 until it has been laid out.
                titleHeight = rlTitleLayoutCopy.getHeight();

                if (y <= 0) {//滑动到顶部
                    rlTitleLayoutCopy.setAlpha(0);
                    statusBarView.setBackgroundResource(R.drawable.bg_refresh_yyg);

                    StatusBarCompat.setStatusBarColor(XianShiQiangGouActivity.this, Color.parseColor("#E0001D"), false);
                } else if (y > 0 && y <= titleHeight) { //滑动的高度 大于0 且小于 title的高度 显示变化
                    // Alpha grows linearly over the title height: with a 150 px title, y = 75
                    // gives 0.5 and y = 150 gives 1. While titleHeight is 0, any y > 0 fails this
                    // test and takes the opaque branch, so the division never sees 0.
                    float scale = (float) y / titleHeight;
                    rlTitleLayoutCopy.setAlpha(scale);

                    // A white status bar with the light-bar flag on keeps the icons readable
                    // against white.
                    StatusBarCompat.setStatusBarColor(XianShiQiangGouActivity.this, Color.parseColor("#ffffff"), true);
                } else { //超过导航栏的高度 直接显示
                    rlTitleLayoutCopy.setAlpha(1);

                    StatusBarCompat.setStatusBarColor(XianShiQiangGouActivity.this, Color.parseColor("#ffffff"), true);
                }
            }
        });

    }

    /**
     * Each pass lowers every countdown that is at least 1 by one, so none goes below 0. It then
     * posts a full adapter refresh and sleeps one second. An interrupt is printed, and the loop
     * carries on while running is true.
     */
    public class CountDownThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    // The emptiness check runs before the lock is taken. The decrements run inside
                    // the lock, so showProducts cannot clear or append during the loop.
                    if (products != null && !products.isEmpty()) {
                        synchronized (products) {
                            for (int i = 0; i < products.size(); i++) {
                                if (products.get(i).getCountDownSeconds() >= 1) {
                                    int seconds = products.get(i).getCountDownSeconds() - 1;
                                    products.get(i).setCountDownSeconds(seconds);
                                }
                            }
                        }

                        // Views may only be changed on the UI thread, so the redraw is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (gridAdapter != null) {
                                    gridAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
