/*
 * Drives the home screen: a top bar with the area label, a search hint, a notice icon and an
 * animated education image, above a tab strip bound to a pager of category pages. The area comes
 * either from preferences cached by an earlier fix, read in onCreateView, or from a single
 * location fix. That fix starts once the page is visible with no city or area chosen and location
 * permission is granted. Either source fills the select and location fields, then loadClassifies
 * builds one page per category and passes each a snapshot of the selected city, area and depth.
 * EventBus handlers, registered in onCreateView and unregistered in onDestroyView, recolor the top
 * bar and relabel the area, while popups and the search hint are requested at view creation.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Area;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.EduBean;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.HotAndAllTags;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.PermissionUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as its own location listener in startLocating, so each fix or failure from the client
 * lands in onLocationChanged on this instance.
 */
public class HomePageFragment extends Fragment implements AMapLocationListener {

    @BindView(R.id.ivEduImage)
    public ImageView ivEduImage;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;
    @BindView(R.id.llAreaLayout)
    public LinearLayout llAreaLayout;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivLocation)
    public ImageView ivLocation;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;//搜索框提示
    @BindView(R.id.tvArea)
    public TextView tvArea;//定位的区域

    //adapter
    public HomeFragmentPagerAdapter adapter;

    //数据源
    public List<Classify> data;//分类的数据
    /**
     * Pages for the pager, kept in the same order as the category list data: index 0 is the follow
     * page, index 1 the recommend page, and each index i from 2 upward holds the category at
     * data.get(i). The list object survives reloads and is cleared rather than replaced.
     */
    public List<Fragment> fragments;

    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields,
     * which the delayed color reset checks for.
     */
    public Unbinder unbinder;
    /**
     * Created anew by each startLocating call, which first destroys any earlier client;
     * onDestroyView destroys it and sets it back to null.
     */
    public AMapLocationClient locationClient=null;
    public AMapLocationClientOption locationOption=null;
    /**
     * The four location fields are persisted under preference keys of the same names; a non-empty
     * cached locationAreaName is what lets onCreateView skip locating entirely.
     */
    public String locationProvinceName;//当前定位的省份
    public String locationCityName;//当前定位的城市(地级市)
    public String locationAreaName;//当前定位的区县名称
    /**
     * Set to "2" when the area falls back to the city name or to the fixed default, and to "3"
     * when a non-empty area is already present, as decided in onLocationChanged.
     */
    public String locationDepth;//定位的层级
    /**
     * The select fields are what pages receive as arguments; while both the city and the area are
     * empty, onResume and setUserVisibleHint keep starting the permission check and locating.
     */
    public String selectCityName;//子页面使用的城市
    public String selectAreaName;//子页面使用的区县
    public String selectDepth;//子页面使用的区县的层级标识
    /**
     * Filled by loadHotAndAllTags; only its hot-search list is read here, and its first word
     * becomes the search hint.
     */
    public HotAndAllTags hotAndAllTags;//搜索关键字
    public List<String> hotSearchWords;//热门搜索关键字
    //未登录时的教育动画
    public AnimationDrawable czAnimation=new AnimationDrawable();
    //教育帧动画的四个图片资源
    public int[] czFrames=new int[]{R.drawable.img_edcz_1,R.drawable.img_edcz_2,R.drawable.img_edcz_3,R.drawable.img_edcz_4};
    //登录后的教育动画
    public AnimationDrawable bzAnimation=new AnimationDrawable();
    //教育帧动画的四个图片资源
    public int[] bzFrames=new int[]{R.drawable.img_edbz_1,R.drawable.img_edbz_2,R.drawable.img_edbz_3,R.drawable.img_edbz_4};
    //教育信息
    public EduBean eduInfo;

    /**
     * Binding must come before initStatusBarHeight and the cache check because both touch bound
     * views. With a cached area the categories load at once; without one, loading waits for
     * onLocationChanged, reached through the permission check started when the page becomes
     * visible.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_page,container,false);
        unbinder=ButterKnife.bind(this,view);
        initStatusBarHeight();
        EventBus.getDefault().register(this);
        //如果缓存中的locationAreaName不为空,则使用,避免重新定位
        if(!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))){
            // Copying the cache into the select fields as well makes them non-empty, so the
            // visibility hooks later skip the permission check and no new fix is requested.
            locationProvinceName=PreferenceHelper.getInstance().getString("locationProvinceName");
            locationAreaName=PreferenceHelper.getInstance().getString("locationAreaName");
            locationCityName=PreferenceHelper.getInstance().getString("locationCityName");
            locationDepth=PreferenceHelper.getInstance().getString("locationDepth");
            selectCityName=locationCityName;
            selectAreaName=locationAreaName;
            selectDepth=locationDepth;
            tvArea.setText(selectAreaName);
            loadClassifies();
        }
        // Listeners, tags and popups are set up whether or not a cached area exists, since none of
        // them reads the location fields.
        bindClickListeners();
        loadHotAndAllTags();
        showHomePopup();
        return view;
    }

    /**
     * 填充分类数据
     */
    public final void loadClassifies() {
        // Builds the category pages from the server list. A null parse result is ignored silently,
        // a non-200 status shows a toast with the code, and a transport error shows its cause.
        // Each successful call rebuilds the adapter, so it can be repeated when the location
        // changes. Example: five categories from the server give seven tabs and seven pages, all
        // kept alive, with tab 1 selected.
        ApiClient apiClient=new ApiClient(getActivity());
        apiClient.post2(null, ApiUrls.CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String cause) {
                ToastUtil.showShortToast(getActivity(),cause);
            }

            @Override
            public void onSuccess(String body) {
                Result result=new Gson().fromJson(body,Result.class);
                if(result != null){
                    // Only status 200 builds pages; the data part is generic, so it is serialized
                    // back to JSON and parsed again with a TypeToken to get typed Classify
                    // objects.
                    if(result.getStatus() == 200){
                        //分类数据
                        data=new Gson().fromJson(
                                new Gson().toJson(result.getData()),new TypeToken<List<Classify>>(){}.getType()
                        );
                        //初始化分类的fragment
                        if(fragments == null){
                            fragments=new ArrayList<>();
                        }else {
                            // Reusing and clearing the list keeps a reload from appending a second
                            // set of pages after the first.
                            fragments.clear();
                        }
                        //给分类数据前添加关注和推荐
                        data.add(0,new Classify(0,"关注",null));
                        // The two synthetic entries use classify id 0 and no children; inserting
                        // them at indices 0 and 1 shifts every server category up by two, which is
                        // why the loop below tests i against 0 and 1.
                        data.add(1,new Classify(0,"推荐",null));
                        //构造Fragment,填充到ViewPager中
                        for(int i=0;i<data.size();i++){
                            // Every page gets the cityName, areaName and depth arguments as they
                            // stand now; later changes to the select fields reach pages only
                            // through another loadClassifies call.
                            if(i == 0){
                                HomeFollowFragment homeFollowFragment=new HomeFollowFragment();
                                Bundle bundle=new Bundle();
                                bundle.putString("cityName",selectCityName);
                                bundle.putString("areaName",selectAreaName);
                                bundle.putString("depth",selectDepth);
                                homeFollowFragment.setArguments(bundle);
                                fragments.add(homeFollowFragment);
                            }else if(i == 1){
                                HomeChildFragment homeChildFragment=new HomeChildFragment();
                                Bundle bundle=new Bundle();
                                bundle.putString("cityName",selectCityName);
                                bundle.putString("areaName",selectAreaName);
                                bundle.putString("depth",selectDepth);
                                homeChildFragment.setArguments(bundle);
                                fragments.add(homeChildFragment);
                            }else {
                                // Server categories also carry their own id and child list, so the
                                // page can offer their sub-categories.
                                CommonChildFragment commonChildFragment=new CommonChildFragment();
                                Bundle bundle=new Bundle();
                                bundle.putInt("fatherClassifyId",data.get(i).getClassifyId());
                                // The cast needs a Serializable list; Gson builds an ArrayList for
                                // List-typed fields by default, and ArrayList is Serializable.
                                bundle.putSerializable("classifyChildList",(Serializable)data.get(i).getChildrenClassifies());
                                bundle.putString("cityName",selectCityName);
                                bundle.putString("areaName",selectAreaName);
                                bundle.putString("depth",selectDepth);
                                commonChildFragment.setArguments(bundle);
                                fragments.add(commonChildFragment);
                            }
                        }
                        // The adapter gets the pages and the category list in matching order, so
                        // position i pairs fragments.get(i) with data.get(i).
                        adapter=new HomeFragmentPagerAdapter(getChildFragmentManager(),fragments,getActivity(),data);
                        // The limit equals the page count, so every page stays created while the
                        // user switches tabs instead of being destroyed and rebuilt.
                        viewPager.setOffscreenPageLimit(data.size());
                        viewPager.setAdapter(adapter);
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(final int position) {
                                // Only the recommend page at index 1 keeps a banner-driven color;
                                // selecting any other page restores white top and status bars
                                // after 500 ms.
                                if(position != 1){
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The view may be unbound during the delay, leaving
                                            // these fields null, so the reset is skipped in that
                                            // case.
                                            if(llTopBarLayout == null || statusBarView == null){
                                                return;
                                            }
                                            llTopBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                                            statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
                                        }
                                    }, 500);
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // Tabs are built from the adapter, so this must run after setAdapter;
                        // afterwards the recommend page at index 1 is selected as the starting
                        // tab.
                        tabLayout.setupWithViewPager(viewPager);//viewpager与tab绑定
                        //设置初始选中推荐tab
                        viewPager.setCurrentItem(1);
                    }else {
                        ToastUtil.showShortToast(getActivity(),"获取分类失败:"+result.getStatus());
                    }
                }
            }
        });
    }

    /**
     * 展示新手指引和推荐内容的弹出框
     */
    public final void showHomePopup() {
        //展示新手指引的弹出框
        if(PreferenceHelper.getInstance().getBooleanOrDefault("greenHandHomePage",false)){
            //新手指引弹出框
            final View popWinView= LayoutInflater.from(getActivity()).inflate(R.layout.popwin_green_hand_home_page,null);
            // Shows the beginner guide first when the preference flag is true, then opens the
            // recommended-content popup from the guide's dismiss listener; with the flag false the
            // recommended popup is shown directly. Both popups fill the whole window.
            final PopupWindow popupWindow=new PopupWindow(popWinView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout llPopupLayout=popWinView.findViewById(R.id.llPopupLayout);
            ImageView ivPopupImage=popWinView.findViewById(R.id.ivPopupImage);
            //获取focus
            popWinView.setFocusable(true);
            // Focus on both the content view and the window lets the popup take key events such as
            // back, and outside touches may close the guide.
            popWinView.setFocusableInTouchMode(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            //点击事件
            llPopupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the backdrop or the image closes the guide; either way the dismiss
                    // listener then opens the next popup.
                    popupWindow.dismiss();
                }
            });
            ivPopupImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            //弹出框的监听事件
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Runs on every dismissal of the guide, including back presses and outside
                // touches, so the recommended popup always follows the guide.
                @Override
                public void onDismiss() {
                    //弹出推荐内容的弹出框
                    final View stjPopWinView= LayoutInflater.from(getActivity()).inflate(R.layout.popwin_stj_home_page,null);
                    final PopupWindow stjPopupWindow=new PopupWindow(stjPopWinView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    LinearLayout stjLlPopupLayout=stjPopWinView.findViewById(R.id.llPopupLayout);
                    ImageView ivClose=stjPopWinView.findViewById(R.id.ivClose);
                    final RecyclerView recyclerView=stjPopWinView.findViewById(R.id.recyclerView);
                    LinearLayoutManager manager=new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    //获取focus
                    stjPopWinView.setFocusable(true);
                    stjPopWinView.setFocusableInTouchMode(true);
                    stjPopupWindow.setFocusable(true);
                    // Outside touches do not dismiss this popup; the close icon and an item click
                    // call dismiss explicitly.
                    stjPopupWindow.setOutsideTouchable(false);//不允许外部点击
                    //获取推荐内容的信息
                    ApiClient apiClient=new ApiClient(getActivity());
                    // The popup is shown regardless of this request; the list is filled only on
                    // status 200 with a non-empty result, and errors are ignored, leaving the list
                    // empty.
                    apiClient.post2(null, ApiUrls.PROMOTE_PUBLISH_LIST_URL, new MainThreadCallback() {
                        @Override
                        public void onError(String cause) {}

                        @Override
                        public void onSuccess(String body) {
                            Result result=new Gson().fromJson(body,Result.class);
                            if(result != null && result.getStatus() == 200){
                                final List<HomeData.PromotePublishListEntity> list=
                                        new Gson().fromJson(new Gson().toJson(result.getData()),
                                                new TypeToken<List<HomeData.PromotePublishListEntity>>(){}.getType());
                                if(list != null && !list.isEmpty()){
                                    // Clicking an item opens the detail page for that entry's
                                    // publishId, then closes the popup.
                                    StjRecyclerAdapter adapter=new StjRecyclerAdapter(getActivity(), list, new StjRecyclerAdapter.StjItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent =new Intent(getActivity(), InfoDetailActivity.class);
                                            intent.putExtra("publishId",list.get(position).getPublishId());
                                            startActivity(intent);
                                            stjPopupWindow.dismiss();
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                }
                            }
                        }
                    });
                    //点击事件
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            stjPopupWindow.dismiss();
                        }
                    });
                    //设置弹出框的位置为父布局居中
                    llBaseLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            stjPopupWindow.showAtLocation(llBaseLayout, Gravity.CENTER,0,0);
                        }
                    });
                }
            });
            //设置弹出框的位置为父布局居中
            llBaseLayout.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(llBaseLayout, Gravity.CENTER,0,0);
                }
            });
            // The flag is cleared right away, before the guide is on screen, so the guide appears
            // at most once for each time the flag is set true.
            PreferenceHelper.getInstance().putBoolean("greenHandHomePage",false);
        }else {
            //弹出推荐内容的弹出框
            final View stjPopWinView= LayoutInflater.from(getActivity()).inflate(R.layout.popwin_stj_home_page,null);
            // Same recommended-content popup as the one opened after the guide, built and fetched
            // the same way.
            final PopupWindow stjPopupWindow=new PopupWindow(stjPopWinView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout stjLlPopupLayout=stjPopWinView.findViewById(R.id.llPopupLayout);
            ImageView ivClose=stjPopWinView.findViewById(R.id.ivClose);
            final RecyclerView recyclerView=stjPopWinView.findViewById(R.id.recyclerView);
            LinearLayoutManager manager=new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            //获取focus
            stjPopWinView.setFocusable(true);
            stjPopWinView.setFocusableInTouchMode(true);
            stjPopupWindow.setFocusable(true);
            stjPopupWindow.setOutsideTouchable(false);//不允许外部点击
            //获取推荐内容的信息
            ApiClient apiClient=new ApiClient(getActivity());
            apiClient.post2(null, ApiUrls.PROMOTE_PUBLISH_LIST_URL, new MainThreadCallback() {
                @Override
                public void onError(String cause) {}

                @Override
                public void onSuccess(String body) {
                    Result result=new Gson().fromJson(body,Result.class);
                    if(result != null && result.getStatus() == 200){
                        final List<HomeData.PromotePublishListEntity> list=
                                new Gson().fromJson(new Gson().toJson(result.getData()),
                                        new TypeToken<List<HomeData.PromotePublishListEntity>>(){}.getType());
                        if(list != null && !list.isEmpty()){
                            StjRecyclerAdapter adapter=new StjRecyclerAdapter(getActivity(), list, new StjRecyclerAdapter.StjItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent intent =new Intent(getActivity(), InfoDetailActivity.class);
                                    intent.putExtra("publishId",list.get(position).getPublishId());
                                    startActivity(intent);
                                    stjPopupWindow.dismiss();
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        }
                    }
                }
            });
            //点击事件
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stjPopupWindow.dismiss();
                }
            });
            //设置弹出框的位置为父布局居中
            llBaseLayout.post(new Runnable() {
                @Override
                public void run() {
                    stjPopupWindow.showAtLocation(llBaseLayout, Gravity.CENTER,0,0);
                }
            });
        }

    }

    /**
     * 隐私权限,定位权限
     */
    public final void checkLocationPermission() {
        //动态权限检查
        PermissionUtils.checkPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {
            // A granted permission goes straight to startLocating; a denial or a rationale request
            // both request again with code 27, the code onRequestPermissionsResult matches before
            // locating.
            @Override
            public void onGranted() {
                //权限申请通过后进行定位
                startLocating();
            }

            @Override
            public void onDenied(String... permissions) {
                //动态申请定位权限
                PermissionUtils.requestPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION,27);
            }

            @Override
            public void onShowRationale(String... permissions) {
                //动态申请定位权限
                PermissionUtils.requestPermission(getActivity(),Manifest.permission.ACCESS_FINE_LOCATION,27);
            }
        });
    }


    /**
     * Runs in onCreateView before the first layout, so the height written into the existing layout
     * params is used when the bar is first measured; below KitKat the bar collapses to zero
     * height.
     */
    public final void initStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            layoutParams.height= ScreenUtils.getStatusBarHeight(getActivity());
        }else {
            layoutParams.height=0;
        }
    }

    /**
     * 轮播图切换后改变状态栏颜色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerPageChange(HomeData.BannerListEntity bannerItem){
        // Any posted BannerListEntity triggers this. The color string must be in a form
        // Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB", or it throws; an empty or
        // null color leaves the bars as they are.
        if(bannerItem.getBackgroundColor() != null && !TextUtils.isEmpty(bannerItem.getBackgroundColor())){
            llTopBarLayout.setBackgroundColor(Color.parseColor(bannerItem.getBackgroundColor()));
            statusBarView.setBackgroundColor(Color.parseColor(bannerItem.getBackgroundColor()));
        }
    }

    /**
     * 选择城市后刷新当前城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityClick(Map<String,Object> data){
        // Every Map posted on the bus reaches both Map subscribers, so the "event" entry picks the
        // handler, and the "area" entry must be an Area. Only the label changes; the select fields
        // and pages stay as they were.
        if(data.containsKey("event") && data.get("event").equals("onCityClick")){
            Area area= (Area) data.get("area");
            tvArea.setText(area.getCityName());
        }
    }

    /**
     * 定位返回的区县后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSelect(Map<String,Object> data){
        if(data.containsKey("event") && data.get("event").equals("onLocateSelect")){
            Area area= (Area) data.get("area");
            // Shows the area's short name, whereas onCityClick shows the full city name.
            tvArea.setText(area.getShortName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView and stops events from
        // reaching views that are about to be unbound.
        EventBus.getDefault().unregister(this);
        if(locationClient != null){
            locationClient.onDestroy();
            locationClient=null;
        }
        // Runs last, after the event handlers and the location client that could touch the views
        // are gone.
        unbinder.unbind();
    }

    /**
     * Error code 0 means success, and a null field in the fix leaves the previous select value in
     * place. Empty area with a city gives area = city and depth "2"; both empty gives the fixed
     * default name for both and depth "2"; otherwise depth is "3". Example: city "A" with district
     * "" yields area "A" and depth "2".
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        //定位成功时，重新拉取首页的数据
        if(aMapLocation.getErrorCode() == 0){
            if(aMapLocation.getProvince() != null){
                locationProvinceName=aMapLocation.getProvince();
            }
            if(aMapLocation.getCity() != null){
                selectCityName=aMapLocation.getCity();
            }
            if(aMapLocation.getDistrict() != null){
                selectAreaName=aMapLocation.getDistrict();
            }
            if(TextUtils.isEmpty(selectAreaName) && !TextUtils.isEmpty(selectCityName)){
                selectAreaName=selectCityName;
                selectDepth="2";
            }else if(TextUtils.isEmpty(selectAreaName) && TextUtils.isEmpty(selectCityName)){
                selectCityName="郑州";
                selectAreaName="郑州";
                selectDepth="2";
            }else {
                selectDepth="3";
            }
            // The location fields mirror the chosen select values, so the cache and the city
            // picker see the same place.
            locationAreaName=selectAreaName;
            locationCityName=selectCityName;
            locationDepth=selectDepth;
            //缓存中的locationAreaName与当前定位相同,则不重新请求数据
            if(TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))
                    || !locationAreaName.equals(PreferenceHelper.getInstance().getString("locationAreaName"))){
                // The comparison reads the cache before it is overwritten below. Example: cached
                // area "B" and a new fix in "B" skip the reload and the label update, while a fix
                // in "C" reloads and relabels.
                loadClassifies();
                tvArea.setText(locationAreaName);
            }
            //缓存当前定位的信息
            PreferenceHelper.getInstance().putString("locationProvinceName",locationProvinceName);
            PreferenceHelper.getInstance().putString("locationAreaName",locationAreaName);
            PreferenceHelper.getInstance().putString("locationCityName",locationCityName);
            PreferenceHelper.getInstance().putString("locationDepth",locationDepth);
        }else {
            //定位失败
            ToastUtil.showShortToast(getActivity(),aMapLocation.getErrorInfo());
            //定位失败且缓存中没有定位的位置时,给一个默认的区县并请求数据
            if(TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))){
                // Only with no cached area does a failure fall back to fixed default names with
                // depth "2", load the categories and persist the result, including a fixed
                // province name; with a cached area a failure changes nothing beyond the toast.
                selectCityName="郑州";
                selectAreaName="郑州";
                selectDepth="2";
                locationAreaName="郑州";
                locationCityName="郑州";
                locationDepth="2";
                loadClassifies();
                tvArea.setText(locationAreaName);
                //缓存当前定位的信息
                PreferenceHelper.getInstance().putString("locationProvinceName","河南省");
                PreferenceHelper.getInstance().putString("locationAreaName",locationAreaName);
                PreferenceHelper.getInstance().putString("locationCityName",locationCityName);
                PreferenceHelper.getInstance().putString("locationDepth",locationDepth);
            }
        }
    }

    /**
     * 配置定位参数并开始定位
     */
    public final void startLocating() {
        //初始化locationClient
        if(locationClient != null){
            // Destroying the old client first keeps at most one client delivering to this
            // listener.
            locationClient.onDestroy();
        }
        locationClient=new AMapLocationClient(getActivity());
        locationClient.setLocationListener(this);
        //初始化locationOption,并进行基本配置
        locationOption=new AMapLocationClientOption();
        // Requests one high-accuracy fix with address details; those address parts are what
        // onLocationChanged reads for province, city and district.
        locationOption.setNeedAddress(true);//返回定位地址
        locationOption.setInterval(3000);//3秒
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度
        locationOption.setOnceLocation(true);//设置单次定位

        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //设置后开始定位
        if(null != locationClient){
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            //开始定位
            locationClient.startLocation();
        }

    }

    /**
     * Empty grantResults, as when the request is interrupted, counts as a denial and shows the
     * settings dialog; only a grant of the first permission starts locating. super runs for every
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 27){
            if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                PermissionUtils.showPermissionDialog(getActivity(),"需要权限","缺少定位权限，请到应用权限设置中打开");
            }else{
                startLocating();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Page analytics start here and end in onPause. The location check and animation refresh run
     * only when the visibility hint is true, mirroring setUserVisibleHint, so when both fire they
     * can run twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "HomePageFragment");
        //显示在前台时，刷新一次
        if(getUserVisibleHint()){
            //当前selectCityName与selectAreaName为空时,尝试定位
            if(TextUtils.isEmpty(selectCityName) && TextUtils.isEmpty(selectAreaName)){
                //权限申请成功后开始定位
                checkLocationPermission();
            }
            refreshEduAnimation();
        }
    }

    /**
     * Called when a host changes this page's visibility; becoming visible repeats the same
     * location check and animation refresh as onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //显示在前台时，刷新一次
        if(isVisibleToUser){
            if(TextUtils.isEmpty(selectCityName) && TextUtils.isEmpty(selectAreaName)){
                checkLocationPermission();
            }
            refreshEduAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "HomePageFragment");
    }

    /**
     * 加载热门搜索关键字
     */
    public final void loadHotAndAllTags() {
        // Sends the user id only when logged in; a failed request or a non-200 result leaves the
        // search hint unchanged.
        ApiClient apiClient=new ApiClient(getActivity());
        Map<String,String> params=new HashMap<>();
        if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
            params.put("userId",AppDatabase.getUser(getActivity()).getUserId());
        }
        apiClient.post2(params, ApiUrls.HOT_AND_ALL_TAGS, new MainThreadCallback() {
            @Override
            public void onError(String cause) {}

            @Override
            public void onSuccess(String body) {
                Result result=new Gson().fromJson(body,Result.class);
                if(result != null && result.getStatus() == 200){
                    hotAndAllTags=new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken<HotAndAllTags>(){}.getType());
                    hotSearchWords=hotAndAllTags.getHotSearchList();
                    if(hotSearchWords != null && !hotSearchWords.isEmpty()){
                        // Only the first hot word is shown; an empty or null list keeps the
                        // layout's own hint.
                        tvSearch.setText(hotSearchWords.get(0));
                    }
                }
            }
        });
    }

    /**
     * 刷新教育动画
     */
    public final void refreshEduAnimation() {
        // Logged in: fetch education info and show the looping frame animation only while the
        // account's limit is below 7000, hiding the image otherwise (6999 shows, 7000 hides).
        // Logged out: the other frame set plays and visibility is left as it is. Each loop is four
        // frames of 200 ms, 800 ms in all, repeating because one-shot is off.
        if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
            ApiClient apiClient=new ApiClient(getActivity());
            Map<String,String> params=new HashMap<>();
            params.put("userId",AppDatabase.getUser(getActivity()).getUserId());
            apiClient.post2(params, ApiUrls.EDU_INFO_URL, new MainThreadCallback() {
                @Override
                public void onError(String cause) {}

                @Override
                public void onSuccess(String body) {
                    Result result=new Gson().fromJson(body,Result.class);
                    if(result != null && result.getStatus() == 200){
                        eduInfo=new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken<EduBean>(){}.getType());
                        if(eduInfo.getAccountIntegralMaxLimit() < 7000){
                            ivEduImage.setVisibility(View.VISIBLE);
                            ivEduImage.clearAnimation();
                            for(int i=0;i<4;i++){
                                Drawable frame=getResources().getDrawable(bzFrames[i]);
                                //第一个参数为drawable资源，第二个参数为每一帧的持续时间
                                bzAnimation.addFrame(frame, 200);
                            }
                            bzAnimation.setOneShot(false);
                            // The animation is set as the background and then started so its
                            // frames cycle.
                            ivEduImage.setBackground(bzAnimation);
                            bzAnimation.start();
                        }else{
                            ivEduImage.clearAnimation();
                            ivEduImage.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }else {
            ivEduImage.clearAnimation();
            for(int i=0;i<4;i++){
                Drawable frame=getResources().getDrawable(czFrames[i]);
                //第一个参数为drawable资源，第二个参数为每一帧的持续时间
                czAnimation.addFrame(frame, 200);
            }
            czAnimation.setOneShot(false);
            ivEduImage.setBackground(czAnimation);
            czAnimation.start();
        }

    }


    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        //搜索事件
        tvSearch.setOnClickListener(new View.OnClickListener() {
            // Search opens the search screen for everyone; the notice icon and the education image
            // open their pages only when logged in and send everyone else to the login screen.
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchSelectActivity.class);
                startActivity(intent);
            }
        });
        //消息通知
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                    //已登录进入消息通知页面
                    Intent intent=new Intent(getActivity(), NoticeActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //城市切换事件
        llAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), CityPickerActivity.class);
                // The picker receives the located city, depth and area, not the currently selected
                // ones.
                intent.putExtra("locationCityName",locationCityName);//当前定位城市
                intent.putExtra("locationDepth",locationDepth);//当前定位的层级
                intent.putExtra("locationAreaName",locationAreaName);//当前定位的区县
                startActivity(intent);
            }
        });
        //跳转教育管理页面
        ivEduImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                    Intent intent=new Intent(getActivity(), EduGuanLiActivity.class);
                    // The limit extra is added only after refreshEduAnimation has loaded eduInfo;
                    // before that the activity starts without it.
                    if(eduInfo != null){
                        intent.putExtra("accountIntegralMaxLimit",eduInfo.getAccountIntegralMaxLimit());
                    }
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(), WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

}
