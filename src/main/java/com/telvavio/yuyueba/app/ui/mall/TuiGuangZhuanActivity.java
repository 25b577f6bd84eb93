/*
 * Shows a paged, vertically scrolling list of products fetched from the mall product list
 * endpoint, with pull-to-refresh and load-more both driving the same request. onCreate binds the
 * views, sets up the list, sends the request for page 1, then registers the refresh and scroll
 * listeners. pageNum and isLoadingMore are state shared between these steps: the refresh and
 * load-more handlers set them before calling loadMallData, and renderProducts reads isLoadingMore
 * to decide whether a returned page replaces the products list or extends it. As the content
 * scrolls past the height of the copied title bar, a scroll listener fades that bar in and changes
 * the status bar color.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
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

public class TuiGuangZhuanActivity extends AppCompatActivity {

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
     * 分页-当前页数
     */
    public int pageNum=1;

    /**
     * 分页-每页显示数量
     */
    public int pageSize=30;

    /**
     * Holds the most recent parsed response; it is overwritten by every successful request,
     * including load-more pages.
     */
    public MallData mallData;

    /**
     * 状态是否保持是加载更多
     */
    public boolean isLoadingMore=false;

    /**
     * Refreshed from the copied title bar's laid-out height on every scroll event; it stays 0
     * until the first scroll.
     */
    public int titleHeight=0;

    /**
     * 商品集合
     */
    public List<Product> products;

    public TuiGuangZhuanGridRecyclerViewAdapter gridAdapter;

    public UserBean userBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_tgz);
        ButterKnife.bind(this);

        // The starting status bar color matches the y<=0 branch of the scroll listener, so the
        // screen looks the same before any scroll as it does after scrolling back to the top.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#272530"),false);

        // Read once here; loadMallData reads it again whenever the stored login flag is true.
        userBean= AppDatabase.getUser(this);

        // Sets up the layout manager and spacing before loadMallData can deliver data that
        // renderProducts attaches to this RecyclerView.
        initRecyclerView();

        loadMallData();

        initRefresh();

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计
        StatService.onPageEnd(TuiGuangZhuanActivity.this,"TuiGuangZhuanActivity");
    }
    @Override
    public void onResume() {
        super.onResume();
        //统计
        StatService.onPageStart(TuiGuangZhuanActivity.this,"TuiGuangZhuanActivity");
    }


    public final void initListeners(){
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
            public void onScrolled(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
                // When the bar has not been laid out its height is 0, so any y>0 goes to the last
                // branch with full opacity and the division below is never by zero.
                titleHeight=rlTitleLayoutCopy.getHeight();
                //设置背景颜色渐变
                if (y<=0){
                    rlTitleLayoutCopy.setAlpha(0F);

                    // Only the top state resets the status bar view background; the other two
                    // branches leave it as it is.
                    statusBarView.setBackgroundResource(R.drawable.bg_refresh_yyg);

                    StatusBarCompat.setStatusBarColor(TuiGuangZhuanActivity.this, Color.parseColor("#272530"),false);

                }else if (y>0&&y<=titleHeight){
                    // Example: with a 120-pixel title bar, y=30 gives alpha 0.25 and y=120 gives
                    // 1.0.
                    float scale=(float)y/titleHeight;
                    rlTitleLayoutCopy.setAlpha(scale);

                    StatusBarCompat.setStatusBarColor(TuiGuangZhuanActivity.this, Color.parseColor("#ffffff"),true);
                }else {
                    rlTitleLayoutCopy.setAlpha(1F);
                    StatusBarCompat.setStatusBarColor(TuiGuangZhuanActivity.this, Color.parseColor("#ffffff"),true);
                }
            }
        });

    }


    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to the first page. isLoadingMore is cleared, so renderProducts replaces
                // the list instead of appending.
                pageNum = 1;
                isLoadingMore = false;
                loadMallData();
                // Ends the refresh animation after a fixed one-second delay, whether or not the
                // request has returned by then.
                TuiGuangZhuanActivity.this.refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so renderProducts appends the page instead of replacing
                // the list; pageNum goes from 1 to 2 before the first load-more request is sent.
                isLoadingMore=true;
                pageNum++;
                loadMallData();
                TuiGuangZhuanActivity.this.refreshLayout.finishLoadMore(1000);
            }
        });
    }



    public final void initRecyclerView() {
        // Tells RecyclerView that adapter changes never change its own size, so it does not need
        // to re-measure itself on each update.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With no item animator, range inserts and full data changes are redrawn without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Leaves a 7-pixel gap under each product row.
        recyclerView.addItemDecoration(new SpacesItemDecoration(7));
    }



    /**
     * Adds only a bottom gap of spacing pixels under every item, the last one included; left,
     * right and top offsets stay 0.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = spacing;
        }
    }


    /**
     * 分页获取商品列表
     */
    public final void loadMallData() {
        ApiClient client = new ApiClient(this);
        Map<String, String> maps = new HashMap<>();
        // userId is sent only when the stored login flag is true; otherwise the request goes
        // without it.
        boolean currentLoginStatus= PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false);
        if (currentLoginStatus){
            userBean=AppDatabase.getUser(this);
            String userId=userBean.getUserId();
            maps.put("userId", userId);
        }
        maps.put("pageNum", String.valueOf(pageNum));
        maps.put("pageSize", String.valueOf(pageSize));
        // Always sends the same fixed productType filter value.
        maps.put("productType", "3");

        client.get2(maps, ApiUrls.MALL_PRODUCT_LIST_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String content) {
                Gson gson = new Gson();
                // A null result or a status other than 200 renders nothing, so the current list
                // stays as it is; onError leaves it unchanged too.
                Result result = gson.fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Turns result.getData() back into JSON and parses it again as MallData,
                        // so whatever generic object Gson built for the data field becomes a typed
                        // MallData.
                        mallData = new Gson().fromJson(
                                new Gson().toJson(result.getData()),
                                new TypeToken<MallData>() {
                                }.getType());
                        renderProducts(mallData.getProductList());
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }





    /**
     * 渲染商品
     */
    public final void renderProducts(final List<Product> data) {
        // Both are null until a non-empty page arrives; an empty first page hides the list and
        // keeps both null, so a later response can still create the adapter.
        if (products == null && gridAdapter == null) {
            if (data != null && !data.isEmpty()) {
                products = new ArrayList<Product>();
                products.addAll(data);
                // 设置适配器
                gridAdapter = new TuiGuangZhuanGridRecyclerViewAdapter(this, products);
                gridAdapter.setHasStableIds(true);
                gridAdapter.setListener(new TuiGuangZhuanGridRecyclerViewAdapter.ProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent=new Intent(TuiGuangZhuanActivity.this,ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(gridAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }

        } else {

            // Load-more appends after the rows already shown: with 30 rows and 30 new ones,
            // notifyItemRangeInserted(30, 30) is called. An empty page adds nothing but still
            // clears the flag, so the next response that is not load-more replaces the list.
            if (isLoadingMore) {
                if (data != null && !data.isEmpty()) {
                    int start = products.size();
                    products.addAll(data);
                    gridAdapter.notifyItemRangeInserted(start, data.size());
                }
                isLoadingMore = false;
            } else {
                // A refresh replaces the contents of the shared list in place; an empty result
                // hides the list but keeps the old items in memory.
                if (data != null && !data.isEmpty()) {
                    products.clear();
                    products.addAll(data);
                    gridAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

        }
    }
}
