/*
 * Drives the home screen. It requests home data for the chosen area and page, then fills a banner
 * carousel, a horizontal row of top promotions and a paged vertical feed, and adds one rendered ad
 * to each non-empty page. The area comes from a one-shot location fix, from saved preferences or
 * from area picks posted over EventBus. Refresh, load-more and area changes reset or advance
 * pageNum, set bannerPending and call loadHomeData. loadHomeData passes the parsed response to
 * initBannerLoop, updateTopActivityList and updateFeedList, in that order. onCreateView wires
 * everything up, and onDestroyView releases the ads, the event subscription and the location
 * client.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Area;
import com.telvavio.yuyueba.app.model.BountyBean;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.HotAndAllTags;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.ui.publish.NewPublishActivity;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.DrawCashByModeActivity;
import app.util.AppDatabase;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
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
import com.telvavio.yuyueba.app.widget.revealbanner.LoopLayout;
import com.telvavio.yuyueba.app.widget.revealbanner.view.BannerBgContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.dcloud.feature.sdk.DCUniMPSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Location results arrive in onLocationChanged. Banner item clicks arrive in onListLoaded,
 * registered in initBannerLoop. App-bar collapse offsets arrive in onOffsetChanged, registered in
 * onResume.
 */
public class NewHomePageFragment extends Fragment implements AMapLocationListener, OnListLoadedListener, AppBarLayout.OnOffsetChangedListener {

