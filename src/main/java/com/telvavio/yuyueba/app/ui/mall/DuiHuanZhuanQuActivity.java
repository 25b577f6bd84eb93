/*
 * Runs an exchange-zone screen with a banner carousel of looping pictures, a row of dots marking
 * the current banner page, and a two-column product grid that supports pull-to-refresh and
 * load-more paging. onCreate binds the views, sets up the layout managers and requests the first
 * page. Each request goes through loadMallData, whose success callback shows or hides the banner
 * and hands the product list to showProducts. The refresh and load-more listeners share pageNum
 * and isLoadingMore with that callback, and these two fields decide whether the new products
 * replace or extend the grid.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.widget.FullyStaggeredGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StaggeredDividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DuiHuanZhuanQuActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView) View statusBarView;
    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout) RelativeLayout rlEmptyLayout;
    @BindView(R.id.banner) Banner banner;
    @BindView(R.id.pointRecycler) RecyclerView pointRecycler;
    @BindView(R.id.flBannerLayout) FrameLayout flBannerLayout;
    @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;

    /**
     * Created only by the first non-empty product result; later results reuse it and mutate
     * productList in place.
     */
    private DuiHuanProductStaggeredRecyclerViewAdapter productAdapter;
    /**
     * Replaced with a new instance whenever a response carries banner pictures, so the dots always
     * match the latest picture list.
     */
    private PointRecyclerViewAdapter pointAdapter;

    private MallData mallData;
    private List<Product> productList;
    private List<LoopingPicture> loopingPictures;

    /**
     * Page index sent with each request; refresh sets it back to 1 and load-more adds one, so with
     * pageSize 30 the second page covers items 31 to 60.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * Tells showProducts to append the next result instead of replacing the list; it is cleared
     * once a result is handled or the request reports an error.
     */
    private boolean isLoadingMore = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan_zhuanqu);
        // Binding must come before the init calls, since all of them use the bound view fields.
        ButterKnife.bind(this);
        initStatusBar();
        initRecyclerView();
        // The dot row gets its layout manager here, before any response can attach pointAdapter to
        // it in loadMallData.
        initPointLayoutManager();
        loadMallData();
        initRefresh();
        initBackButton();
    }

    /**
     * Auto-play is stopped while the screen is hidden and restarted in onResume; the statistics
     * page end pairs with the page start under the same name.
     */
    @Override protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "DuiHuanZhuanQuActivity");
        if (null != banner) {
            banner.stopAutoPlay();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DuiHuanZhuanQuActivity");
        if (null != banner) {
            banner.startAutoPlay();
        }
    }

    private void initPointAdapter() {
        pointAdapter = new PointRecyclerViewAdapter(this, loopingPictures);
        // Index 0 matches the banner's first page; later changes come from the banner's
        // onPageSelected.
        pointAdapter.setSelectedIndex(0);
        pointRecycler.setAdapter(pointAdapter);
    }

    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    private void initPointLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pointRecycler.setLayoutManager(layoutManager);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // isLoadingMore is left false here, so the response replaces the current products
                // rather than appending to them.
                pageNum = 1;
                loadMallData();
                // The indicator closes after a 1000 ms delay whether or not the request has
                // finished.
                DuiHuanZhuanQuActivity.this.refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that showProducts sees it when the
                // response arrives and appends the new page.
                isLoadingMore = true;
                pageNum++;
                loadMallData();
                DuiHuanZhuanQuActivity.this.refreshLayout.finishLoadMore(1000);
            }
        });
    }

    private void loadMallData() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Sends pageNum and pageSize as parameters; the callback handles only a parsed Result with
        // status 200, and other responses change nothing on screen.
        client.get2(params, ApiUrls.EXCHANGE_ZONE_DATA, new MainThreadCallback() {
            @Override public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // Serializes result.getData() back to JSON and parses it with a MallData type
                    // token to turn the generic data into a MallData.
                    mallData =
                        new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MallData>() {
                        }.getType());
                    if (mallData != null) {
                        loopingPictures = mallData.getLoopingPictureList();
                    }
                    // The banner frame is shown only when there is at least one picture; otherwise
                    // it is hidden and no dot adapter is built.
                    if (loopingPictures != null && !loopingPictures.isEmpty()) {
                        flBannerLayout.setVisibility(View.VISIBLE);
                        setupBanner(loopingPictures);
                        initPointAdapter();
                    } else {
                        flBannerLayout.setVisibility(View.GONE);
                    }
                    // A null mallData is passed on as a null list, which showProducts handles like
                    // an empty one.
                    showProducts(mallData != null ? mallData.getProductList() : null);
                }
            }

            @Override public void onError(String error) {
                isLoadingMore = false;
            }
        });
    }

    private void setupBanner(final List<LoopingPicture> pictures) {
        // The banner draws no indicator of its own; pointRecycler acts as the indicator through
        // onPageSelected below.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new GlideRoundedImageLoader());
        banner.setImages(pictures);
        banner.setBannerAnimation(Transformer.DepthPage);
        banner.isAutoPlay(true);
        // Pages advance every 3000 ms while auto-play runs.
        banner.setDelayTime(3000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int position) {

            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                if (pointAdapter != null) {
                    pointAdapter.setSelectedIndex(position);
                    // The whole dot list is rebound so that the previous dot loses its selected
                    // state and the new one gains it.
                    pointAdapter.notifyDataSetChanged();
                }
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override public void OnBannerClick(int position) {
                // A click opens the web screen only when the picture has a non-empty picture URL;
                // the screen then receives the link address as its URL along with the title and
                // share fields.
                if (pictures.get(position).getPictureUrl() != null
                    && !TextUtils.isEmpty(pictures.get(position).getPictureUrl())) {
                    Intent intent = new Intent(DuiHuanZhuanQuActivity.this, CommonWebActivity.class);
                    intent.putExtra("EXTRA_TITLE", pictures.get(position).getPictureTitle());
                    intent.putExtra("EXTRA_URL", pictures.get(position).getLinkAddress());
                    intent.putExtra("ACTIVITY_DETAIL", pictures.get(position).getSharePictureContent());
                    intent.putExtra("SHARE_IMG_URL", pictures.get(position).getSharePictureUrl());
                    intent.putExtra("SHARE_URL", pictures.get(position).getShareUrl());
                    startActivity(intent);
                }
            }
        });
        banner.start();
    }

    /**
     * Loads each banner page image through Glide with a rounded-corners transformation.
     */
    private class GlideRoundedImageLoader extends ImageLoader {

        @Override public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes back each element given to setImages, so every path here is a
            // LoopingPicture.
            LoopingPicture loopingPicture = (LoopingPicture) path;
            String url = loopingPicture.getPictureUrl();
            RoundedCornersTransformation roundedCornersTransformation =
                new RoundedCornersTransformation(imageView.getContext(), DensityUtils.dpToPx(8.0F));
            roundedCornersTransformation.setCorners(false, false, false, false);
            Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(roundedCornersTransformation)
                .dontAnimate()
                .into(imageView);
        }
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Sets up two columns in a vertical staggered grid.
        FullyStaggeredGridLayoutManager layoutManager =
            new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from shifting items between columns to fill gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserted and changed items appear without animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this, 10));
    }

    private void initStatusBar() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the spacer view takes the status bar's height; on older versions
            // it collapses to zero.
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    // The first result creates the adapter; later results are appended (load more) or replace the list (refresh).
    private void showProducts(List<Product> products) {
        // Both are still null until a non-empty result arrives, so an empty first result shows the
        // empty view and the next result takes this branch again.
        if (productList == null && productAdapter == null) {
            if (products != null && products.size() > 0) {
                // A separate list is filled so that the adapter holds a list that later results
                // can clear or extend.
                productList = new ArrayList<>();
                productList.addAll(products);
                productAdapter = new DuiHuanProductStaggeredRecyclerViewAdapter(this, productList);
                productAdapter.setHasStableIds(true);
                productAdapter.setListener(new DuiHuanProductStaggeredRecyclerViewAdapter.ItemClickListener() {
                    @Override public void onItemClick(long productId) {
                        Intent intent = new Intent(DuiHuanZhuanQuActivity.this, DuiHuanProductDetailActivity.class);
                        // The clicked product id is passed to the detail screen as a long extra
                        // named productId.
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(productAdapter);
                rlEmptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            isLoadingMore = false;
        } else {
            if (isLoadingMore) {
                if (products != null && products.size() > 0) {
                    // For example, with 30 products shown and 12 arriving, start is 30 and
                    // notifyItemRangeInserted(30, 12) adds rows 30 to 41 without rebinding the
                    // first 30.
                    int start = productList.size();
                    productList.addAll(products);
                    productAdapter.notifyItemRangeInserted(start, products.size());
                }
                // An empty load-more page leaves the grid as it was and only clears the flag.
                isLoadingMore = false;
            } else {
                if (products != null && products.size() > 0) {
                    productList.clear();
                    productList.addAll(products);
                    productAdapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
