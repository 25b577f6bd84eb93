/*
 * Shows a tabbed home list whose pages depend on the user's current area. On create it restores an
 * area saved in preferences and, if one is found, builds the tabs at once. Otherwise onResume
 * checks the location permission and starts an AMap fix. The location callback, or a permission
 * denial, then settles city, district and depth, saves them and requests the classify list that
 * builds one fragment per tab for the ViewPager. The hot-search request runs separately and fills
 * the search hint. City picker choices come back as EventBus maps and change only the area label.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Area;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.HotAndAllTags;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.PreferenceHelper;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HomePageListActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.llBackLayout)
    public LinearLayout llBackLayout;
    @BindView(R.id.tvArea)
    public TextView tvArea;
    @BindView(R.id.ivLocation)
    public ImageView ivLocation;
    @BindView(R.id.llAreaLayout)
    public LinearLayout llAreaLayout;
    @BindView(R.id.llLeftLayout)
    public LinearLayout llLeftLayout;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    public List<Classify> classifies;
    public List<String> hotSearchList;

    public List<Fragment> fragments;
    public HomeFragmentPagerAdapter pagerAdapter;

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * cityName, districtName and depth are passed to every tab fragment; the location-prefixed
     * copies and areaName are what the city picker receives and what gets saved to preferences.
     */
    public String cityName, districtName, areaName, depth, locationCityName, provinceName, locationDepth;
    public HotAndAllTags hotAndAllTags;

    /**
     * Index of the tab opened once the tabs are built; the default 1 lands on the recommend tab
     * inserted at position 1.
     */
    public int selectPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page_list);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        selectPage = getIntent().getIntExtra("selectPage", 1);

        // Only a non-empty saved area name counts as an earlier location. Restoring it here leaves
        // cityName non-empty, so onResume will not start locating again.
        if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
            provinceName = PreferenceHelper.getInstance().getString("locationProvinceName");
            areaName = PreferenceHelper.getInstance().getString("locationAreaName");
            locationCityName = PreferenceHelper.getInstance().getString("locationCityName");
            locationDepth = PreferenceHelper.getInstance().getString("locationDepth");

            cityName = locationCityName;
            districtName = areaName;
            depth = locationDepth;

            tvArea.setText(districtName);
            getHotKeyWords();
        }

        initListener();
        getHotSearchKeyWord();
    }

    /**
     * Posts to HOT_AND_ALL_TAGS, adding userId only when the stored login flag is true. On status
     * 200 the first hot term becomes the search box text; failures are ignored.
     */
    public final void getHotSearchKeyWord() {
        ApiClient apiClient = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        if (PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            params.put("userId", AppDatabase.getUser(this).getUserId());
        }
        apiClient.post2(params, ApiUrls.HOT_AND_ALL_TAGS, new MainThreadCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                Result result = new Gson().fromJson(jsonStr, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() comes back as a generic Gson object, so it is written back to
                        // JSON and parsed again with a TypeToken to get a typed HotAndAllTags.
                        hotAndAllTags = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<HotAndAllTags>(){}.getType());

                        hotSearchList = hotAndAllTags.getHotSearchList();
                        if (hotSearchList != null && !hotSearchList.isEmpty()) {
                            tvSearch.setText(hotSearchList.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
    }

    public final void initListener() {
        llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomePageListActivity.this, SearchSelectActivity.class);
                startActivity(intent);
            }
        });

        llAreaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is given the current area so it can show it; its choice returns
                // through onLocateSelect and onCityClick below.
                Intent intent = new Intent(HomePageListActivity.this, CityPickerActivity.class);
                intent.putExtra("locationCityName", locationCityName);
                intent.putExtra("locationDepth", locationDepth);
                intent.putExtra("locationAreaName", areaName);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the classify list and turns it into the pager's tabs and fragments. It runs after a
     * saved area is restored, after a location fix with a new area, or after falling back to the
     * default city.
     */
    public final void getHotKeyWords() {
        ApiClient apiClient = new ApiClient(this);
        apiClient.post2(null, ApiUrls.CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onFailure(String s) {
                ToastUtil.show(HomePageListActivity.this, s);
            }

            @Override
            public void onSuccess(String jsonStr) {
                Result result = new Gson().fromJson(jsonStr, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {
                        classifies = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<List<Classify>>(){}.getType());

                        // The list is created only once and then kept across later calls.
                        if (fragments == null)
                            fragments = new ArrayList<>();

                        // 在分类前插入关注和推荐两个标签
                        classifies.add(0, new Classify(0, "关注", null));
                        classifies.add(1, new Classify(0, "推荐", null));
                        // Index 0 gets a HomeFollowFragment and index 1 a HomeChildFragment; every
                        // later index gets a CommonChildFragment carrying that classify's id and
                        // children. For example, 3 classifies from the server give 5 tabs, with
                        // indexes 2 to 4 common. Every fragment gets the same cityName, areaName
                        // and depth.
                        for (int i = 0; i < classifies.size(); i++) {
                            if (i == 0) {
                                HomeFollowFragment homeFollowFragment = new HomeFollowFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("cityName", cityName);
                                bundle.putString("areaName", districtName);
                                bundle.putString("depth", depth);
                                homeFollowFragment.setArguments(bundle);
                                fragments.add(homeFollowFragment);
                            } else if (i == 1) {
                                HomeChildFragment homeChildFragment = new HomeChildFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("cityName", cityName);
                                bundle.putString("areaName", districtName);
                                bundle.putString("depth", depth);
                                homeChildFragment.setArguments(bundle);
                                fragments.add(homeChildFragment);
                            } else {
                                CommonChildFragment commonChildFragment = new CommonChildFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("fatherClassifyId", classifies.get(i).getClassifyId());
                                // putSerializable needs a Serializable, so the children list is
                                // cast.
                                bundle.putSerializable("classifyChildList", (Serializable) classifies.get(i).getChildrenClassifies());
                                bundle.putString("cityName", cityName);
                                bundle.putString("areaName", districtName);
                                bundle.putString("depth", depth);
                                commonChildFragment.setArguments(bundle);
                                fragments.add(commonChildFragment);
                            }
                        }

                        pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments, HomePageListActivity.this, classifies);
                        // An offscreen limit equal to the tab count keeps each page alive once
                        // created, so switching tabs does not rebuild it.
                        viewPager.setOffscreenPageLimit(classifies.size());
                        viewPager.setAdapter(pagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setCurrentItem(selectPage);
                    } else {
                        // A non-200 status shows a toast with the code; an unparsable, null result
                        // shows nothing.
                        ToastUtil.show(HomePageListActivity.this, "获取分类失败:" + result.getStatus());
                    }

                }
            }
        });
    }

    /**
     * If fine location is already granted the fix starts at once. A denial and a never-ask-again
     * answer both request the permission with code 27, whose answer arrives in
     * onRequestPermissionsResult.
     */
    public final void startLocation() {
        PermissionUtils.checkPermission(this,"android.permission.ACCESS_FINE_LOCATION", new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                requestLocation();
            }

            @Override
            public void onNeverAskAgain(@NonNull String... permissions) {
                PermissionUtils.requestPermission(HomePageListActivity.this,"android.permission.ACCESS_FINE_LOCATION", 27);
            }

            @Override
            public void onDenied(@NonNull String... permissions) {
                PermissionUtils.requestPermission(HomePageListActivity.this,"android.permission.ACCESS_FINE_LOCATION", 27);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 matches the request code used in startLocation.
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            } else {
                PermissionUtils.showPermissionDialog(HomePageListActivity.this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
                // The default city at city level is used only when no area is known yet, so an
                // area restored from preferences is not overwritten. The tabs are then loaded for
                // it.
                if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName)) {
                    districtName = "郑州";
                    cityName = "郑州";
                    depth = "2";
                    areaName = "郑州";
                    locationCityName = "郑州";
                    locationDepth = "2";
                    getHotKeyWords();
                    tvArea.setText(areaName);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Any earlier client is destroyed before a new one is made, so only one client reports to this
     * listener. The options ask for a single high-accuracy fix with address fields, so
     * onLocationChanged runs once per call.
     */
    public final void requestLocation(){
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        //设置为高精度定位模式
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);

        //设置定位场景
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if(null != locationClient){
            locationClient.setLocationOption(locationOption);
            //先停止再启动定位
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means a successful fix; a null province, city or district keeps the field's
        // previous value.
        if (amapLocation.getErrorCode() == 0) {
            if (amapLocation.getProvince() != null) {
                provinceName = amapLocation.getProvince();
            }

            if (amapLocation.getCity() != null) {
                cityName = amapLocation.getCity();
            }

            if (amapLocation.getDistrict() != null) {
                districtName = amapLocation.getDistrict();
            }

            // depth: 2 为市级，3 为区级
            if (TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(cityName)) {
                districtName = cityName;
                depth = "2";
            } else if (TextUtils.isEmpty(districtName) && TextUtils.isEmpty(cityName)) {
                districtName = "郑州";
                cityName = "郑州";
                depth = "2";
            } else {
                depth = "3";
            }

            areaName = districtName;
            locationCityName = cityName;
            locationDepth = depth;
            // Tabs are rebuilt and the label updated only when no area was saved or the new one
            // differs from it; otherwise onCreate already built them. The new values are saved
            // either way.
            if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName")) || !areaName.equals(PreferenceHelper.getInstance().getString("locationAreaName"))) {
                getHotKeyWords();
                tvArea.setText(areaName);
            }

            PreferenceHelper.getInstance().putString("locationProvinceName", provinceName);
            PreferenceHelper.getInstance().putString("locationAreaName", areaName);
            PreferenceHelper.getInstance().putString("locationCityName", locationCityName);
            PreferenceHelper.getInstance().putString("locationDepth", locationDepth);

        } else {
            // On failure the error text is shown. The default city, with its province, is applied
            // and saved only when nothing is saved yet, so the next launch restores it from
            // preferences.
            ToastUtil.show(HomePageListActivity.this, amapLocation.getErrorInfo());
            if (TextUtils.isEmpty(PreferenceHelper.getInstance().getString("locationAreaName"))) {
                districtName = "郑州";
                cityName = "郑州";
                depth = "2";
                areaName = "郑州";
                locationCityName = "郑州";
                locationDepth = "2";
                getHotKeyWords();
                tvArea.setText(areaName);

                PreferenceHelper.getInstance().putString("locationProvinceName", "河南省");
                PreferenceHelper.getInstance().putString("locationAreaName", areaName);
                PreferenceHelper.getInstance().putString("locationCityName", locationCityName);
                PreferenceHelper.getInstance().putString("locationDepth", locationDepth);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page-time statistics; onPause ends them with the same page name.
        StatService.onPageStart(HomePageListActivity.this, "HomePageListActivity");

        // Locates only while both city and district are still empty, meaning nothing was restored
        // and no fallback was applied.
        if (TextUtils.isEmpty(cityName) && TextUtils.isEmpty(districtName))
            startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(HomePageListActivity.this, "HomePageListActivity");
    }

    /**
     * EventBus delivers every posted Map here, so the "event" key selects the picker's selection
     * message. MAIN threading lets the label be set directly. Only the label changes to the area's
     * short name; the fields and tabs stay as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocateSelect(Map<String, Object> result) {
        if (result.containsKey("event") && result.get("event").equals("onLocateSelect")) {
            Area area = (Area) result.get("area");
            tvArea.setText(area.getShortName());
        }
    }

    /**
     * Like onLocateSelect, but for the "onCityClick" message, showing the area's city name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityClick(Map<String, Object> result) {
        if (result.containsKey("event") && result.get("event").equals("onCityClick")) {
            Area area = (Area) result.get("area");
            tvArea.setText(area.getCityName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; destroying the client also stops any pending location
        // callback.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