    /**
     * Empty-state view, shown in place of the feed list when a first or replacing page comes back
     * empty.
     */
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llLookAllRenWu)
    public LinearLayout llLookAllRenWu;
    @BindView(R.id.recyclerViewRenWu)
    public RecyclerView recyclerViewRenWu;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.ivHomePageIcon2)
    public ImageView ivHomePageIcon2;
    @BindView(R.id.ivHomePageIcon3)
    public ImageView ivHomePageIcon3;
    @BindView(R.id.ivHomePageIcon4)
    public ImageView ivHomePageIcon4;
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @BindView(R.id.llAreaLayout)
    public LinearLayout llAreaLayout;
    @BindView(R.id.ivEduImage)
    public ImageView ivEduImage;
    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    /**
     * Banner carousel. loadHomeData stops it, initBannerLoop rebuilds and starts it, and the
     * collapse handler stops or restarts it.
     */
    @BindView(R.id.loop_layout)
    public LoopLayout loopLayout;
    @BindView(R.id.banner_bg_container)
    public BannerBgContainer bannerBgContainer;
    @BindView(R.id.ivFenLei)
    public ImageView ivFenLei;
    @BindView(R.id.ivPublish)
    public ImageView ivPublish;
    @BindView(R.id.ivZhuanQian)
    public ImageView ivZhuanQian;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    /**
     * Its offset listener is added in onResume and removed in onPause.
     */
    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.llToolBarLayout)
    public LinearLayout llToolBarLayout;
    @BindView(R.id.ivDianXuan)
    public ImageView ivDianXuan;
    @BindView(R.id.ivInvite)
    public ImageView ivInvite;
    @BindView(R.id.llTopMenuLayout)
    public LinearLayout llTopMenuLayout;
    @BindView(R.id.llTopShareLayout)
    public LinearLayout llTopShareLayout;
    @BindView(R.id.llTopDianXuanLayout)
    public LinearLayout llTopDianXuanLayout;
    @BindView(R.id.llTopCashLayout)
    public LinearLayout llTopCashLayout;
    @BindView(R.id.llTopInviteLayout)
    public LinearLayout llTopInviteLayout;
    @BindView(R.id.ivLocation)
    public ImageView ivLocation;
    /**
     * Height is set in initStatusBarHeight. Its color follows the selected banner's background
     * color.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.tvMoreActivity)
    public TextView tvMoreActivity;
    @BindView(R.id.recyclerActivity)
    public RecyclerView recyclerActivity;
    @BindView(R.id.rlInfoType1)
    public RelativeLayout rlInfoType1;
    @BindView(R.id.rlInfoType2)
    public RelativeLayout rlInfoType2;
    @BindView(R.id.rlInfoType3)
    public RelativeLayout rlInfoType3;
    @BindView(R.id.rlInfoType4)
    public RelativeLayout rlInfoType4;
    @BindView(R.id.rlActivity1)
    public RelativeLayout rlActivity1;
    @BindView(R.id.rlActivity2)
    public RelativeLayout rlActivity2;
    /**
     * Holds the top-promotion row. It is hidden when the response has no top promotions.
     */
    @BindView(R.id.rlSuperActivityLayout)
    public RelativeLayout rlSuperActivityLayout;
    @BindView(R.id.llRenWuLayout)
    public LinearLayout llRenWuLayout;

    public HomeData homeData;
    public NewHomePageRecyclerViewAdapter feedAdapter;
    /**
     * 1-based page index sent with each request. Load-more increments it. A failed or empty
     * load-more decrements it again, and refresh or an area change resets it to 1.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    /**
     * True while a page append is in progress, and it blocks further load-more calls. It is
     * cleared by an empty append, by a request error, and by the ad callbacks once that page's ad
     * is rendered, fails or is not served.
     */
    public boolean loadingMore = false;
    /**
     * Set by refresh, load-more and area changes so that the next response rebuilds the carousel.
     * initBannerLoop clears it once it builds, so a response with no new trigger leaves the
     * carousel as it is.
     */
    public boolean bannerPending = true;
    /**
     * False while the app bar is collapsed past the banner. initBannerLoop then returns without
     * clearing bannerPending, so the rebuild waits for a later response.
     */
    public boolean bannerVisible = true;
    public List<HomeData.BannerListEntity> bannerList;
    /**
     * Banner selected most recently. Its background color is applied again when the app bar
     * expands.
     */
    public HomeData.BannerListEntity currentBanner;
    public HotAndAllTags hotAndAllTags;

    public List<String> hotSearchTags;//热搜标签

    /**
     * Area filters for the home request; empty values are left out of the query. In the shown
     * code, areaId is set only by a city click and cleared by a locate pick.
     */
    public String cityName;
    public String areaName;
    public String areaId;
    public String depth;

    /**
     * Area taken from the last location fix or from saved preferences, and passed to the city
     * picker.
     */
    public String locationCityName;
    public String locationAreaName;
    public String locationDepth;
    public String provinceName;

    //定位需要的声明
    public AMapLocationClient locationClient = null;//定位发起端
    public AMapLocationClientOption locationOption = null;//定位参数
    /**
     * Replaced with a new instance on every loadFeedAd call.
     */
    public NativeExpressAD2 nativeExpressAD;
    /**
     * Ads that rendered successfully. They are kept so that onDestroyView can destroy them.
     */
    public List<NativeExpressADData2> adDataList = new ArrayList<>();
    /**
     * Mixed list of publish entries and ad Views. It is shared with the adapter and the ad
     * listeners, and stays null until the first non-empty page arrives.
     */
    public List<Object> feedItems;
    public AnimationDrawable edczAnimation = new AnimationDrawable();
    public int[] edczItems = new int[]{R.drawable.img_edcz_1, R.drawable.img_edcz_2, R.drawable.img_edcz_3, R.drawable.img_edcz_4};
    public AnimationDrawable edbzAnimation = new AnimationDrawable();
    public int[] edbzItems = new int[]{R.drawable.img_edbz_1, R.drawable.img_edbz_2, R.drawable.img_edbz_3, R.drawable.img_edbz_4};
    public UserBean currentUser;

    public EduBean eduInfo;
    /**
     * Index each ad view was inserted at, computed when the ad rendered. This code does not change
     * it later when items shift.
     */
    public HashMap<View, Integer> adViewPositions = new HashMap<>();

    public List<BountyBean> bountyList = new ArrayList<>();

    public List<HomeData.PromotePublishListEntity> topPromoteList = new ArrayList<>();

    public NewHomeTopRecyclerViewAdapter topAdapter;

    public Unbinder unbinder;

    /**
     * Limits the runtime location-permission request to once per fragment instance.
     */
    private boolean locationPermissionAsked = false;

    /**
     * These static accessors let FeedAdLoadListener and FeedAdEventListener read and change the
     * fragment's flag, adapter, ad lists and feed list.
     */
    public static boolean isLoadingMore(NewHomePageFragment fragment) {
        return fragment.loadingMore;
    }

    /**
     * Returns the value it just stored.
     */
    public static boolean setLoadingMore(NewHomePageFragment fragment, boolean loadingMore) {
        fragment.loadingMore = loadingMore;
        return loadingMore;
    }

    public static NewHomePageRecyclerViewAdapter getFeedAdapter(NewHomePageFragment fragment) {
        return fragment.feedAdapter;
    }

    public static List<NativeExpressADData2> getAdDataList(NewHomePageFragment fragment) {
        return fragment.adDataList;
    }

    public static List<Object> getFeedItems(NewHomePageFragment fragment) {
        return fragment.feedItems;
    }

    public static HashMap<View, Integer> getAdViewPositions(NewHomePageFragment fragment) {
        return fragment.adViewPositions;
    }

    // 屏幕宽度（dp）
    public static float px2dp(Context context) {
        // Divides the width in pixels by the density and adds 0.5 so that the caller's int cast
        // rounds the result. For example, 1080 px at density 3 gives 360.5, which becomes 360. A
        // null context gives 0, and a density that is not positive is treated as 1.
        if (context != null) {
            //获取当前手机的像素密度（1个dp对应几个px）
            float scale = context.getResources().getDisplayMetrics().density;
            if (scale <= 0) {
                scale = 1;
            }
            float screenWidth = context.getResources().getDisplayMetrics().widthPixels / scale + 0.5f;
            return screenWidth;
        }
        return 0;
    }

    /**
     * 未开启定位权限
     */

    public static void showLocationPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 将位置权限打开");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //用于打开该APP在设置中的详情界面
                Intent intent = new Intent();
                // Needed because the context may not be an activity, and an activity started from
                // any other context must have this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // Opens this app's own details page in system settings, addressed by a
                    // package: URI built from the context's package name.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Tapping outside or pressing back dismisses the dialog without leaving the app.
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 未开启定位服务
     */
    public static void showLocationServiceDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 将位置服务打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Some devices lack the location-source settings screen. In that case the
                        // same intent is retried with the general settings action, and a second
                        // failure is only logged.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).show();
    }

    public final void loadHomeData() {
        // Stops the carousel so it does not keep cycling the old banners while the request is
        // running. initBannerLoop restarts it only if the response leads to a rebuild.
        if (loopLayout != null && loopLayout.isRunning()) {
            loopLayout.stopLoop();
        }

        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();
        // Optional filters are added only when they are non-empty, so the server receives just the
        // area fields that are known.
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
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Logged-in state comes from a stored preference flag. Only then is the user record read
        // and the userId sent.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            currentUser = AppDatabase.getUser(getActivity());
            map.put("userId", currentUser.getUserId());
        }
        apiClient.get2(map, ApiUrls.homePageUrl, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                // Only a failed load-more is rolled back, so that the next load-more asks for the
                // same page again. A failed refresh leaves pageNum at 1.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                }
                ToastUtil.showShortToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String data) {
                // The response can arrive after the view is destroyed, when the bound views used
                // below are gone. Such a response is dropped.
                if (getView() == null) {
                    return;
                }
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Turns the generic data object back into JSON and parses it with a
                        // TypeToken, which yields a typed HomeData.
                        homeData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<HomeData>() {
                        }.getType());
                        // The banner, top-promotion and feed updates run in this order, and they
                        // all come from the same response.
                        bannerList = homeData.getBannerList();
                        initBannerLoop();
                        topPromoteList = homeData.getTopPromotePublishList();
                        updateTopActivityList();
                        List<Object> objects = new ArrayList<>();
                        // Skips the feed update if the hosting activity is gone, because the
                        // adapter and the intents need it.
                        if (getActivity() != null && !NetworkUtils.isActivityDestroyed(getActivity())) {
                            if (homeData.getPromotePublishList() != null) {
                                for (int i = 0; i < homeData.getPromotePublishList().size(); i++) {
                                    objects.add(homeData.getPromotePublishList().get(i));
                                }
                            }
                            // The page size doubles as expressNumber, so the ad listener can place
                            // the ad relative to this page.
                            updateFeedList(objects, objects.size());
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), "获取首页数据失败:" + result.getStatus());
                    }
                }
            }
        });
    }

    public final void loadHotSearchTags() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> map = new HashMap<>();

        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            UserBean currentUser = AppDatabase.getUser(getActivity());
            map.put("userId", currentUser.getUserId());
        }

        apiClient.get2(map, ApiUrls.HOT_AND_ALL_TAGS, new MainThreadCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        hotAndAllTags = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<HotAndAllTags>() {
                        }.getType());
                        // The first hot-search tag becomes the text of the search bar. An empty or
                        // missing list leaves the text unchanged.
                        hotSearchTags = hotAndAllTags.getHotSearchList();
                        if (hotSearchTags != null && !hotSearchTags.isEmpty()) {
                            tvSearch.setText(hotSearchTags.get(0));
                        }
                    }
                }
            }
        });
    }

    public final void updateTopActivityList() {
        // A null or empty list hides the whole promotion section. Otherwise a new adapter is built
        // on every response.
        if (topPromoteList == null || topPromoteList.isEmpty()) {
            rlSuperActivityLayout.setVisibility(View.GONE);
        } else {
            rlSuperActivityLayout.setVisibility(View.VISIBLE);
            topAdapter = new NewHomeTopRecyclerViewAdapter(getActivity(), topPromoteList);
            topAdapter.setListener(new NewHomeTopRecyclerViewAdapter.TopItemClickListener() {
                @Override
                public void onItemClick(int type, int id) {
                    if (type == 1) {
                        Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                        intent.putExtra("publishId", id);
                        startActivity(intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                        // The product screen receives the id as a long extra, while the info
                        // screen receives it as an int.
                        intent.putExtra("productId", (long) id);
                        startActivity(intent);
                    }
                }
            });
            recyclerActivity.setAdapter(topAdapter);
        }
    }


    public final void initBannerLoop() {
        // Both gates must pass. While the bar is collapsed (bannerVisible false) the method
        // returns before clearing bannerPending, so a later response can still build the carousel.
        if (!bannerVisible) {
            return;
        }
        if (!bannerPending) {
            return;
        }
        bannerPending = false;

        // Each banner stays 3000 ms and each transition takes 400 ms.
        loopLayout.setLoop_ms(3 * 1000);
        loopLayout.setLoop_duration(400);
        loopLayout.setScaleAnimation(true);
        //页面切换效果
        loopLayout.setLoop_style(PageTransform.Empty);
        //PageIndicator位置
        loopLayout.setIndicatorLocation(Alignment.Center);
        //必要的初始化
        loopLayout.init(getActivity());

        ArrayList<LabeledItem> labeledItems = new ArrayList<>();
        List<Object> imageUrls = new ArrayList<>();
        // The two lists are parallel: index i in each refers to the same banner, and the image URL
        // list drives the background container.
        for (int i = 0; i < bannerList.size(); i++) {
            labeledItems.add(new LabeledItem(bannerList.get(i), bannerList.get(i).getTitle()));
            imageUrls.add(bannerList.get(i).getBackgroundImageUrl());
        }

        loopLayout.setOnLoadImageViewListener(new BannerLoader() {
            @Override
            public void loadImage(ImageView imageView, Object object) {
                //圆角加载轮播图片
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(imageView.getContext(), DensityUtils.dpToPx(imageView.getContext(), 8.0f));
                transformation.setCorners(false, false, false, false);
                HomeData.BannerListEntity bannerInfo = (HomeData.BannerListEntity) object;
                Glide.with(imageView.getContext())
                        .load(bannerInfo.getPic())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transform(transformation)
                        .dontAnimate()
                        .into(imageView);
            }
        });

        loopLayout.setOnBannerChangeListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectPos, LabeledItem selectItem) {
                // When the fragment is not the one shown to the user, the carousel stops itself.
                // It also clears bannerPending, so only a later trigger rebuilds it.
                // onOffsetChanged restarts the loop once the fragment is visible again.
                if (getUserVisibleHint()) {
                    currentBanner = (HomeData.BannerListEntity) selectItem.value;
                    // The banner's color string is applied to the top bar and to the status-bar
                    // view so that they match the current slide.
                    if (currentBanner != null && currentBanner.getBackgroundColor() != null && !TextUtils.isEmpty(currentBanner.getBackgroundColor())) {
                        llTopBarLayout.setBackgroundColor(Color.parseColor(currentBanner.getBackgroundColor()));
                        statusBarView.setBackgroundColor(Color.parseColor(currentBanner.getBackgroundColor()));
                    }
                } else {
                    bannerPending = false;
                    loopLayout.stopLoop();
                }
            }
        });
        loopLayout.setOnBannerItemClickListener(this);

        // With no banners the method returns after setting the listeners but before handing over
        // data. The loop that loadHomeData stopped then stays stopped.
        if (labeledItems.size() == 0) {
            return;
        }
        //传入指定格式数据
        loopLayout.setLoopData(labeledItems);

        bannerBgContainer.setData(getActivity(), imageUrls);
        loopLayout.setBannerBgContainer(bannerBgContainer);

        if (!loopLayout.isRunning()) {
            loopLayout.startLoop();
        }
    }

    public final void setupClickListeners() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchSelectActivity.class);
                startActivity(intent);
            }
        });

        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other gated actions here, this opens the target screen only when the
                // stored login flag is set, and otherwise opens the login screen.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CityPickerActivity.class);
                intent.putExtra("locationCityName", locationCityName);
                intent.putExtra("locationDepth", locationDepth);
                intent.putExtra("locationAreaName", locationAreaName);
                startActivity(intent);
            }
        });

        ivEduImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), EduGuanLiActivity.class);
                    if (eduInfo != null) {
                        intent.putExtra("accountIntegralMaxLimit", eduInfo.getAccountIntegralMaxLimit());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh requests page 1, cancels any pending append state and asks for a new
                // carousel. finishRefresh(1000) closes the header after one second, whatever the
                // outcome of the request.
                pageNum = 1;
                loadingMore = false;
                bannerPending = true;
                loadHomeData();
                refreshLayout.finishRefresh(1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A second pull while an append is still in progress is ignored, but the footer is
                // closed after one second either way.
                if (!loadingMore) {
                    loadingMore = true;
                    pageNum += 1;
                    bannerPending = true;
                    loadHomeData();
                }
                refreshLayout.finishLoadMore(1000);
            }
        });

        ivFenLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                // Each entry point opens the list screen on the page chosen by the selectPage
                // extra.
                intent.putExtra("selectPage", 1);
                startActivity(intent);
            }
        });

        rlInfoType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 14);
                startActivity(intent);
            }
        });
        rlInfoType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 2);
                startActivity(intent);
            }
        });
        rlInfoType3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 8);
                startActivity(intent);
            }
        });

        rlInfoType4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 1);
                startActivity(intent);
            }
        });

        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivZhuanQian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    UserBean user = AppDatabase.getUser(getActivity());
                    try {
                        // Opens the mini-program page for this user. The userId goes in as a query
                        // parameter of the page path, and launch failures are only logged.
                        DCUniMPSDK.getInstance().startApp(getContext(), "YOUR_UNI_APP_ID", "pages/onlineZQ/onlineZQ?userId=" + user.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llLookAllRenWu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    UserBean user = AppDatabase.getUser(getActivity());
                    try {
                        DCUniMPSDK.getInstance().startApp(getContext(), "YOUR_UNI_APP_ID", "pages/onlineZQ/onlineZQ?userId=" + user.getUserId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeShareActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("depth", depth);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llTopShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeShareActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("depth", depth);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivDianXuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeDianXuanActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("depth", depth);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llTopDianXuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeDianXuanActivity.class);
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("areaName", areaName);
                    intent.putExtra("areaId", areaId);
                    intent.putExtra("depth", depth);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeInviteActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llTopInviteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    Intent intent = new Intent(getActivity(), HomeInviteActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llTopCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the wallet, decrypts the string payload and parses it as WalletData
                // before opening the cash-out screen. If decryption or parsing throws, or the
                // result is null, no screen opens.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    currentUser = AppDatabase.getUser(getActivity());
                    ApiClient apiClient = new ApiClient(getActivity());
                    Map<String, String> map = new TreeMap<>();
                    map.put("userId", currentUser.getUserId());
                    apiClient.post2(map, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
                        @Override
                        public void onSuccess(String data) {
                            Result result = new Gson().fromJson(data, Result.class);
                            if (result != null) {
                                if (result.getStatus() == 200) {
                                    try {
                                        String decryptData = TripleDesCipher.decrypt((String) result.getData());
                                        WalletData walletData = new Gson().fromJson(decryptData, new TypeToken<WalletData>() {
                                        }.getType());
                                        if (walletData != null) {
                                            Intent intent = new Intent(getActivity(), DrawCashByModeActivity.class);
                                            intent.putExtra("walletData", walletData);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvMoreActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 4);
                startActivity(intent);
            }
        });

        rlActivity1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 4);
                startActivity(intent);
            }
        });

        rlActivity2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), HomePageListActivity.class);
                intent.putExtra("selectPage", 1);
                startActivity(intent);
            }
        });
    }

    public final void startLocation() {
        //初始化client
        if (locationClient != null) {
            // Any previous client is destroyed first, so only one client and one listener are
            // active at a time.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity());
        locationClient.setLocationListener(this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3000);
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：
        locationOption.setOnceLocation(true);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位参数
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            // Stopping before starting restarts the request even if one is still running.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    public final void initRecyclerView() {
        // Item animations are turned off for the feed, so ad inserts and removals take effect at
        // once.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewRenWu.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getActivity());
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerActivity.setLayoutManager(linearLayoutManager3);
        // Gives the first promotion 10 dp on its left, and every promotion 3 dp on its inner
        // sides. See RecyclerItemDecoration.
        recyclerActivity.addItemDecoration(new RecyclerItemDecoration(DensityUtils.dpToPx(10), DensityUtils.dpToPx(3)));
    }

    public final void showGreenHandPopup() {
        // Shown only while the stored flag is true. The flag is set back to false right away, so
        // each time it is set the popup appears once.
        if (PreferenceHelper.getInstance().getBooleanOrDefault("greenHandHomePage", false)) {
            final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_home_page, null);
            final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout llPopupLayout = contentView.findViewById(R.id.llPopupLayout);
            ImageView iv_popup_image = contentView.findViewById(R.id.ivPopupImage);
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);

            //点击弹框内部隐藏弹框
            llPopupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            //点击关闭按钮
            iv_popup_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Showing the popup is posted to the base layout's queue, so it runs after the layout
            // is attached and has a window to anchor to.
            llBaseLayout.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                }
            });
            PreferenceHelper.getInstance().putBoolean("greenHandHomePage", false);
        }
    }

    public final void requestLocationPermission() {
        PermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                startLocation();
            }

            @Override
            public void onDenied(String... deniedPermissions) {
                // A denial and a "never ask again" answer both lead to a single direct request.
                // Its result comes back to onRequestPermissionsResult with the same request code
                // 27.
                if (!locationPermissionAsked) {
                    locationPermissionAsked = true;
                    PermissionUtils.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 27);
                }
            }

            @Override
            public void onNeverAskAgain(String... neverAskAgainPermissions) {
                if (!locationPermissionAsked) {
                    locationPermissionAsked = true;
                    PermissionUtils.requestPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 27);
                }
            }
        });
    }

    /**
     * Handles three cases. The first non-empty page creates the adapter. A page that arrives while
     * loadingMore is set is appended. Any other page replaces the feed. An empty first or
     * replacing page shows the empty-state scrollView instead. An empty page in load-more mode
     * leaves the feed as it is and ends the load-more. expressNumber is the size of the page,
     * which the ad listener uses to place that page's ad.
     */
    public final void updateFeedList(List<Object> objectList, int expressNumber) {
        // Both fields are null only before the first non-empty page. After that the adapter is
        // reused and only its list changes.
        if (feedItems == null && feedAdapter == null) {
            if (objectList != null && !objectList.isEmpty()) {
                feedItems = new ArrayList<>();
                feedItems.addAll(objectList);
                feedAdapter = new NewHomePageRecyclerViewAdapter(getActivity(), feedItems);
                feedAdapter.setListener(new NewHomePageRecyclerViewAdapter.OnPublishClickListener() {
                    @Override
                    public void onPublishClick(int type, int id, int position) {
                        // Redraws the tapped row before opening the detail screen. The info screen
                        // also receives the row's position.
                        feedAdapter.notifyItemChanged(position);
                        if (type == 1) {
                            Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
                            intent.putExtra("publishId", id);
                            intent.putExtra("position", position);
                            startActivity(intent);
                        } else if (type == 2) {
                            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                            intent.putExtra("productId", (long) id);
                            startActivity(intent);
                        }
                    }
                });
                recyclerView.setAdapter(feedAdapter);
                scrollView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                loadFeedAd(expressNumber);
            } else {
                recyclerView.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (objectList != null && !objectList.isEmpty()) {
                    // Records the adapter count before the append as the start of the inserted
                    // range. With 10 items plus one ad (11), the new items take indexes 11 to 20.
                    int insertStart = feedAdapter.getItemCount();
                    feedItems.addAll(objectList);
                    feedAdapter.notifyItemRangeInserted(insertStart, objectList.size());
                    loadFeedAd(expressNumber);
                } else {
                    // An empty append means there are no more pages. The page counter goes back to
                    // the last page that loaded.
                    loadingMore = false;
                    pageNum--;
                }
            } else {
                if (objectList != null && !objectList.isEmpty()) {
                    // A replacing page builds a new list and hands it to the adapter, so the ad
                    // listeners see the new list through getFeedItems.
                    feedItems = new ArrayList<>();
                    feedItems.addAll(objectList);
                    feedAdapter.setItems(feedItems);
                    feedAdapter.notifyDataSetChanged();
                    scrollView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    loadFeedAd(expressNumber);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void loadFeedAd(int expressNumber) {
        nativeExpressAD = new NativeExpressAD2(getActivity(), "YOUR_AD_POS_ID", new FeedAdLoadListener(this, expressNumber));
        // Width is the screen width in dp minus 30 and height is 300. On a 360 dp screen the ad is
        // 330 by 300.
        nativeExpressAD.setAdSize((int) px2dp(getContext()) - 30, 300);
        // Requests one ad. FeedAdLoadListener renders the first one that is returned.
        nativeExpressAD.loadAd(1);
    }

    @Override
    public void onListLoaded(int position, ArrayList<LabeledItem> labeledItems) {
        // Handles banner clicks. A type-1 banner opens its web page in the common web screen, with
        // share extras, if it has a non-empty URL. A type-2 banner opens the info detail for its
        // detail id. Any other type does nothing.
        HomeData.BannerListEntity bannerInfo = (HomeData.BannerListEntity) labeledItems.get(position).value;
        if (bannerInfo.getBannerType() == 1) {
            if (bannerInfo.getUrl() != null && !TextUtils.isEmpty(bannerInfo.getUrl())) {
                Intent intent = new Intent(getActivity(), CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", bannerInfo.getTitle());
                intent.putExtra("EXTRA_URL", bannerInfo.getUrl());
                intent.putExtra("ACTIVITY_DETAIL", bannerInfo.getSharePicTitle());
                intent.putExtra("SHARE_IMG_URL", bannerInfo.getSharePic());
                intent.putExtra("SHARE_URL", bannerInfo.getShareUrl());
                // For one specific page URL the web screen also gets a light title and a fixed
                // title background color.
                if (bannerInfo.getUrl().equals("https://www.promo.example/new/mayday/html/index.html")) {
                    intent.putExtra("EXTRA_LIGHT_TITLE", true);
                    intent.putExtra("EXTRA_TITLE_BG_COLOR", "#ff4f54");
                }
                startActivity(intent);
            }
        } else if (bannerInfo.getBannerType() == 2) {
            Intent intent = new Intent(getActivity(), InfoDetailActivity.class);
            intent.putExtra("publishId", bannerInfo.getDetailId());
            startActivity(intent);
        }
    }

    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The view's existing LayoutParams are changed before its first layout. Below KitKat
            // the status-bar view gets height 0.
            lp.height = ScreenUtils.getStatusBarHeight(getActivity());
        } else {
            lp.height = 0;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home_page, container, false);
        // The views must be bound before any of the setup below touches them, and unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initStatusBarHeight();
        // This registration is paired with the unregister in onDestroyView, so it happens once per
        // view creation.
        EventBus.getDefault().register(this);
        initRecyclerView();
        currentUser = AppDatabase.getUser(getActivity());
        // A saved location from earlier fixes becomes the initial area filter, so the first
        // request is filtered by area before any new fix arrives.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            provinceName = PreferenceHelper.getInstance().getString("locationProvinceName");
            locationAreaName = PreferenceHelper.getInstance().getString("locationAreaName");
            locationCityName = PreferenceHelper.getInstance().getString("locationCityName");
            locationDepth = PreferenceHelper.getInstance().getString("locationDepth");
            cityName = locationCityName;
            areaName = locationAreaName;
            depth = locationDepth;
            tvArea.setText(areaName);
        }
        setupClickListeners();
        loadHotSearchTags();
        showGreenHandPopup();
        // The first home request runs last, after the saved area is restored and the listeners are
        // set.
        loadHomeData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases every ad that rendered for this view.
        for (NativeExpressADData2 ad : adDataList) {
            if (ad != null) {
                ad.destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroyView();
        // Views are unbound only after the superclass has torn down the view.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeToShare(Map<String, String> map) {
        // EventBus delivers events by their class, so every Map posted reaches each Map subscriber
        // in this class. The "event" key tells them apart.
        if (map.containsKey("event") && map.get("event").equals("GoHomeToShare")) {
            // Waits one second before checking whether to show the popup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGreenHandPopup();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSelect(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("onLocateSelect")) {
            Area area = (Area) map.get("area");
            tvArea.setText(area.getShortName());
            // Depth 1 and depth 2 picks both filter by city name. A depth-3 pick uses the city
            // plus the short name as the area.
            if (area.getDepth() == 1) {
                cityName = area.getCityName();
                areaName = area.getCityName();
            } else if (area.getDepth() == 2) {
                cityName = area.getCityName();
                areaName = area.getCityName();
            } else if (area.getDepth() == 3) {
                cityName = area.getCityName();
                areaName = area.getShortName();
            }
            depth = String.valueOf(area.getDepth());
            // A locate pick is filtered by names only. Clearing areaId stops an id from an earlier
            // city click from being sent.
            areaId = null;
            // Reloads from page 1 with a new carousel, the same way a refresh does.
            pageNum = 1;
            loadingMore = false;
            bannerPending = true;
            loadHomeData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityClick(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("onCityClick")) {
            Area area = (Area) map.get("area");
            tvArea.setText(area.getCityName());
            cityName = area.getCityName();
            areaName = area.getCityName();
            depth = String.valueOf(area.getDepth());
            // A city click also sends the area's id, and the area filter is set to the city name.
            areaId = String.valueOf(area.getId());
            pageNum = 1;
            loadingMore = false;
            bannerPending = true;
            loadHomeData();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 means a successful fix. A successful fix only updates the fields and
        // preferences; it does not reload home data.
        if (aMapLocation.getErrorCode() == 0) {
            // 定位成功回调信息，设置相关消息
            if (aMapLocation.getProvince() != null) {
                provinceName = aMapLocation.getProvince();
            }
            if (aMapLocation.getCity() != null) {
                cityName = aMapLocation.getCity();
            }
            if (aMapLocation.getDistrict() != null) {
                areaName = aMapLocation.getDistrict();
            }
            // Without a district the city stands in as the area at depth 2. With neither, a fixed
            // default city is used at depth 2. If a district is present, depth is 3.
            if (TextUtils.isEmpty(areaName) && !TextUtils.isEmpty(cityName)) {
                areaName = cityName;
                depth = "2";
            } else if (TextUtils.isEmpty(areaName) && TextUtils.isEmpty(cityName)) {
                cityName = "郑州";
                areaName = "郑州";
                depth = "2";
            } else {
                depth = "3";
            }
            locationAreaName = areaName;
            locationCityName = cityName;
            locationDepth = depth;
            // The label changes only when nothing is saved yet or when the new area differs from
            // the saved one.
            if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName")) || !locationAreaName.equals(PreferenceHelper.getInstance().getString("locationAreaName"))) {
                tvArea.setText(locationAreaName);
            }
            // These saved values are what onCreateView restores on the next launch.
            PreferenceHelper.getInstance().putString("locationProvinceName", provinceName);
            PreferenceHelper.getInstance().putString("locationAreaName", locationAreaName);
            PreferenceHelper.getInstance().putString("locationCityName", locationCityName);
            PreferenceHelper.getInstance().putString("locationDepth", locationDepth);
        } else {
            // 定位失败且无保存的地址时使用默认地址
            if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
                cityName = "郑州";
                areaName = "郑州";
                depth = "2";
                locationAreaName = "郑州";
                locationCityName = "郑州";
                locationDepth = "2";
                tvArea.setText("郑州");
                PreferenceHelper.getInstance().putString("locationProvinceName", "河南省");
                PreferenceHelper.getInstance().putString("locationAreaName", locationAreaName);
                PreferenceHelper.getInstance().putString("locationCityName", locationCityName);
                PreferenceHelper.getInstance().putString("locationDepth", locationDepth);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-view statistic that onResume started.
        StatService.onPageEnd(getActivity(), "NewHomePageFragment");
        //关闭状态监听事件
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 is the request code used in requestLocationPermission. A grant starts the fix; a
        // denial shows a tip pointing to the permission settings.
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                PermissionUtils.showPermissionTip(getActivity(), "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "NewHomePageFragment");
        // Location checks run only for the page the user can see. A disabled location service gets
        // the settings dialog first.
        if (getUserVisibleHint()) {
            boolean service = PermissionUtils.isLocationEnabled(getActivity());
            if (!service) {
                //用户未开启位置服务
                showLocationServiceDialog(getActivity());
            } else {
                // The permission request goes ahead only if neither of these app-ops checks for
                // fine location reports MODE_IGNORED. Otherwise the app-settings dialog is shown.
                int checkOpBackgroundLocation = PermissionUtils.checkOpMode(getActivity(), 2, AppOpsManager.OPSTR_FINE_LOCATION);
                int checkOpLocation = PermissionUtils.checkOpMode(getActivity(), 1, AppOpsManager.OPSTR_FINE_LOCATION);
                if (AppOpsManager.MODE_IGNORED != checkOpBackgroundLocation && AppOpsManager.MODE_IGNORED != checkOpLocation) {
                    requestLocationPermission();
                } else {
                    showLocationPermissionDialog(getActivity());
                }
            }
        }
        // Paired with the removal in onPause, so the listener is active only while the fragment is
        // resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is negative as the bar collapses. With a 200 px banner, an offset of -250
        // counts as hidden and the loop stops.
        if (Math.abs(verticalOffset) > bannerBgContainer.getMeasuredHeight()) {
            bannerVisible = false;
            if (loopLayout != null && loopLayout.isRunning()) {
                loopLayout.stopLoop();
            }
            if (Math.abs(verticalOffset) > llTopMenuLayout.getMeasuredHeight()) {
                llToolBarLayout.setVisibility(View.GONE);
            } else {
                llToolBarLayout.setVisibility(View.GONE);
            }
        } else {
            // When the banner shows again, the current banner's colors are applied again and the
            // loop restarts, but only for the page the user can see.
            bannerVisible = true;
            if (getUserVisibleHint()) {
                if (currentBanner != null && currentBanner.getBackgroundColor() != null && !TextUtils.isEmpty(currentBanner.getBackgroundColor())) {
                    llTopBarLayout.setBackgroundColor(Color.parseColor(currentBanner.getBackgroundColor()));
                    statusBarView.setBackgroundColor(Color.parseColor(currentBanner.getBackgroundColor()));
                }
                if (loopLayout != null && !loopLayout.isRunning()) {
                    loopLayout.startLoop();
                }
                llToolBarLayout.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpDateJiangLi(Map<String, Object> map) {
        if (map.containsKey("event") && map.get("event").equals("updateJiangLi")) {
            // The position indexes feedItems directly, so it must point at a publish entry and not
            // an ad view, because of the cast below. That entry's reward is turned off and the
            // whole list is redrawn.
            int position = (int) map.get("position");
            HomeData.PromotePublishListEntity publishEntity = (HomeData.PromotePublishListEntity) feedItems.get(position);
            publishEntity.setShowReward(0);
            feedItems.set(position, publishEntity);
            feedAdapter.setItems(feedItems);
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets horizontal spacing for the promotion row, with no vertical offsets.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

        public int leftOffset;
        public int rightOffset;

        public RecyclerItemDecoration(int leftOffset, int rightOffset) {
            this.leftOffset = leftOffset;
            this.rightOffset = rightOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildPosition(view);

            // The first item gets leftOffset on its outer edge. Every other item gets rightOffset
            // on both sides. With 10 dp and 3 dp, the first item starts 10 dp from the edge and
            // adjacent items sit 6 dp apart.
            if (position == 0) {
                outRect.left = leftOffset;
                outRect.right = rightOffset;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.right = outRect.left = rightOffset;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
