/*
 * Shows a user's or shop's home page. It loads the owner's profile, shop details and a paged
 * two-column list of their posts, and lets the viewer follow or unfollow the owner, navigate to
 * the shop, call it, copy contact IDs or open a chat. onCreate binds the views, decides whether
 * the viewer owns the page, prepares the list and listeners, checks location service and
 * permission, and sends a first request. Each response goes getHomePageData → showPublishList →
 * showHomeData. A single location fix triggers a second request with real coordinates. pageNum,
 * loadingMore, publishList/adapter, homeData and the follow-state fields are shared by the network
 * callbacks, the refresh listeners and the scroll listener.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BusinessHomeData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserHomePublish;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.message.ChatRoomActivity;
import com.telvavio.yuyueba.app.widget.FullyGridLayoutManager;
import com.telvavio.yuyueba.app.widget.StickyScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.PermissionUtils;
import app.util.RandomUtils;
import app.banner.util.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Implements AMapLocationListener so the one-shot location client started in startLocation reports
 * back through onLocationChanged on this activity.
 */
public class NewBusinessHomeActivity extends AppCompatActivity implements AMapLocationListener{
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivShare)
    public ImageView ivShare;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.llTitleLayout)
    public LinearLayout llTitleLayout;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.scrollView)
    public StickyScrollView scrollView;
    @BindView(R.id.ivHeadImage)
    public ImageView ivHeadImage;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.llCellPhoneLayout)
    public LinearLayout llCellPhoneLayout;
    @BindView(R.id.tvShouCangCount)
    public TextView tvShouCangCount;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnSmallGuanZhu)
    public Button btnSmallGuanZhu;
    @BindView(R.id.ivSmallHeadImage)
    public CircleImageView ivSmallHeadImage;
    @BindView(R.id.tvSmallNickName)
    public TextView tvSmallNickName;
    @BindView(R.id.llMyEmptyView)
    public LinearLayout llMyEmptyView;
    @BindView(R.id.tvEmptyTip)
    public TextView tvEmptyTip;
    @BindView(R.id.btnPublish)
    public Button btnPublish;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.llElseEmptyView)
    public LinearLayout llElseEmptyView;
    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.llWeChatLayout)
    public LinearLayout llWeChatLayout;
    @BindView(R.id.llQQLayout)
    public LinearLayout llQQLayout;
    @BindView(R.id.llChatLayout)
    public LinearLayout llChatLayout;
    @BindView(R.id.ivBgImage)
    public ImageView ivBgImage;
    /**
     * Block holding address, distance and the navigate/call buttons. showHomeData makes it visible
     * only for merchants that have a profile image.
     */
    @BindView(R.id.flShopDataLayout)
    public FrameLayout flShopDataLayout;//店铺信息布局
    @BindView(R.id.tvJuLi)
    public TextView tvJuLi;//距离
    @BindView(R.id.tvAddress)
    public TextView tvAddress;//地址
    @BindView(R.id.btnLocation)
    public Button btnLocation;
    @BindView(R.id.btnCellPhone)
    public Button btnCellPhone;
    @BindView(R.id.llDataLayout)
    public LinearLayout llDataLayout;
    /**
     * 1-based page index sent with every request. Load-more increments it before the request, and
     * onError rolls it back if that request fails.
     */
    public int pageNum=1;
    /**
     * Page size sent to the server. It is never changed, so each load-more asks for the next 30
     * posts.
     */
    public int pageSize=30;
    /**
     * True only while a load-more request is in flight. showPublishList appends when it is set and
     * replaces otherwise; onError uses it to decide which indicator to finish and whether to roll
     * back pageNum.
     */
    public boolean loadingMore=false;
    /**
     * Created lazily on the first non-empty page. While both adapter and publishList are null,
     * showPublishList treats a response as the first one.
     */
    public NewPublishInfoRecyclerAdapter adapter;
    /**
     * Backing list shared with the adapter. It is mutated in place on refresh and load-more, so
     * the adapter always sees the current contents.
     */
    public List<UserHomePublish> publishList;
    public String userId;//用户Id
    /**
     * Latest decoded page payload, null until the first successful response. The scroll listener,
     * showHomeData and several click handlers read it.
     */
    public BusinessHomeData homeData;//店铺主页数据
    /**
     * Scroll distance over which the title background fades in. It is reassigned to 208dp on every
     * scroll event.
     */
    public int scrollRange =0;
    /**
     * True when the page owner's userId equals the logged-in user's id. It hides the follow button
     * and bottom contact bar, and picks the empty-list wording.
     */
    public boolean isSelf=false;
    /**
     * Relationship value from the server, set only in showHomeData. After a follow succeeds it
     * decides whether the button shows the mutual-follow drawable.
     */
    public int followStatus=-1;//关注状态 0：未关注 1:单项关注 2：互相关注
    /**
     * Current state of the follow button that the click handler switches on (0 follow, 1 or 2
     * unfollow). It stays -1 until showHomeData runs, so earlier taps hit the default case and do
     * nothing.
     */
    public int concernState=-1;
    public UserBean currentUser;
    public AMapLocationClient locationClient;//定位
    public AMapLocationClientOption locationOption;//定位属性
    /**
     * Stays 0 until a successful location fix, so requests sent before the fix carry "0.0" for
     * both coordinates.
     */
    public double longitude=0;//地图经度
    public double latitude=0;//地图纬度
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Views must be bound before initStatusBar and initRecyclerView touch statusBarView and
        // recyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_business_home);
        ButterKnife.bind(this);
        initStatusBar();
        // Logged-in user from local storage. Its id is sent as requesterId and compared with
        // userId below.
        currentUser=AppDatabase.getUser(NewBusinessHomeActivity.this);
        userId=getIntent().getStringExtra("userId");//店铺主人的userId
        // Ownership is decided once here. isSelf is not recomputed when data is refreshed.
        if(userId.equals(currentUser.getUserId())){
            //自己店铺
            isSelf=true;
        }else{
            isSelf=false;
        }
        // The list and listeners are set up before any request, so the first response can attach
        // the adapter and refresh callbacks are already registered.
        initRecyclerView();
        initListeners();
        //定位服务与定位权限判断
        if(!PermissionUtils.isLocationEnabled(this)){
            showLocServiceDialog(NewBusinessHomeActivity.this);
        }else{
            // Two app-op checks are made; location starts only when neither returns MODE_IGNORED,
            // otherwise the permission dialog is shown.
            int checkFineLocation = PermissionUtils.checkOp(NewBusinessHomeActivity.this, 2, "android:fine_location");
            int checkCoarseLocation = PermissionUtils.checkOp(NewBusinessHomeActivity.this, 1, "android:fine_location");
            if ( AppOpsManager.MODE_IGNORED != checkFineLocation && AppOpsManager.MODE_IGNORED != checkCoarseLocation) {
                //权限开启开始定位
                startLocation();
            } else {
                //权限被禁止，提示去设置
                showLocIgnoredDialog(NewBusinessHomeActivity.this);
            }
        }
        // Sent regardless of the location outcome. If a fix arrives later, onLocationChanged sends
        // a second request with the real coordinates, and that response replaces the first list.
        getHomePageData();
    }
    //权限提示，位置权限被禁止
    public static void showLocIgnoredDialog(final Context context) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 将位置权限打开");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                // NEW_TASK lets the intent start from whatever Context was passed in, not only
                // from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // On GINGERBREAD and later, opens the per-app details screen addressed by a
                // "package:" URI. The else-if covers FROYO and older through the legacy settings
                // component.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
            public void onClick(DialogInterface dialog, int which) {
                //取消按钮事件
                dialog.dismiss();
            }
        });
        // Back press and outside taps can dismiss the dialog without opening settings.
        builder.setCancelable(true);
        builder.create().show();
    }
    //权限提示，位置服务被禁止
    public static void showLocServiceDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 将位置服务打开")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            // Some devices lack the location settings screen. The catch retries
                            // the same intent with the general settings action, and a second
                            // failure is only printed.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // General settings activity
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .show();
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            longitude = aMapLocation.getLongitude();
            latitude = aMapLocation.getLatitude();
        }
        // The page is reset to 1 whether or not the fix succeeded, then data is requested again.
        // Since loadingMore is normally false here, showPublishList replaces the list with the
        // distance-aware response.
        pageNum=1;
        getHomePageData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so page-duration statistics are recorded for this
        // screen.
        StatService.onPageEnd(NewBusinessHomeActivity.this,"NewBusinessHomeActivity");
    }

    @Override
    public void onDestroy() {
        // Releases the location client created in startLocation. It is null when location was
        // never started, because the service or permission check failed.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the result for request code 27: a granted first permission starts location,
        // anything else shows the permission dialog.
        if (requestCode == 27) {
            // An empty grantResults array, which occurs when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                //用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_GRANTED = 0， PERMISSION_DENIED = -1
                //开始定位
                startLocation();
            }else {
                //否则提示去设置中打开权限
                PermissionUtils.showPermissionDialog(this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(!PermissionUtils.isLocationEnabled(this)){
            showLocServiceDialog(NewBusinessHomeActivity.this);
        }else{
            int checkFineLocation = PermissionUtils.checkOp(NewBusinessHomeActivity.this, 2, "android:fine_location");
            int checkCoarseLocation = PermissionUtils.checkOp(NewBusinessHomeActivity.this, 1, "android:fine_location");
            if ( AppOpsManager.MODE_IGNORED != checkFineLocation && AppOpsManager.MODE_IGNORED != checkCoarseLocation) {
                //权限开启开始定位
                startLocation();
            } else {
                //权限被禁止，提示去设置
                showLocIgnoredDialog(NewBusinessHomeActivity.this);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(NewBusinessHomeActivity.this,"NewBusinessHomeActivity");
    }
    /**
     * Reports whether a package is installed: getPackageInfo succeeds for installed packages and
     * throws NameNotFoundException otherwise, which maps to false. An empty name returns false
     * without a lookup.
     */
    public boolean isAppInstalled(Context context, String packageName){

        if(TextUtils.isEmpty(packageName))return false;

        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * 获取店铺主页数据及发布列表
     */
    public final void getHomePageData(){
        // Seconds since the epoch, not milliseconds. The same value goes into both maps so the
        // signed and sent timestamps match.
        String timespan= String.valueOf(System.currentTimeMillis()/1000);
        // The same 16-character nonce is placed in both maps, so the server can recompute the
        // signature from the sent fields.
        String noncestr= RandomUtils.randomString(16);
        //首先把用于后台确定请求合法性的参数拼接出来做签名
        SortedMap<String, String> packageParamsSign = new TreeMap<>();
        packageParamsSign.put("token", PreferenceHelper.getInstance().getString("current_token"));
        packageParamsSign.put("userId", userId);
        packageParamsSign.put("requesterId", currentUser.getUserId());
        packageParamsSign.put("nonceStr", noncestr);
        packageParamsSign.put("timestamp", timespan);
        //然后拼接用于请求的参数
        SortedMap<String, String> packageParams = new TreeMap<>();
        packageParams.put("userId", userId);
        packageParams.put("requesterId", currentUser.getUserId());
        packageParams.put("nonceStr", noncestr);
        packageParams.put("timestamp", timespan);
        //用于列表分页的pageNum和pageSize
        packageParams.put("pageNum", String.valueOf(pageNum));
        packageParams.put("pageSize", String.valueOf(pageSize));
        //用于判断当前用户距离的经纬度
        packageParams.put("longitude", String.valueOf(longitude));
        packageParams.put("latitude", String.valueOf(latitude));
        //最后生成将参数排序并签名
        packageParams.put("sign", SignUtils.sign("UTF-8",packageParamsSign));
        ApiClient apiClient = new ApiClient(NewBusinessHomeActivity.this);
        // The callback runs on the main thread, so the view updates in onSuccess and onError need
        // no extra dispatching.
        apiClient.post2(packageParams, ApiUrls.BUSINESS_HOME_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String t) {
                Result result = new Gson().fromJson(t, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData is serialized back to JSON and parsed again with a TypeToken.
                        // That turns whatever Gson produced for the untyped data field into a
                        // BusinessHomeData.
                        String json = new Gson().toJson(result.getData());
                        homeData = new Gson().fromJson(json, new TypeToken<BusinessHomeData>() {}.getType());
                        // Success routes both first loads and later pages through showPublishList,
                        // which also ends the active refresh or load-more indicator.
                        showPublishList(homeData.getPublishList());
                    } else {
                        //失败
                        ToastUtil.showShortToast(NewBusinessHomeActivity.this, result.getErrorMessage());
                    }
                }
            }
            @Override
            public void onError(String error) {
                // A failed load-more undoes its increment. For example, pageNum 3 drops back to 2,
                // so the next pull-up asks for page 3 again.
                if(loadingMore){
                    loadingMore=false;
                    pageNum=pageNum-1;
                    refreshLayout.finishLoadMore();
                }else{
                    // A failed refresh or first load only stops the spinner. The current list and
                    // header stay as they were.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }
    public final void initRecyclerView(){
        // 10dp spacing across 2 columns, matching the 2-span grid below. SpacingItemDecoration
        // uses the column count to tell left items from right items.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(10), 2));
        // FullyGridLayoutManager is used because the RecyclerView sits inside the scroll view and
        // must lay out all of its rows.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the StickyScrollView scrolls the header and list as a
        // single page.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public final void initListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewBusinessHomeActivity.this.finish();
            }
        });
        // Fades in the title bar, swaps icon colours and status-bar text tone, and shows the
        // compact avatar/name/follow group depending on how far the page has scrolled.
        scrollView.setOnScrollListener(new StickyScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int x, int topY, int oldX, int oldY) {
                // The fade spans 208dp of scroll. At a density of 3 that is 624px, so topY 312
                // gives alpha 0.5.
                int defaultGradient = DensityUtils.dpToPx(208f);//用于显示标题背景
                scrollRange =defaultGradient;
                // At the top the title background is transparent. White icons and light status-bar
                // text are used only for a merchant with a profile image; every other case,
                // including no data yet, uses dark icons.
                if (topY <= 0) { //设置标题的背景颜色
                    viewTitleBgLayout.setAlpha(0);
                    statusBarView.setAlpha(0);
                    if(homeData==null){
                        ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                        ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                        setStatusBarDarkText();
                    }else{
                        if(homeData.getIsMerchants()==1){
                            if(!homeData.getShopProfileImageUrl().isEmpty()){
                                setStatusBarLightText();
                                //上边是白色
                                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_back_white));
                                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_share_white));
                            }else{
                                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                                setStatusBarDarkText();
                            }
                        }else{
                            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                            setStatusBarDarkText();
                        }
                    }
                    // At the top the compact avatar and name are hidden, but the follow button
                    // stays visible for visitors even before data has loaded.
                    ivSmallHeadImage.setVisibility(View.GONE);
                    tvSmallNickName.setVisibility(View.GONE);
                    if(!isSelf){
                        btnSmallGuanZhu.setVisibility(View.VISIBLE);
                    }else{
                        btnSmallGuanZhu.setVisibility(View.GONE);
                    }
                } else if (topY > 0 && topY <= scrollRange) {
                    // Linear fade: alpha = topY / scrollRange, reaching 1.0 at exactly 208dp of
                    // scroll.
                    float scale = (float) topY / scrollRange;
                    viewTitleBgLayout.setAlpha(scale);
                    statusBarView.setAlpha(scale);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                    setStatusBarDarkText();
                    // The compact avatar and name are shown only after homeData exists, because
                    // showHomeData is what fills them.
                    if(homeData!=null){
                        ivSmallHeadImage.setVisibility(View.VISIBLE);
                        tvSmallNickName.setVisibility(View.VISIBLE);
                        if(!isSelf){
                            btnSmallGuanZhu.setVisibility(View.VISIBLE);
                        }else{
                            btnSmallGuanZhu.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewTitleBgLayout.setAlpha(1);
                    statusBarView.setAlpha(1);
                    ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                    setStatusBarDarkText();
                    if(homeData!=null){
                        ivSmallHeadImage.setVisibility(View.VISIBLE);
                        tvSmallNickName.setVisibility(View.VISIBLE);
                        if(!isSelf){
                            btnSmallGuanZhu.setVisibility(View.VISIBLE);
                        }else{
                            btnSmallGuanZhu.setVisibility(View.GONE);
                        }
                    }
                }
                // The compact title row appears once scrolling reaches 264dp, about where the
                // header and its follow button leave view. At a density of 3 the switch happens at
                // topY 792px.
                int dataHeight = DensityUtils.dpToPx(264f);//根据头部信息和关注按钮位置确定，滚动到该位置时显示标题栏
                if (topY < dataHeight) {
                    llTitleLayout.setVisibility(View.GONE);
                } else if (topY >= dataHeight) {
                    llTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 clearing loadingMore, so the response
                // replaces the list.
                pageNum=1;
                loadingMore=false;
                getHomePageData();//刷新数据
            }
        });
        // Load-more advances the page before requesting it. On success showPublishList appends and
        // clears loadingMore; on failure onError reverts the page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadingMore=true;
                pageNum=pageNum+1;
                getHomePageData();//加载更多数据
            }
        });
        btnSmallGuanZhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is driven by concernState, which showHomeData sets from the server.
                // Before that it is -1 and taps fall through to default.
                switch (concernState){
                    case 0:
                        //未关注，点击去关注
                        ApiClient apiClient=new ApiClient(NewBusinessHomeActivity.this);
                        Map<String, String> parameters =new HashMap<>();
                        // The viewer follows the page owner: concernUserId is the current user and
                        // beConcernUserId is the owner.
                        parameters.put("concernUserId",currentUser.getUserId());
                        parameters.put("beConcernUserId",userId);
                        apiClient.post2(parameters, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                            @Override
                            public void onSuccess(String t) {
                                Result result = new Gson().fromJson(t, Result.class);
                                if(result!=null){
                                    if(result.getStatus()==200){
                                        // followStatus still holds the last server value. A user
                                        // who unfollows from a mutual state (2) and follows again
                                        // gets the mutual drawable and concernState 2 back without
                                        // a reload.
                                        if(followStatus==2){
                                            //互相关注
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_hxgz_black));
                                            concernState=2;
                                        }else{
                                            btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_gray_black));
                                            concernState=1;
                                        }
                                        // A map event with key "event" = "FollowStatusChange" is
                                        // posted on the default EventBus so subscribers elsewhere
                                        // can react to the change.
                                        Map map = new HashMap();
                                        map.put("event", "FollowStatusChange");
                                        org.greenrobot.eventbus.EventBus.getDefault().post(map);
                                    }else{
                                        CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",result.getErrorMessage(),"确定");
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",error,"确定");
                            }
                        });
                        break;
                    // Following (1) and mutual (2) both unfollow after a confirmation dialog and
                    // use the same request. On success the button returns to its red follow style
                    // with concernState 0.
                    case 1:
                        //已关注，点击取关
                        CommonDialogs.showConfirmDialog(NewBusinessHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient=new ApiClient(NewBusinessHomeActivity.this);
                                Map<String, String> parameters =new HashMap<>();
                                parameters.put("concernUserId",currentUser.getUserId());
                                parameters.put("beConcernUserId",userId);
                                apiClient.post2(parameters, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onSuccess(String t) {
                                        Result result = new Gson().fromJson(t, Result.class);
                                        if(result!=null){
                                            if(result.getStatus()==200){
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                concernState=0;
                                                Map map = new HashMap();
                                                map.put("event","FollowStatusChange");
                                                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                                            }else{
                                                CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",result.getErrorMessage(),"确定");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",error,"确定");
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2:
                        //互相关注，点击取关
                        CommonDialogs.showConfirmDialog(NewBusinessHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient=new ApiClient(NewBusinessHomeActivity.this);
                                Map<String, String> parameters =new HashMap<>();
                                parameters.put("concernUserId",currentUser.getUserId());
                                parameters.put("beConcernUserId",userId);
                                apiClient.post2(parameters, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onSuccess(String t) {
                                        Result result = new Gson().fromJson(t, Result.class);
                                        if(result!=null){
                                            if(result.getStatus()==200){
                                                btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                                                concernState=0;
                                                Map map = new HashMap();
                                                map.put("event","FollowStatusChange");
                                                org.greenrobot.eventbus.EventBus.getDefault().post(map);
                                            }else{
                                                CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",result.getErrorMessage(),"确定");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        CommonDialogs.showTipDialog(NewBusinessHomeActivity.this,"提示",error,"确定");
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                        break;
                    default:
                        break;

                }
            }
        });
        //导航
        btnLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The destination is built from the shop's detailed address and coordinates parsed
                // from the string fields of homeData. A non-numeric latitude or longitude makes
                // parseDouble throw.
                Poi end=new Poi(homeData.getShopAddressDetail(),new LatLng(Double.parseDouble(homeData.getLatitude()), Double.parseDouble(homeData.getLongitude())),"");
                // Only the end point and driving mode are passed; the start and waypoint arguments
                // are null. Every navigation callback below is an empty implementation.
                AmapNaviPage.getInstance().showRouteActivity(NewBusinessHomeActivity.this,
                        new AmapNaviParams(null,null,end,AmapNaviType.DRIVER),new INaviInfoCallback() {
                            @Override
                            public void onInitNaviFailure() {
                            }

                            @Override
                            public void onGetNavigationText(String s) {

                            }

                            @Override
                            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

                            }

                            @Override
                            public void onArriveDestination(boolean b) {

                            }

                            @Override
                            public void onStartNavi(int i) {

                            }

                            @Override
                            public void onCalculateRouteSuccess(int[] ints) {

                            }

                            @Override
                            public void onCalculateRouteFailure(int i) {

                            }

                            @Override
                            public void onStopSpeaking() {

                            }

                            @Override
                            public void onReCalculateRoute(int i) {

                            }

                            @Override
                            public void onExitPage(int i) {

                            }

                            @Override
                            public void onStrategyChanged(int i) {

                            }

                            @Override
                            public View getCustomNaviBottomView() {
                                return null;
                            }

                            @Override
                            public View getCustomMiddleView() {
                                return null;
                            }

                            @Override
                            public void onArrivedWayPoint(int i) {

                            }

                            @Override
                            public View getCustomNaviView() {
                                return null;
                            }

                            @Override
                            public void onMapTypeChanged(int i) {

                            }

                            @Override
                            public void onNaviDirectionChanged(int i) {

                            }

                            @Override
                            public void onDayAndNightModeChanged(int i) {

                            }

                            @Override
                            public void onBroadcastModeChanged(int i) {

                            }

                            @Override
                            public void onScaleAutoChanged(boolean b) {

                            }
                        });
            }
        });
        //打电话
        btnCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeData!=null){
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call. The same dial logic is used for the shop button and the
                    // personal phone row.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + homeData.getShopPhone()));
                    startActivity(intent);
                }
            }
        });
        // This row is the phone entry shown for non-merchant pages when a phone exists. It dials
        // the same shop phone as btnCellPhone.
        llCellPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(homeData!=null){
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + homeData.getShopPhone()));
                    startActivity(intent);
                }
            }
        });
        //微信
        llWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to an empty string so the copy dialog always gets a non-null value.
                String weChatNum="";
                if(homeData.getShopWechat()!=null&&!TextUtils.isEmpty(homeData.getShopWechat())){
                    weChatNum=homeData.getShopWechat();
                }
                CommonDialogs.showCopyWechatDialog(NewBusinessHomeActivity.this, weChatNum, new CommonDialogs.CopyListener() {
                    @Override
                    public void onCopy(String data) {
                        //复制成功
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data);
                        CommonDialogs.showMessageToast(NewBusinessHomeActivity.this, "复制成功");
                        //检测到安装了微信，直接打开微信
                        if (isAppInstalled(NewBusinessHomeActivity.this,"com.tencent.mm")) {
                            final Intent intent = new Intent();
                            final ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        }else{
                            CommonDialogs.showMessageToast(NewBusinessHomeActivity.this,"未检测到安装微信");
                        }
                    }
                });

            }
        });
        //QQ
        llQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the WeChat row: take the QQ id if present, copy it through the
                // dialog, then launch the app by explicit component if installed.
                String qQNum="";
                if(homeData.getShopQQ()!=null&&!TextUtils.isEmpty(homeData.getShopQQ())){
                    qQNum=homeData.getShopQQ();
                }
                CommonDialogs.showCopyQqDialog(NewBusinessHomeActivity.this, qQNum, new CommonDialogs.CopyListener() {
                    @Override
                    public void onCopy(String data) {
                        //复制成功
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(data);
                        CommonDialogs.showMessageToast(NewBusinessHomeActivity.this, "复制成功");
                        //检测到安装了QQ，直接打开QQ
                        if (isAppInstalled(NewBusinessHomeActivity.this,"com.tencent.mobileqq")) {
                            final Intent intent = new Intent();
                            final ComponentName cmp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        }else{
                            CommonDialogs.showMessageToast(NewBusinessHomeActivity.this,"未检测到安装QQ");
                        }
                    }
                });

            }
        });
        //聊天按钮
        llChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag comes from preferences. A user who is not logged in is sent to
                // the login screen instead of the chat.
                if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
                    //判断当前登录用户与要发消息的人是否为同一个人
                    if(!currentUser.getUserId().equals(userId)){
                        // Both the shop's and the viewer's IM ids must be non-empty; if either is
                        // missing the tap does nothing.
                        if(homeData.getShopIMUserId()!=null&&!TextUtils.isEmpty(homeData.getShopIMUserId())){
                            if(currentUser.getImUserId()!=null&&!TextUtils.isEmpty(currentUser.getImUserId())){
                                // The chat screen receives the peer's IM id, name and avatar plus
                                // the viewer's own IM id, name and avatar as extras.
                                Intent intent = new Intent(NewBusinessHomeActivity.this, ChatRoomActivity.class);
                                intent.putExtra("user_Id", homeData.getShopIMUserId());
                                intent.putExtra("user_name", homeData.getShopName());
                                intent.putExtra("user_heading", homeData.getShopProfileImageUrl());
                                intent.putExtra("my_Id", currentUser.getImUserId());
                                intent.putExtra("my_name", currentUser.getUserName());
                                intent.putExtra("my_heading", currentUser.getUserHeadimg());
                                startActivity(intent);
                            }
                        }

                    }else{
                        CommonDialogs.showMessageToast(NewBusinessHomeActivity.this,"不能和自己聊一聊哦~");
                    }
                } else {
                    Intent intent = new Intent(NewBusinessHomeActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 开始定位，只定位一次
     */
    public final void startLocation(){
        if(locationClient!=null){
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        // One-shot, high-accuracy fix with address lookup. With once mode, onLocationChanged fires
        // a single time per call.
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (locationClient != null) {
            locationClient.setLocationOption(locationOption);
            // stopLocation before startLocation makes sure the new options take effect on a fresh
            // request.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    /**
     * 根据返回数据刷新发布列表
     * @param list
     */
    public final void showPublishList(List<UserHomePublish> list){
        // Both null means no non-empty page has been shown yet. An empty first response leaves
        // them null, so the next response takes this branch again.
        if(publishList==null&&adapter==null){
            if(list==null||list.isEmpty()){
                if(llDataLayout!=null){
                    llDataLayout.setVisibility(View.GONE);
                }
                // The empty view text depends on ownership. Only the owner sees the publish
                // button; for visitors it is INVISIBLE, so it still keeps its layout space.
                llMyEmptyView.setVisibility(View.VISIBLE);
                if(isSelf){
                    tvEmptyTip.setText("你还没有发布信息哦~");
                    btnPublish.setVisibility(View.VISIBLE);
                }else{
                    tvEmptyTip.setText("TA还没有发布信息哦~");
                    btnPublish.setVisibility(View.INVISIBLE);
                }
            }else{
                publishList=new ArrayList<>();
                publishList.addAll(list);
                // Item clicks read publishList at the clicked position, which is safe because the
                // adapter is backed by this same list.
                adapter=new NewPublishInfoRecyclerAdapter(NewBusinessHomeActivity.this, publishList, new NewPublishInfoRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent=new Intent(NewBusinessHomeActivity.this, InfoDetailActivity.class);
                        intent.putExtra("publishId",publishList.get(position).getPublishId());
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                llMyEmptyView.setVisibility(View.GONE);
                llDataLayout.setVisibility(View.VISIBLE);
            }
            // Both indicators are finished because the first load can come from a pull-to-refresh,
            // the onCreate request or a location-triggered reload.
            loadingMore=false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // The header is filled on the first load and on refresh, but not after a load-more.
            showHomeData();
        }else{
            if (loadingMore) {
                if(list==null||list.isEmpty()){

                }else{
                    // Appends in place and notifies only the new range. With 30 items shown and 30
                    // arriving, the call is notifyItemRangeInserted(30, 30).
                    int oldPosition=publishList.size();
                    publishList.addAll(list);
                    adapter.notifyItemRangeInserted(oldPosition, list.size());
                }
                // An empty extra page adds nothing. The spinner still stops and pageNum keeps its
                // incremented value, so the next pull-up asks for the page after it.
                loadingMore=false;
                refreshLayout.finishLoadMore();
            } else {
                // Not loading more means this is a refresh or a location-triggered reload. An
                // empty result swaps to the empty view but keeps the old items in publishList.
                if(list==null||list.isEmpty()){
                    llDataLayout.setVisibility(View.GONE);
                    llMyEmptyView.setVisibility(View.VISIBLE);
                    if(isSelf){
                        tvEmptyTip.setText("你还没有发布信息哦~");
                        btnPublish.setVisibility(View.VISIBLE);
                    }else{
                        tvEmptyTip.setText("TA还没有发布信息哦~");
                        btnPublish.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // The list is cleared and refilled in place instead of replaced, so the
                    // adapter keeps its reference to the same List object.
                    publishList.clear();
                    publishList.addAll(list);
                    adapter.notifyDataSetChanged();
                    llMyEmptyView.setVisibility(View.GONE);
                    llDataLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
                showHomeData();
            }
        }

    }

    /**
     * 显示店铺主页信息及关注状态
     */
    public final void showHomeData(){
        // The count is prefixed with a fixed label, so a concern count of 12 shows as "收藏量 12".
        tvShouCangCount.setText("收藏量 "+homeData.getConcernCount());
        // Three layouts are possible: a merchant with a profile image (photos and shop block), a
        // merchant without one (defaults plus a "的小店" name suffix), and a non-merchant (defaults,
        // plain name).
        if(homeData.getIsMerchants()==1){
            if(!homeData.getShopProfileImageUrl().isEmpty()){
                // Relative image paths get ApiUrls.imageBaseUrl prefixed. For example "/img/a.jpg"
                // becomes imageBaseUrl + "/img/a.jpg", while "http..." URLs are used as they are.
                Glide.with(NewBusinessHomeActivity.this).load(homeData.getShopProfileImageUrl().startsWith("http")?homeData.getShopProfileImageUrl():ApiUrls.imageBaseUrl+homeData.getShopProfileImageUrl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(ivHeadImage);
                Glide.with(NewBusinessHomeActivity.this).load(homeData.getShopProfileImageUrl().startsWith("http")?homeData.getShopProfileImageUrl():ApiUrls.imageBaseUrl+homeData.getShopProfileImageUrl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(ivSmallHeadImage);
                // The facade image goes into the background view behind the header; the profile
                // image fills both avatars.
                Glide.with(NewBusinessHomeActivity.this).load(homeData.getShopFacadeImageUrl().startsWith("http")?homeData.getShopFacadeImageUrl():ApiUrls.imageBaseUrl+homeData.getShopFacadeImageUrl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate()
                        .into(ivBgImage);
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_share_white));
                flShopDataLayout.setVisibility(View.VISIBLE);
                // The address text is the area, detail and coordinate name joined with no
                // separators.
                tvAddress.setText(homeData.getShopAddressArea()+homeData.getShopAddressDetail()+ homeData.getShopCoordName());
                // The distance is shown as "距离您直线距离<" + distance + "米". Its value depends on the
                // coordinates sent with the request, which are 0 before the first fix.
                tvJuLi.setText("距离您直线距离<"+homeData.getDistance()+"米");
                if(!TextUtils.isEmpty(homeData.getShopPhone())){
                    btnCellPhone.setVisibility(View.VISIBLE);
                }else{
                    btnCellPhone.setVisibility(View.GONE);
                }
                tvNickName.setText(homeData.getShopName());
                tvSmallNickName.setText(homeData.getShopName());
                // For merchants the phone is reached through btnCellPhone inside the shop block,
                // so the separate phone row is hidden.
                llCellPhoneLayout.setVisibility(View.GONE);
            }else{
                ivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_shzx_default_head));
                ivSmallHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_shzx_default_head));
                ivBgImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_home_business_top));
                ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
                ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
                flShopDataLayout.setVisibility(View.GONE);
                tvNickName.setText(homeData.getShopName()+"的小店");
                tvSmallNickName.setText(homeData.getShopName()+"的小店");
                // For a merchant without an image the shop block is hidden, so the phone row is
                // shown instead, whenever a phone number exists.
                if(homeData.getShopPhone()!=null&& !TextUtils.isEmpty(homeData.getShopPhone())){
                    llCellPhoneLayout.setVisibility(View.VISIBLE);
                }else{
                    llCellPhoneLayout.setVisibility(View.GONE);
                }
            }
        }else{
            ivHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_shzx_default_head));
            ivSmallHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_shzx_default_head));
            ivBgImage.setImageDrawable(getResources().getDrawable(R.drawable.bg_home_business_top));
            ivBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back1));
            ivShare.setImageDrawable(getResources().getDrawable(R.drawable.button_home_share_black));
            flShopDataLayout.setVisibility(View.GONE);
            tvNickName.setText(homeData.getShopName());
            tvSmallNickName.setText(homeData.getShopName());
            llCellPhoneLayout.setVisibility(View.GONE);
        }
        // Visitors get the follow button, with state taken from mutualFans, and a bottom bar whose
        // WeChat and QQ rows appear only when those ids exist. Owners get neither.
        if(!isSelf){
            // concernState and followStatus are set together here from the server value. A value
            // outside 0–2 leaves both unchanged and keeps the button's existing background.
            switch (homeData.getMutualFans()){
                case 0:
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_red));
                    //用户未关注店铺
                    concernState=0;
                    followStatus=0;
                    break;
                case 1:
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_gray_black));
                    //用户已关注店铺
                    concernState=1;
                    followStatus=1;
                    break;
                case 2:
                    btnSmallGuanZhu.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_home_small_follow_hxgz_black));
                    //互相关注
                    concernState=2;
                    followStatus=2;
                    break;
                default:
                    break;
            }
            btnSmallGuanZhu.setVisibility(View.VISIBLE);
            //设置微信按钮
            if(homeData.getShopWechat()!=null&& !TextUtils.isEmpty(homeData.getShopWechat())){
                llWeChatLayout.setVisibility(View.VISIBLE);
            }else{
                llWeChatLayout.setVisibility(View.GONE);
            }
            //QQ按钮
            if(homeData.getShopQQ()!=null&&!TextUtils.isEmpty(homeData.getShopQQ())){
                llQQLayout.setVisibility(View.VISIBLE);
            }else{
                llQQLayout.setVisibility(View.GONE);
            }
            // The bottom bar is shown for visitors even when both the WeChat and QQ rows are
            // hidden, because the chat row stays available.
            llBottomLayout.setVisibility(View.VISIBLE);
        }else{
            btnSmallGuanZhu.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.GONE);
        }
    }
    /**
     * 设置状态栏占位View的高度
     * */
    public final void initStatusBar(){
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the height comes from ScreenUtils; earlier versions get 0
            // height.
            layoutParams.height = ScreenUtils.getStatusBarHeight(NewBusinessHomeActivity.this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * android5.0以上系统，内容占满全屏，状态栏字符显示为深色
     */
    public final void setStatusBarDarkText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * android5.0以上系统，内容占满全屏，状态栏字符显示为白色
     * */
    public final void setStatusBarLightText(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
    /**
     * 空行间距
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spacing;
        public int spanCount;

        public SpacingItemDecoration(int spacing,int spanCount) {
            this.spacing = spacing;
            this.spanCount=spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildPosition(view);
            // Position modulo spanCount picks the column. With spacing 30px (10dp at a density of
            // 3), a left item gets top/bottom 15, and a right item gets left 30 and top/bottom 15.
            if(position%spanCount==0){
                outRect.left=0;
                outRect.right=0;
                // Half spacing above and below each item adds up to a full `spacing` gap between
                // rows; the first and last rows keep only half of it at the edges.
                outRect.top=spacing/2;
                outRect.bottom = spacing/2;
            }else{
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top=spacing/2;
                outRect.bottom = spacing/2;
            }
        }
    }
}
