/*
 * Shows the mall home screen: a large picture carousel, a promotion banner, an icon grid and six
 * horizontal product rows, all filled from one aggregation request. onCreateView binds the views
 * and sets up the grid, rows, pull-to-refresh and section clicks. It also posts a task that calls
 * loadData at once and then every 5 seconds. Each successful response feeds the carousel and
 * banner methods, the six update methods and then buildIcons; the update methods create a row's
 * list and adapter on its first non-empty data and refill them in place after that. A background
 * CountDownThread lowers the countdown seconds of the flash-sale products once per second under a
 * lock on their list. App-bar offset, resume, pause and visibility callbacks start and stop the
 * carousel loop and post the current picture on EventBus.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.MallActivityBanner;
import com.telvavio.yuyueba.app.model.MallAggregation;
import com.telvavio.yuyueba.app.model.MallIcon;
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.homepage.GreenHandTeachWebActivity;
import app.util.AppDatabase;
import app.util.PreferenceHelper;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.Alignment;
import app.banner.listener.BannerLoader;
import app.banner.PageTransform;
import app.banner.listener.OnItemSelectedListener;
import app.banner.listener.OnListLoadedListener;
import app.banner.model.LabeledItem;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.telvavio.yuyueba.app.widget.revealbanner.LoopLayout;
import com.telvavio.yuyueba.app.widget.revealbanner.view.BannerBgContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnListLoadedListener so it can be handed to the carousel as its item-click listener,
 * and OnOffsetChangedListener so collapsing the app bar can pause the carousel; the offset
 * listener is registered only between onResume and onPause.
 */
