/*
 * Shows one product category's mall page: a rotating banner with a row of dots, a horizontal strip
 * of recommended products, and a two-column staggered grid of products loaded page by page.
 * onCreateView binds the views, reads the category from the arguments, installs each list's layout
 * manager and then fires requestMallData. Every successful response rebuilds the banner, dots and
 * strip, and hands its product page to updateProductGrid, which builds, replaces or extends the
 * grid. pageNum and loadingMore are shared by the refresh listeners, the request callback and
 * updateProductGrid, and together decide whether a page replaces the grid or is appended to it.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.MallData;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.ProductClassify;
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

/**
 * 商城分类子页面：轮播图、优选商品和商品瀑布流
 */
public class MallChildFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvProductClassifyName)
    public TextView tvProductClassifyName;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.pointRecycler)
    public RecyclerView pointRecycler;
    @BindView(R.id.llBannerLayout)
    public LinearLayout llBannerLayout;
    @BindView(R.id.recyclerYouPin)
    public RecyclerView recyclerYouPin;
    @BindView(R.id.llYouPinLayout)
    public LinearLayout llYouPinLayout;
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    /**
     * Returned by ButterKnife.bind; unbinding it in onDestroyView sets every bound view field back
     * to null.
     */
    public Unbinder unbinder;
    /**
     * Read from the "productClassify" argument; requestMallData sends its id as classifyId.
     */
    public ProductClassify productClassify;
    public ProductStaggeredRecyclerViewAdapter productAdapter;
    /**
     * Backing list of the grid, created on the first non-empty page and afterwards cleared and
     * refilled rather than reassigned.
     */
    public List<Product> productList;
    /**
     * One-based page index sent as pageNum; refresh resets it to 1 and load-more raises it before
     * the request.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * Set by load-more so that the next page is appended instead of replacing the grid; cleared by
     * updateProductGrid or onError.
     */
    public boolean loadingMore = false;
    public YouXuanRecyclerViewAdapter youXuanAdapter;
    public PointRecyclerViewAdapter pointAdapter;
    public MallData mallData;
    public List<LoopingPicture> loopingPictures;
    public List<Product> recommendProducts;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mall_child, container, false);
        // Binding comes first because every init call below reads the bound view fields.
        unbinder = ButterKnife.bind(this, root);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // requestMallData reads productClassify.getId(), so the fragment relies on being
            // created with this argument.
            productClassify = (ProductClassify) bundle.getSerializable("productClassify");
        }
        if (productClassify != null) {
            tvProductClassifyName.setText(productClassify.getName());
        }
        // Layout managers are installed before the request so they are in place whenever the
        // callback attaches adapters.
        initProductRecycler();
        initYouXuanRecycler();
        initPointLayoutManager();
        requestMallData();
        initRefreshLayout();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is how a late onSuccess and the banner null checks
        // recognise that the view is gone.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page timing is reported under a fixed page name, paired with onPageStart in onResume.
        StatService.onPageEnd(getActivity(), "MallChildFragment");
        // banner is null after onDestroyView, hence the check.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "MallChildFragment");
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    /**
     * 加载商城数据（轮播图、优选商品、商品列表）
     */
    public final void requestMallData() {
        // With pageNum 3 and pageSize 30 the request asks for the third batch of 30 products in
        // this category.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("classifyId", String.valueOf(productClassify.getId()));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        // A failed request leaves the current UI as it is. A failed load-more clears
        // loadingMore and steps pageNum back.
        apiClient.get2(params, ApiUrls.MALL_DATA, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(String response) {
                // The view may have been destroyed while the request was running; unbind has then
                // nulled recyclerView, so the response is dropped.
                if (recyclerView == null) {
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    // Any other status leaves the UI and the paging fields untouched.
                    if (result.getStatus() == 200) {
                        // getData is serialised back to JSON and parsed again so that it comes out
                        // typed as MallData.
                        mallData = new Gson().fromJson((new Gson().toJson(result.getData())), new TypeToken<MallData>() {
                        }.getType());
                        // If the data parses to null, loopingPictures and recommendProducts keep
                        // the previous response's lists.
                        if (mallData != null) {
                            loopingPictures = mallData.getLoopingPictureList();
                            recommendProducts = mallData.getRecommendProductList();
                        }
                        // The banner and its dots are rebuilt on every successful response, for
                        // refresh and load-more alike.
                        if (loopingPictures != null && !loopingPictures.isEmpty()) {
                            llBannerLayout.setVisibility(View.VISIBLE);
                            initBanner(loopingPictures);
                            initPointRecycler();
                        } else {
                            llBannerLayout.setVisibility(View.GONE);
                        }

                        if (recommendProducts != null && !recommendProducts.isEmpty()) {
                            llYouPinLayout.setVisibility(View.VISIBLE);
                            initYouXuanAdapter(recommendProducts);
                        } else {
                            llYouPinLayout.setVisibility(View.GONE);
                        }
                        // A null mallData passes null, which updateProductGrid treats the same as
                        // an empty page.
                        updateProductGrid(mallData != null ? mallData.getProductList() : null);
                    }
                }
            }
        });
    }

    /**
     * Called again on each successful response with the latest pictures; the click listener
     * captures that list, so click positions index into it.
     */
    public final void initBanner(final List<LoopingPicture> loopingPictures) {
        //不使用自带指示器，圆点由pointRecycler显示
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(loopingPictures);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pointAdapter != null) {
                    pointAdapter.setSelectedIndex(position);
                    pointAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A picture with a null or empty URL ignores the tap; otherwise its link address
                // opens in CommonWebActivity with its title and share data.
                String pictureUrl = loopingPictures.get(position).getPictureUrl();
                if (pictureUrl != null && !TextUtils.isEmpty(pictureUrl)) {
                    Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                    intent.putExtra("EXTRA_TITLE", loopingPictures.get(position).getPictureTitle());
                    intent.putExtra("EXTRA_URL", loopingPictures.get(position).getLinkAddress());
                    intent.putExtra("ACTIVITY_DETAIL", loopingPictures.get(position).getSharePictureContent());
                    intent.putExtra("SHARE_IMG_URL", loopingPictures.get(position).getSharePictureUrl());
                    intent.putExtra("SHARE_URL", loopingPictures.get(position).getShareUrl());
                    startActivity(intent);
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Loads each banner picture with Glide; the banner hands back the objects given to setImages,
     * so each path is a LoopingPicture.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            LoopingPicture loopingPicture = (LoopingPicture) path;
            String picUrl = loopingPicture.getPictureUrl();
            // The corner radius is 8 dp converted to pixels for the current screen.
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(imageView.getContext(), DensityUtils.dpToPx(8.0F));
            transformation.setCorners(false, false, false, false);
            // The bitmap is cached in memory and on disk, both original and transformed, and is
            // shown without a fade.
            Glide.with(imageView.getContext())
                    .asBitmap()
                    .load(picUrl)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(transformation)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    /**
     * Built after each successful response from the same list as the banner; index 0 is selected
     * to match the first banner page.
     */
    public final void initPointRecycler() {
        pointAdapter = new PointRecyclerViewAdapter(getActivity(), loopingPictures);
        pointAdapter.setSelectedIndex(0);
        pointRecycler.setAdapter(pointAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (banner == null) {
            return;
        }
        if (isVisibleToUser) {
            //相当于Fragment的onResume
            banner.startAutoPlay();
        } else {
            //相当于Fragment的onPause
            banner.stopAutoPlay();
        }
    }

    public final void initPointLayoutManager() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pointRecycler.setLayoutManager(mLinearLayoutManager);
    }

    public final void initRefreshLayout() {
        // Refresh starts again from page 1 without touching loadingMore; the header closes after
        // 1000 ms regardless of the request's outcome.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestMallData();
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page: after page 1, pageNum becomes 2, and onError
                // steps it back to 1. The footer closes after 1000 ms.
                loadingMore = true;
                pageNum++;
                requestMallData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }

    public final void initProductRecycler() {
        recyclerView.setHasFixedSize(true);

        // Two vertical columns; GAP_HANDLING_NONE stops the manager from moving items between
        // columns to fill gaps.
        final FullyStaggeredGridLayoutManager layoutManager = new FullyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, appended pages and refreshes appear without item animations.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(getActivity(), 10));
    }

    /**
     * Applies one page of products to the grid: the first non-empty page creates the list and the
     * adapter, a load-more page is appended, and any other page replaces the contents. A non-empty
     * grid shows recyclerView and hides scrollView; an empty result does the reverse.
     */
    public final void updateProductGrid(List<Product> recommendList) {
        // Both fields stay null until a non-empty page arrives, so empty first pages keep coming
        // back to this branch.
        if (productList == null && productAdapter == null) {
            if (recommendList != null && !recommendList.isEmpty()) {
                productList = new ArrayList<>();
                productList.addAll(recommendList);
                productAdapter = new ProductStaggeredRecyclerViewAdapter(getActivity(), productList);
                // Stable ids let RecyclerView match items to their views across
                // notifyDataSetChanged.
                productAdapter.setHasStableIds(true);
                productAdapter.setItemClickListener(new ProductStaggeredRecyclerViewAdapter.OnProductClickListener() {
                    @Override
                    public void onProductClick(long productId) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        intent.putExtra("productId", productId);
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(productAdapter);
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
            // The flag is cleared here too, so a load-more that arrives before any grid exists is
            // not carried over.
            loadingMore = false;
        } else {
            // Puts the grid adapter back if a different adapter, or none, is attached.
            if (recyclerView.getAdapter() != productAdapter) {
                recyclerView.setAdapter(productAdapter);
            }
            if (loadingMore) {
                if (recommendList != null && !recommendList.isEmpty()) {
                    // With 30 items shown and 30 new ones, items 30 to 59 are added and announced
                    // as range (30, 30). An empty page appends nothing and keeps the grid as it
                    // is.
                    int start = productList.size();
                    productList.addAll(recommendList);
                    productAdapter.notifyItemRangeInserted(start, recommendList.size());
                }
                loadingMore = false;
            } else {
                // Refresh or first reload: productList is cleared and refilled, then the whole
                // grid is redrawn.
                if (recommendList != null && !recommendList.isEmpty()) {
                    productList.clear();
                    productList.addAll(recommendList);
                    productAdapter.notifyDataSetChanged();
                    scrollView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty page here hides the grid but leaves productList holding its old
                    // contents.
                    recyclerView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void initYouXuanRecycler() {
        // Horizontal strip whose gaps of 15 dp come from SpacesItemDecoration.
        recyclerYouPin.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerYouPin.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Gives each strip item a left gap, and the last item a right gap as well: with three
     * products, positions 0 and 1 get only the left gap and position 2 gets both. The last
     * position is taken from the fragment's current recommendProducts.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == recommendProducts.size() - 1) {
                outRect.left = space;
                outRect.right = space;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = space;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    public final void initYouXuanAdapter(List<Product> recommendProduct) {
        // A new adapter is created on each successful response with that response's list.
        youXuanAdapter = new YouXuanRecyclerViewAdapter(getActivity(), recommendProduct);
        recyclerYouPin.setAdapter(youXuanAdapter);
    }
}