public class MallHomePageFragment extends Fragment implements OnListLoadedListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView calls unbind, which sets
     * the bound view fields back to null.
     */
    public Unbinder unbinder;

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;

    // 用户信息
    public UserBean userBean;

    // 滚动容器
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;

    // 刷新组件
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    // 页码
    public int pageNum = 1;

    // icons布局框
    @BindView(R.id.iconsRecyclerView)
    public RecyclerView iconsRecyclerView;
    /**
     * Replaced by a new adapter on every successful load in buildIcons rather than updated in
     * place, because the set of icons can differ between responses.
     */
    public IconsGridRecyclerViewAdapter iconsAdapter;

    @BindView(R.id.llXianShiQiangGouLayout)
    public LinearLayout llXianShiQiangGouLayout;
    @BindView(R.id.rlXianShiQiangGouLayout)
    public RelativeLayout rlXianShiQiangGouLayout;
    @BindView(R.id.rlYiYuanGouLayout)
    public RelativeLayout rlYiYuanGouLayout;
    @BindView(R.id.rlJinRiTeJiaLayout)
    public RelativeLayout rlJinRiTeJiaLayout;
    @BindView(R.id.rlTuiGuangZhuanLayout)
    public RelativeLayout rlTuiGuangZhuanLayout;
    @BindView(R.id.rlDuiHuanLayout)
    public RelativeLayout rlDuiHuanLayout;
    @BindView(R.id.rlZengPinLayout)
    public RelativeLayout rlZengPinLayout;

    // 倒计时
    public volatile boolean countDownActive = false;
    /**
     * Kept so that updateXianShiQiangGou starts one ticking thread; a new one is made only when
     * this is null or, on a later refill, when the previous thread has already left its loop.
     */
    public CountDownThread countDownThread;

    // 商城首页聚合接口
    public MallAggregation mallAggregation;

    // 是否允许轮播图流转
    public boolean loopEnabled = true;

    // 是否在滑动范围
    public boolean bannerOnScreen = true;

    @BindView(R.id.flPromoteBannerLayout)
    public FrameLayout flPromoteBannerLayout;

    // 推广轮播图
    @BindView(R.id.promoteBanner)
    public Banner promoteBanner;
    @BindView(R.id.promotePointRecycler)
    public RecyclerView promotePointRecycler;
    /**
     * Recreated by setupActivityPoints on every load that carries activity banners, with the first
     * point selected.
     */
    public ActivityPointRecyclerViewAdapter activityPointAdapter;

    // 首页大轮播图
    public LoopingPicture currentLoopingPicture;
    /**
     * Overwritten only when a response carries a non-empty picture list, so a later empty list
     * keeps the previous pictures on screen.
     */
    public List<LoopingPicture> loopingPictures;
    @BindView(R.id.flBannerLayout)
    public FrameLayout flBannerLayout;
    @BindView(R.id.banner_bg_container)
    public BannerBgContainer bannerBgContainer;
    @BindView(R.id.loop_layout)
    public LoopLayout loopLayout;
    public PointRecyclerViewAdapter loopPointAdapter;

    // 活动轮播图
    public List<MallActivityBanner> activityBanners;

    // 限时抢购数组
    @BindView(R.id.xianShiQiangGouRecyclerView)
    public RecyclerView xianShiQiangGouRecyclerView;
    /**
     * Shared with CountDownThread: the refill in updateXianShiQiangGou and the ticking loop both
     * lock on this list object, so it has to stay the same instance once created for that lock to
     * keep them apart.
     */
    public List<Product> xianShiQiangGouProducts;
    /**
     * Notified from the UI thread both by the refill code and by the Runnable that CountDownThread
     * posts each second.
     */
    public XianShiQiangGouRecyclerViewAdapter xianShiQiangGouAdapter;

    // 一元购数组
    @BindView(R.id.rlYiYuanGouRecyclerView)
    public RecyclerView yiYuanGouRecyclerView;
    public List<Product> yiYuanGouProducts;
    public YiYuanGouRecyclerViewAdapter yiYuanGouAdapter;

    // 今日特价数组
    @BindView(R.id.rlJinRiTeJiaRecyclerView)
    public RecyclerView jinRiTeJiaRecyclerView;
    public List<Product> jinRiTeJiaProducts;
    public JinRiTeJiaRecyclerViewAdapter jinRiTeJiaAdapter;

    // 推广赚数组
    @BindView(R.id.rlTuiGuangZhuanRecyclerView)
    public RecyclerView tuiGuangZhuanRecyclerView;
    public List<Product> tuiGuangZhuanProducts;
    public TuiGuangZhuanRecyclerViewAdapter tuiGuangZhuanAdapter;

    // 兑换专区数组
    @BindView(R.id.rlDuiHuanRecyclerView)
    public RecyclerView duiHuanRecyclerView;
    public List<Product> duiHuanProducts;
    public DuiHuanRecyclerViewAdapter duiHuanAdapter;

    // 赠品专区数组
    @BindView(R.id.rlZengPinRecyclerView)
    public RecyclerView zengPinRecyclerView;
    public List<Product> zengPinProducts;
    public ZengPinRecyclerViewAdapter zengPinAdapter;

    /**
     * Lays the icons out five per row in a vertical grid; with nested scrolling off, the grid
     * takes no part in nested scrolling inside the scroll view. The adapter is attached later, by
     * buildIcons.
     */
    public final void initIconsGrid() {
        iconsRecyclerView.setNestedScrollingEnabled(false);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(), 5);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        iconsRecyclerView.setLayoutManager(layoutManager);
    }

    // 单击事件
    public final void initClickListeners() {
        // 限时抢购
        llXianShiQiangGouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each section header opens its own full-list activity; the icon grid reaches the
                // same activities through codes 1 to 6 in buildIcons.
                Intent intent = new Intent(getActivity(), XianShiQiangGouActivity.class);
                startActivity(intent);
            }
        });

        // 一元购
        rlYiYuanGouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YiYuanGouActivity.class);
                startActivity(intent);
            }
        });

        // 今日特价
        rlJinRiTeJiaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JinRiTeJiaActivity.class);
                startActivity(intent);
            }
        });

        // 推广赚
        rlTuiGuangZhuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TuiGuangZhuanActivity.class);
                startActivity(intent);
            }
        });

        // 兑换专区
        rlDuiHuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DuiHuanZhuanQuActivity.class);
                startActivity(intent);
            }
        });

        // 赠品专区
        rlZengPinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ZengPinZhuanQuActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Configures the six product rows once, right after binding; adapters are attached later by
     * the update methods when data first arrives.
     */
    public final void initRecyclerViews() {
        xianShiQiangGouRecyclerView.setNestedScrollingEnabled(false);
        yiYuanGouRecyclerView.setNestedScrollingEnabled(false);
        jinRiTeJiaRecyclerView.setNestedScrollingEnabled(false);
        tuiGuangZhuanRecyclerView.setNestedScrollingEnabled(false);
        duiHuanRecyclerView.setNestedScrollingEnabled(false);
        zengPinRecyclerView.setNestedScrollingEnabled(false);

        // Spacing and span count differ per row. For this row, with offset 7 dp and spanCount 3,
        // positions 0, 3 and 6 get no left gap, while positions 1, 2, 4 and 5 get 7 dp on their
        // left.
        xianShiQiangGouRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(7.0F), 3));
        yiYuanGouRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(10.0F), 2));
        jinRiTeJiaRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(5.0F), 3));
        tuiGuangZhuanRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(12.0F), 4));
        duiHuanRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(10.0F), 2));
        zengPinRecyclerView.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(10.0F), 2));

        // 网格
        FullyGridLayoutManager layoutManager1 = new FullyGridLayoutManager(getActivity(), 1);
        // One span laid out horizontally gives a single side-scrolling line of products; each row
        // builds its own manager because a RecyclerView cannot share a layout manager with
        // another.
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        xianShiQiangGouRecyclerView.setLayoutManager(layoutManager1);

        // 网格
        FullyGridLayoutManager layoutManager2 = new FullyGridLayoutManager(getActivity(), 1);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        yiYuanGouRecyclerView.setLayoutManager(layoutManager2);

        // 网格
        FullyGridLayoutManager layoutManager3 = new FullyGridLayoutManager(getActivity(), 1);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        jinRiTeJiaRecyclerView.setLayoutManager(layoutManager3);

        // 网格
        FullyGridLayoutManager layoutManager4 = new FullyGridLayoutManager(getActivity(), 1);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        tuiGuangZhuanRecyclerView.setLayoutManager(layoutManager4);

        // 网格
        FullyGridLayoutManager layoutManager5 = new FullyGridLayoutManager(getActivity(), 1);
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        duiHuanRecyclerView.setLayoutManager(layoutManager5);

        // 网格
        FullyGridLayoutManager layoutManager6 = new FullyGridLayoutManager(getActivity(), 1);
        layoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        zengPinRecyclerView.setLayoutManager(layoutManager6);
    }

    // 初始化刷新布局
    public final void initRefreshLayout(){
        // Load-more is turned off, so a pull-down is the only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Every successful load increments pageNum, so a refresh has to reset it for the
                // request to ask for page 1 again.
                pageNum = 1;

                // 加载数据
                loadData();

                // Ends the refresh indicator after 1000 ms without waiting for the asynchronous
                // request; a slower response still fills the page when it arrives.
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    // 更新推广赚布局
    public final void updateTuiGuangZhuan(List<Product> products) {
        // The first non-empty list creates a private copy and the adapter over it. Later calls
        // clear and refill that same list and notify. Null or empty input changes nothing, so the
        // row keeps its previous products. If the first calls bring nothing, list and adapter stay
        // null and creation is tried again next time.
        if (tuiGuangZhuanProducts == null && tuiGuangZhuanAdapter == null) {

            if (products != null && !products.isEmpty()) {
                tuiGuangZhuanProducts = new ArrayList<>();
                tuiGuangZhuanProducts.addAll(products);

                tuiGuangZhuanAdapter = new TuiGuangZhuanRecyclerViewAdapter(getActivity(), tuiGuangZhuanProducts);

                if (tuiGuangZhuanRecyclerView != null) {
                    tuiGuangZhuanRecyclerView.setAdapter(tuiGuangZhuanAdapter);
                }
            }
        } else {
            if (products != null && !products.isEmpty()) {
                tuiGuangZhuanProducts.clear();
                tuiGuangZhuanProducts.addAll(products);

                // The adapter was built over this same list object, so refilling it in place and
                // notifying is enough; no new adapter is needed.
                tuiGuangZhuanAdapter.notifyDataSetChanged();

                if (tuiGuangZhuanRecyclerView != null) {
                    // Made visible again on refill in case the row view was hidden elsewhere; the
                    // creation branch leaves visibility as the layout set it.
                    tuiGuangZhuanRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Builds a fresh icon list on each call. Codes 1 to 6 appear, in that order, only when the
     * matching product list is non-empty, and codes 7 to 10 are always appended. Example: if only
     * the special-price and gift lists have items, the grid holds codes 1, 5, 7, 8, 9 and 10,
     * which is six icons: one full row of five and a second row of one.
     */
    public final void buildIcons(MallAggregation mallAggregation) {
        List<MallIcon> mallIcons = new ArrayList<>();
        if (mallAggregation.getSpecialPriceProductList() != null && !mallAggregation.getSpecialPriceProductList().isEmpty()) {
            MallIcon icon1 = new MallIcon(1, R.drawable.mall_icon_xsqg, "限时抢购");
            mallIcons.add(icon1);
        }

        if (mallAggregation.getSpecialProductList() != null && !mallAggregation.getSpecialProductList().isEmpty()) {
            MallIcon icon2 = new MallIcon(2, R.drawable.mall_icon_jrtj, "今日特价");
            mallIcons.add(icon2);
        }

        if (mallAggregation.getPurchaseProductList() != null && !mallAggregation.getPurchaseProductList().isEmpty()) {
            MallIcon icon3 = new MallIcon(3, R.drawable.mall_icon_yyg, "一元购");
            mallIcons.add(icon3);
        }

        if (mallAggregation.getPromoteProductList() != null && !mallAggregation.getPromoteProductList().isEmpty()) {
            MallIcon icon4 = new MallIcon(4, R.drawable.mall_icon_tgz, "推广赚");
            mallIcons.add(icon4);
        }

        if (mallAggregation.getGiftProductList() != null && !mallAggregation.getGiftProductList().isEmpty()) {
            MallIcon icon5 = new MallIcon(5, R.drawable.mall_icon_zpzq, "赠品专区");
            mallIcons.add(icon5);
        }

        if (mallAggregation.getExchangeProductList() != null && !mallAggregation.getExchangeProductList().isEmpty()) {
            MallIcon icon6 = new MallIcon(6, R.drawable.mall_icon_dhzq, "兑换专区");
            mallIcons.add(icon6);
        }

        MallIcon icon7 = new MallIcon(7, R.drawable.mall_icon_hyzq, "会员专区");
        mallIcons.add(icon7);

        MallIcon icon8 = new MallIcon(8, R.drawable.mall_icon_yxbk, "优选爆款");
        mallIcons.add(icon8);

        MallIcon icon9 = new MallIcon(9, R.drawable.mall_icon_xsjc, "新手教程");
        mallIcons.add(icon9);

        MallIcon icon10 = new MallIcon(10, R.drawable.mall_icon_fenlei, "分类");
        mallIcons.add(icon10);

        // The adapter reports only the numeric code of the tapped icon, so the switch below must
        // keep the same numbers used when the icons were created above.
        iconsAdapter = new IconsGridRecyclerViewAdapter(getActivity(), mallIcons);
        iconsAdapter.setListener(new IconsGridRecyclerViewAdapter.OnIconClickListener() {
            @Override
            public void onItemClick(int code) {
                // Codes 7 and 8 open no screen here; they post a map whose event key names the
                // jump, for an EventBus subscriber to handle. The remaining codes start activities
                // directly.
                switch (code) {
                    case 7:
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("event", "JumpHuiYuanZhuanQu");

                        EventBus.getDefault().post(map1);
                        break;
                    case 9:
                        String url;

                        // The login flag is read again at click time; when it is set, the user id
                        // comes from userBean as last loaded, otherwise the query carries an empty
                        // userId value.
                        boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
                        if (isLogin) {

                            url = "https://www.mallapp.example/new/XScourse/list.html?userId=" + userBean.getUserId();

                        } else {
                            url = "https://www.mallapp.example/new/XScourse/list.html" + "?userId=";
                        }

                        Intent teach = new Intent(getActivity(), GreenHandTeachWebActivity.class);
                        teach.putExtra("EXTRA_TITLE", "新手教程");
                        teach.putExtra("EXTRA_URL",url);
                        // Sharing is turned off for the tutorial page, while title and URL travel
                        // as the extras that the web activity reads.
                        teach.putExtra("EXTRA_SHARE", false);
                        startActivity(teach);
                        break;
                    case 2:
                        Intent jinRiTeJia = new Intent(getActivity(), JinRiTeJiaActivity.class);
                        startActivity(jinRiTeJia);
                        break;
                    case 5:
                        Intent zengPinZhuanqu = new Intent(getActivity(), ZengPinZhuanQuActivity.class);
                        startActivity(zengPinZhuanqu);
                        break;
                    case 4:
                        Intent tuiGuangZhuan = new Intent(getActivity(), TuiGuangZhuanActivity.class);
                        startActivity(tuiGuangZhuan);
                        break;
                    case 6:
                        Intent duiHuanZhuanqu = new Intent(getActivity(), DuiHuanZhuanQuActivity.class);
                        startActivity(duiHuanZhuanqu);
                        break;
                    case 3:
                        Intent yiYuangGou = new Intent(getActivity(), YiYuanGouActivity.class);
                        startActivity(yiYuangGou);
                        break;
                    case 1:
                        Intent xianShiQiangGou = new Intent(getActivity(), XianShiQiangGouActivity.class);
                        startActivity(xianShiQiangGou);
                        break;
                    case 10:
                        Intent fenlei = new Intent(getActivity(), SmallProductAsTypeActivity.class);
                        startActivity(fenlei);
                        break;
                    case 8:
                        Map<String, Object> map2 = new HashMap<>();
                        map2.put("event", "JumpYouXuanBaoKuan");

                        EventBus.getDefault().post(map2);
                        break;
                    default:
                        break;
                }
            }
        });
        if (iconsRecyclerView != null) {
            iconsRecyclerView.setAdapter(iconsAdapter);
        }
    }

    // 更新兑换专区布局
    public final void updateDuiHuan(List<Product> products) {
        // Same create-once-then-refill rule as the promotion row: null or empty data leaves the
        // row showing its last products.
        if (duiHuanProducts == null && duiHuanAdapter == null) {

            if (products != null && !products.isEmpty()) {
                duiHuanProducts = new ArrayList<>();
                duiHuanProducts.addAll(products);

                duiHuanAdapter = new DuiHuanRecyclerViewAdapter(getActivity(), duiHuanProducts);

                if (duiHuanRecyclerView != null) {
                    duiHuanRecyclerView.setAdapter(duiHuanAdapter);
                }
            }
        } else {
            if (products != null && !products.isEmpty()) {
                duiHuanProducts.clear();
                duiHuanProducts.addAll(products);

                duiHuanAdapter.notifyDataSetChanged();

                if (duiHuanRecyclerView != null) {
                    duiHuanRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 更新赠品专区布局
    public final void updateZengPin(List<Product> products) {
        // Same create-once-then-refill rule as the other rows; empty data does not hide this row.
        if (zengPinProducts == null && zengPinAdapter == null) {

            if (products != null && !products.isEmpty()) {
                zengPinProducts = new ArrayList<>();
                zengPinProducts.addAll(products);

                zengPinAdapter = new ZengPinRecyclerViewAdapter(getActivity(), zengPinProducts);

                if (zengPinRecyclerView != null) {
                    zengPinRecyclerView.setAdapter(zengPinAdapter);
                }
            }
        } else {
            if (products != null && !products.isEmpty()) {
                zengPinProducts.clear();
                zengPinProducts.addAll(products);

                zengPinAdapter.notifyDataSetChanged();

                if (zengPinRecyclerView != null) {
                    zengPinRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 更新限时抢购布局
    public final void updateXianShiQiangGou(List<Product> products) {
        // Unlike the other rows, empty data here hides the whole section and clears
        // countDownActive, which makes a running CountDownThread leave its loop at its next check,
        // within about a second.
        if (xianShiQiangGouProducts == null && xianShiQiangGouProducts == null) {

            if (products == null || products.isEmpty()) {
                if (llXianShiQiangGouLayout != null) {

                    llXianShiQiangGouLayout.setVisibility(View.GONE);
                }

                countDownActive = false;
            } else {
                // The adapter and the countdown thread both work on this copy, so ticking never
                // changes the list held by the aggregation response.
                xianShiQiangGouProducts = new ArrayList<>();
                xianShiQiangGouProducts.addAll(products);

                xianShiQiangGouAdapter = new XianShiQiangGouRecyclerViewAdapter(getActivity(), xianShiQiangGouProducts);
                if (xianShiQiangGouRecyclerView != null) {
                    xianShiQiangGouRecyclerView.setAdapter(xianShiQiangGouAdapter);
                }

                // 开始倒计时
                if (countDownThread == null) {
                    // 开启倒计时线程
                    countDownThread = new CountDownThread();
                    // The flag is set before start so that the new thread's while check does not
                    // find it false and exit at once.
                    countDownActive = true;
                    countDownThread.start();
                }

                if (llXianShiQiangGouLayout != null) {
                    llXianShiQiangGouLayout.setVisibility(View.VISIBLE);
                }

                countDownActive = true;
            }
        } else {
            if (products == null || products.isEmpty()) {
                if (llXianShiQiangGouLayout != null) {
                    llXianShiQiangGouLayout.setVisibility(View.GONE);
                }

                countDownActive = false;
            } else {
                // Locks the same list object that CountDownThread iterates, so a refill cannot
                // interleave with a tick and leave the list half-replaced.
                synchronized (xianShiQiangGouProducts) {
                    xianShiQiangGouProducts.clear();
                    xianShiQiangGouProducts.addAll(products);
                }

                // Runs outside the lock: the ticking thread takes the lock only for its decrement
                // pass, so this does not block behind it for long.
                xianShiQiangGouAdapter.notifyDataSetChanged();

                if (xianShiQiangGouRecyclerView != null) {
                    xianShiQiangGouRecyclerView.setVisibility(View.VISIBLE);
                }

                if (llXianShiQiangGouLayout != null) {
                    llXianShiQiangGouLayout.setVisibility(View.VISIBLE);
                }

                countDownActive = true;
                // A Java thread cannot be started twice, so if an earlier empty response made the
                // old thread exit, a new one is created here. While the old one is still alive it
                // keeps running, and no second thread is started.
                if (countDownThread == null || !countDownThread.isAlive()) {
                    countDownThread = new CountDownThread();
                    countDownThread.start();
                }
            }
        }
    }

    // 更新今日特价布局
    public final void updateJinRiTeJia(List<Product> products) {
        if (jinRiTeJiaProducts == null && jinRiTeJiaAdapter == null) {
            if (products != null && !products.isEmpty()) {
                jinRiTeJiaProducts = new ArrayList<>();
                jinRiTeJiaProducts.addAll(products);

                jinRiTeJiaAdapter = new JinRiTeJiaRecyclerViewAdapter(getActivity(), jinRiTeJiaProducts);

                if (jinRiTeJiaRecyclerView != null) {
                    jinRiTeJiaRecyclerView.setAdapter(jinRiTeJiaAdapter);
                }
            }
        } else {
            if (products != null && !products.isEmpty()) {
                jinRiTeJiaProducts.clear();
                jinRiTeJiaProducts.addAll(products);

                jinRiTeJiaAdapter.notifyDataSetChanged();

                if (jinRiTeJiaRecyclerView != null) {
                    jinRiTeJiaRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    // 更新一元购布局
    public final void updateYiYuanGou(List<Product> products) {
        if (yiYuanGouProducts == null && yiYuanGouAdapter == null) {

            if (products != null && !products.isEmpty()) {
                yiYuanGouProducts = new ArrayList<>();
                yiYuanGouProducts.addAll(products);

                yiYuanGouAdapter = new YiYuanGouRecyclerViewAdapter(getActivity(), yiYuanGouProducts);

                if (yiYuanGouRecyclerView != null) {
                    yiYuanGouRecyclerView.setAdapter(yiYuanGouAdapter);
                }
            }
        } else {
            if (products != null && !products.isEmpty()) {
                yiYuanGouProducts.clear();
                yiYuanGouProducts.addAll(products);

                yiYuanGouAdapter.notifyDataSetChanged();

                if (yiYuanGouRecyclerView != null) {
                    yiYuanGouRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends userId only when the saved login flag is true and a stored user exists, along with the
     * current pageNum; the response updates every section of the page at once.
     */
    public final void loadData() {
        final ApiClient apiClient = new ApiClient(getActivity());

        Map<String, String> params = new HashMap<>();

        boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
        if (isLogin) {
            userBean = AppDatabase.getUser(getActivity());
            if (null != userBean) {
                params.put("userId", userBean.getUserId());
            }
        }

        // Sent on every call; the auto-refresh task and the pull-to-refresh both come through here
        // with whatever value pageNum holds at that moment.
        params.put("pageNum", String.valueOf(pageNum));

        apiClient.get2(params, ApiUrls.MALL_AGGREGATION, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                // Anything other than a status of 200 with non-null data, including JSON that
                // parses to null, is dropped silently: no view changes and pageNum is not
                // advanced.
                Result resultObject = new Gson().fromJson(response, Result.class);
                if (null != resultObject && resultObject.getStatus() == 200 && null != resultObject.getData()) {

                    // The envelope's data is turned back into JSON text and parsed again, this
                    // time into a typed MallAggregation.
                    mallAggregation = new Gson().fromJson(new Gson().toJson(resultObject.getData()), new TypeToken<MallAggregation>() {
                    }.getType());

                    if (mallAggregation != null) {
                        if (mallAggregation.getLoopingPictureList() != null && !mallAggregation.getLoopingPictureList().isEmpty()) {
                            loopingPictures = mallAggregation.getLoopingPictureList();
                        }

                        if (mallAggregation.getActivityBannerList() != null && !mallAggregation.getActivityBannerList().isEmpty()) {
                            activityBanners = mallAggregation.getActivityBannerList();
                        }
                    }

                    // 展示首页大轮播图
                    if (loopingPictures != null && !loopingPictures.isEmpty()) {
                        // The carousel is filled only when the frame is bound; showLoopBanners can
                        // still skip the rebuild through its own guards.
                        if (flBannerLayout != null) {
                            flBannerLayout.setVisibility(View.VISIBLE);

                            showLoopBanners(loopingPictures);
                        }
                    } else {
                        if (flBannerLayout != null) {
                            flBannerLayout.setVisibility(View.GONE);
                        }
                    }

                    // 展示活动推广轮播图
                    if (activityBanners != null && !activityBanners.isEmpty()) {
                        if (flPromoteBannerLayout != null) {
                            flPromoteBannerLayout.setVisibility(View.VISIBLE);

                            // The promotion banner is reconfigured, and its point adapter rebuilt,
                            // on every load that carries activity banners, not only the first.
                            showPromoteBanners(activityBanners);

                            setupActivityPoints();
                        }
                    } else {
                        if (flPromoteBannerLayout != null) {
                            flPromoteBannerLayout.setVisibility(View.GONE);
                        }
                    }

                    // The six rows are updated from their own lists, the flash-sale row last;
                    // buildIcons then runs on the same response, so the grid matches the rows just
                    // shown.
                    updateYiYuanGou(mallAggregation.getPurchaseProductList());

                    updateJinRiTeJia(mallAggregation.getSpecialProductList());

                    updateTuiGuangZhuan(mallAggregation.getPromoteProductList());

                    updateDuiHuan(mallAggregation.getExchangeProductList());

                    updateZengPin(mallAggregation.getGiftProductList());

                    updateXianShiQiangGou(mallAggregation.getSpecialPriceProductList());

                    buildIcons(mallAggregation);

                    // Advances only after a successful status-200 response. With the 5-second auto
                    // refresh, the first load sends pageNum 1, the next sends 2 and so on, until a
                    // pull-to-refresh resets it to 1.
                    ++pageNum;
                }
            }

            // Failures are ignored: the page keeps its last data and pageNum stays the same, so
            // the next timer tick asks for the same page again.
            @Override
            public void onError(String msg) {
            }
        });
    }

    // 每5秒重新加载一次数据
    public Runnable autoRefreshTask = new Runnable() {
        // Reposts itself after each call, so loadData runs every 5000 ms for as long as the task
        // stays queued on handler; each run starts a new request whether or not the previous one
        // has answered.
        @Override
        public void run() {

            loadData();

            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that builds the
     * fragment; autoRefreshTask runs on that thread.
     */
    public Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mall_home_page, container, false);
        // Binding has to happen before the init calls below, because all of them use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);

        // Loaded here so that userBean is usually set before the first tutorial tap; loadData
        // refreshes it again when the login flag is set.
        userBean = AppDatabase.getUser(getActivity());

        // Posted rather than called, so the first loadData runs after onCreateView has returned
        // the view; after that the task keeps repeating itself.
        handler.post(autoRefreshTask);

        initIconsGrid();
        initRecyclerViews();
        initRefreshLayout();
        initClickListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // 关闭倒计时
        countDownActive = false;

        // The countdown flag is cleared first; the thread sees it at its next loop check, after at
        // most one more sleep.
        unbinder.unbind();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Example: with a 600 px tall background, an offset of -601 counts as off
        // screen and stops the loop, while -600 still counts as on screen.
        if((Math.abs(verticalOffset)> bannerBgContainer.getMeasuredHeight())){
            bannerOnScreen = false;

            if (loopLayout != null) {

                if (loopLayout.isRunning()) {
                    loopLayout.stopLoop();
                }
            }

            // Posted on every offset callback past the threshold, not only once, so subscribers
            // get one event per scroll step while the carousel is hidden.
            Map<String, Object> map = new HashMap<>();
            map.put("event", "MallHomeChildScrollChange");

            EventBus.getDefault().post(map);
        } else {
            bannerOnScreen = true;
            if (getUserVisibleHint()) {
                if (currentLoopingPicture != null) {
                    // Reposting the current picture when the carousel comes back into view lets
                    // subscribers show that picture's state again.
                    EventBus.getDefault().post(currentLoopingPicture);
                }

                if (loopLayout != null) {

                    if (!loopLayout.isRunning()) {
                        loopLayout.startLoop();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "MallHomePageFragment");

        // Removed while paused so that offset changes cannot restart the loop in the background;
        // onResume adds the listener back.
        appBarLayout.removeOnOffsetChangedListener(this);

        // Called without a null check, so it relies on the view still being bound when onPause
        // runs.
        loopLayout.stopLoop();

        if (promoteBanner != null) {
            promoteBanner.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, under the same page name.
        StatService.onPageStart(getActivity(), "MallHomePageFragment");

        appBarLayout.addOnOffsetChangedListener(this);

        // When the fragment is hidden, only the listener is registered and loopEnabled is cleared,
        // which also makes showLoopBanners skip its rebuild; nothing is started.
        if (!getUserVisibleHint()) {
            loopEnabled = false;

            return;
        }

        // A running loop is stopped and then started again, so resuming always begins a fresh
        // cycle; a loop that is not running is simply started. Nothing starts while the carousel
        // is scrolled off screen.
        if (loopLayout != null && bannerOnScreen) {
            if (loopLayout.isRunning()) {
                loopLayout.stopLoop();
            }

            if (!loopLayout.isRunning()) {
                loopLayout.startLoop();
            }
        }

        if (promoteBanner != null) {
            promoteBanner.startAutoPlay();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (promoteBanner != null) {
            if (isVisibleToUser) {
                promoteBanner.startAutoPlay();
            } else {
                promoteBanner.startAutoPlay();
            }
        }

        // Visibility can change before the view exists or after unbinding, so with no bound
        // carousel there is nothing to start or stop.
        if (loopLayout == null) {
            return;
        }

        if (getUserVisibleHint()) {
            // Setting loopEnabled back to true lets the next showLoopBanners call rebuild the
            // carousel with fresh data.
            loopEnabled = true;

            if (bannerOnScreen && !loopLayout.isRunning()) {
                if (currentLoopingPicture != null) {
                    EventBus.getDefault().post(currentLoopingPicture);
                }

                loopLayout.startLoop();
            }

        } else {
            // Clearing loopEnabled makes later loads skip the carousel rebuild until the fragment
            // becomes visible again.
            loopEnabled = false;

            loopLayout.stopLoop();
        }
    }

    /**
     * Runs on each load that carries activity banners; BannerImageLoader draws the items, so every
     * entry in banners has to be a MallActivityBanner.
     */
    public final void showPromoteBanners(final List<MallActivityBanner> banners) {
        promoteBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);

        promoteBanner.setImageLoader(new BannerImageLoader());
        promoteBanner.setImages(banners);

        promoteBanner.setBannerAnimation(Transformer.DepthPage);

        //设置轮播时间
        promoteBanner.isAutoPlay(true);
        // Pages turn every 3000 ms, and the DepthPage animation is applied on each turn.
        promoteBanner.setDelayTime(3000);

        promoteBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (loopPointAdapter != null) {
                    loopPointAdapter.setSelectedIndex(position);
                    loopPointAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        promoteBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Only banners with a non-empty image URL open the promotion screen. The whole
                // banner object travels as an extra, and the cast throws at runtime if
                // MallActivityBanner does not implement Serializable.
                if (banners.get(position).getActivityBannerImageUrl() != null && !TextUtils.isEmpty(banners.get(position).getActivityBannerImageUrl())) {
                    Intent intent = new Intent(getActivity(), MallPromoteActivity.class);
                    intent.putExtra("mallActivityBanner", (Serializable) banners.get(position));
                    startActivity(intent);
                }
            }
        });

        // start applies the images, loader, animation and delay set above, so it has to come after
        // them.
        promoteBanner.start();
    }

    /**
     * Builds the point adapter over the same activityBanners list that the banner shows, with
     * point 0 selected to match the banner's first page.
     */
    public final void setupActivityPoints() {
        activityPointAdapter = new ActivityPointRecyclerViewAdapter(getActivity(), activityBanners);
        activityPointAdapter.setSelectedPosition(0);

        if (promotePointRecycler != null) {
            promotePointRecycler.setAdapter(activityPointAdapter);
        }
    }

    /**
     * Skips the rebuild while the carousel is off screen or loopEnabled is false. It then clears
     * loopEnabled, so repeated timer loads do not set the carousel up again until
     * setUserVisibleHint(true) enables it.
     */
    public final void showLoopBanners(List<LoopingPicture> pictures) {
        if (!bannerOnScreen) return;
        if (!loopEnabled) return;

        loopEnabled = false;

        // Pages change every 3000 ms, and each transition takes 400 ms.
        loopLayout.setLoop_ms(3 * 1000);
        loopLayout.setLoop_duration(400);
        loopLayout.setScaleAnimation(true);
        loopLayout.setLoop_style(PageTransform.Empty);
        loopLayout.setIndicatorLocation(Alignment.Center);
        loopLayout.init(getActivity());

        ArrayList<LabeledItem> array = new ArrayList<>();
        List<Object> urls = new ArrayList<Object>();
        // Every picture becomes a labelled item, but only non-empty background URLs are collected,
        // so urls can end up shorter than array.
        for (int i = 0; i < pictures.size(); i++) {
            array.add(new LabeledItem(pictures.get(i), pictures.get(i).getPictureTitle()));

            if (pictures.get(i).getBackgroundImageUrl() != null && !TextUtils.isEmpty(pictures.get(i).getBackgroundImageUrl())) {
                urls.add(pictures.get(i).getBackgroundImageUrl());
            }
        }

        loopLayout.setOnLoadImageViewListener(new BannerLoader() {

            @Override
            public void loadImage(ImageView imageView, Object item) {
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(imageView.getContext(), DensityUtils.dpToPx(imageView.getContext(), 8.0F));
                transformation.setCorners(false, false, false, false);
                LoopingPicture picture = (LoopingPicture) item;
                // Loads pictureUrl as a bitmap with memory caching and full disk caching and no
                // animation, so later carousel cycles reuse the cached image.
                Glide.with(imageView.getContext()).asBitmap().load(picture.getPictureUrl())
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(imageView);
            }
        });

        loopLayout.setOnBannerChangeListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selected, LabeledItem item) {
                // While the fragment is hidden, a page change stops the loop and clears
                // loopEnabled instead of announcing the picture; when visible, it records the
                // picture and posts it on EventBus.
                if (getUserVisibleHint()) {
                    currentLoopingPicture = (LoopingPicture) item.value;

                    EventBus.getDefault().post(currentLoopingPicture);
                } else {
                    loopEnabled = false;
                    loopLayout.stopLoop();
                }
            }
        });

        // Item taps reach this fragment through onListLoaded.
        loopLayout.setOnBannerItemClickListener(this);

        // With no pictures, the listeners are set but no data is handed over and the loop is not
        // started.
        if (array.size() == 0) {
            return;
        }

        loopLayout.setLoopData(array);

        if (urls.size() > 0) {
            // The background container is attached only when at least one background URL exists;
            // otherwise the carousel runs without it.
            bannerBgContainer.setData(getActivity(), urls);

            loopLayout.setBannerBgContainer(bannerBgContainer);
        }

        if (!loopLayout.isRunning()) {
            loopLayout.startLoop();
        }
    }

    @Override
    public void onListLoaded(int selected, ArrayList<LabeledItem> array) {
        // selected indexes the labelled items built in showLoopBanners, and each item's value is
        // the LoopingPicture it wraps.
        LoopingPicture carousel = (LoopingPicture)array.get(selected).value;

        // The check is on pictureUrl, but the page that opens is linkAddress; the title and share
        // fields go along as extras.
        if (carousel.getPictureUrl() != null && !TextUtils.isEmpty(carousel.getPictureUrl())) {
            Intent intent = new Intent(getActivity(), CommonWebActivity.class);
            intent.putExtra("EXTRA_TITLE", carousel.getPictureTitle());
            intent.putExtra("EXTRA_URL", carousel.getLinkAddress());
            intent.putExtra("ACTIVITY_DETAIL", carousel.getSharePictureContent());
            intent.putExtra("SHARE_IMG_URL", carousel.getSharePictureUrl());
            intent.putExtra("SHARE_URL", carousel.getShareUrl());

            startActivity(intent);
        }
    }



    /**
     * 自定义ItemDecoration
     * 将Item进行横向间隔调整
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Left gap in pixels, given to every item whose position is not a multiple of spanCount.
         */
        public int offset;
        /**
         * Must be non-zero, because it is used as the modulus in getItemOffsets.
         */
        public int spanCount;

        public RecyclerItemDecoration(int offset, int spanCount) {
            this.offset = offset;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Example with spanCount 2 and offset 10 dp: position 0 gets no inset, position 1 gets
            // 10 dp on its left, position 2 gets no inset again. Top, right and bottom insets are
            // always 0.
            if (parent.getChildPosition(view) % spanCount == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = offset;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     *
     * 倒计时线程
     */
    public class CountDownThread extends Thread {

        /**
         * Once per second, lowers every flash-sale product's countDownSeconds by one, stopping at
         * 0, and then asks the adapter to redraw. Example: a product at 3 shows 2, 1 and 0 over
         * the next three ticks and then stays at 0.
         */
        @Override
        public void run() {
            while (countDownActive) {
                try {
                    // The emptiness check runs outside the lock; the decrement pass itself holds
                    // the list's lock, so it cannot interleave with a refill.
                    if (xianShiQiangGouProducts != null && !xianShiQiangGouProducts.isEmpty()) {
                        synchronized (xianShiQiangGouProducts) {
                            for (int i = 0; i < xianShiQiangGouProducts.size(); i++) {
                                if (xianShiQiangGouProducts.get(i).getCountDownSeconds() >= 1) {

                                    int seconds = xianShiQiangGouProducts.get(i).getCountDownSeconds() - 1;
                                    xianShiQiangGouProducts.get(i).setCountDownSeconds(seconds);
                                }
                            }
                        }

                        // Adapter notifications have to run on the UI thread, so the redraw is
                        // posted through the activity while this thread moves on to its sleep.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (xianShiQiangGouAdapter != null) {
                                    xianShiQiangGouAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    // Sleeps after every pass, with or without products, so the thread keeps
                    // checking the flag once per second. An interrupt is only printed, and the
                    // loop goes on to its next flag check.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 自定义轮播图加载器
     */
    public class BannerImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // The Banner is given MallActivityBanner objects as its images, so each path cast back
            // here is one of those banners.
            MallActivityBanner banner = (MallActivityBanner) path;
            String url = banner.getActivityBannerImageUrl();

            // Loads the banner image as a bitmap with memory caching and full disk caching and no
            // animation, so pages that come round again reuse the cached image.
            Glide.with(imageView.getContext()).asBitmap().load(url)
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imageView);
        }
    }
}
