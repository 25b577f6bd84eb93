/*
 * Lets the user set their area in one of two ways: a province → city → county drill-down built
 * from the bundled city.json asset, or the area found by a single AMap location fix. onCreate
 * binds views, reads the stored user and the starting ids, wires listeners, sets layout managers,
 * loads the province list, and only then asks for location permission. That permission leads to
 * startLocation. Both submit paths post to the server. On status 200 they write the new area to
 * AppDatabase and finish with RESULT_OK; any other status shows the server's message in a dialog.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.City;
import com.telvavio.yuyueba.app.model.County;
import com.telvavio.yuyueba.app.model.Provinces;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PermissionUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeAreaActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.recyclerProvinceView)
    public RecyclerView recyclerProvinceView;

    @BindView(R.id.recyclerCityView)
    public RecyclerView recyclerCityView;

    @BindView(R.id.recyclerCountyView)
    public RecyclerView recyclerCountyView;

    /**
     * Each level keeps its list, adapter and current pick; picking at one level replaces the
     * adapter of the level below.
     */
    public ChangeProvinceRecyclerAdapter provinceAdapter;
    public List<Provinces> provinces;
    public Provinces selectedProvince;

    public ChangeCityRecyclerAdapter cityAdapter;
    public List<City> cities;
    public City selectedCity;

    public ChangeCountyRecyclerAdapter countyAdapter;
    public List<County> counties;
    public County selectedCounty;

    //定位的省份信息
    public String province = "";
    //定位的市
    public String city = "";
    //定位的地区
    public String district = "";

    public String spare = "";

    @BindView(R.id.tvCityName)
    public TextView tvCityName;

    public AMapLocationClient locationClient;

    public AMapLocationClientOption locationOption;

    @BindView(R.id.btnFinish)
    public Button btnFinish;

    public UserBean userBean;

    /**
     * Starting selection from the launching intent, 0 when the extra is absent, passed to each
     * adapter as it is built.
     */
    public int initialProvinceId = 0;

    public int initialCityId = 0;

    public int initialCountyId = 0;

    /**
     * Concatenates all lines with their line breaks dropped, which JSON parsing tolerates; an
     * IOException mid-read returns whatever text was read before it.
     */
    public final String readStreamToString(InputStream inputStream) {

        StringBuilder sb = new StringBuilder();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;

        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the raw stream and its reader are closed in finally, so the asset is released
            // even when reading fails.
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }


    public final void initListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

        tvCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored until a location fix has supplied at least a province and a
                // city.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city))
                    return;

                ChangeAreaActivity.this.submitLocationArea();

            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChangeAreaActivity.this.submitSelectedArea();
            }
        });
    }

    /**
     * Builds a fresh client for a single high-accuracy fix that includes the address, which
     * onLocationChanged reads for the province, city and district names.
     */
    public final void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationOption = new AMapLocationClientOption();
        locationOption.setNeedAddress(true);
        locationOption.setInterval(3 * 1000);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setOnceLocation(true);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            // Stopping first makes this call restart a request rather than stack on one already
            // running.
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }


    /**
     * Parses city.json into a list of provinces and shows only the province list. Each pick nests
     * the next level: picking a province builds the city adapter from that province's children and
     * shows only that list. Picking a city builds the county adapter the same way. If the picked
     * level has no children, the Finish button is enabled at that level. If the asset cannot be
     * opened, provinces and the adapter stay unset and the lists keep their previous state.
     */
    public final void loadProvinces() {

        String jsonString = null;

        try {

            AssetManager am = getAssets();

            InputStream ins = am.open("city.json"); // 输入流

            jsonString = this.readStreamToString(ins);

            Gson gson = new Gson();

            provinces = gson.fromJson(jsonString, new TypeToken<List<Provinces>>() {
            }.getType());

            provinceAdapter = new ChangeProvinceRecyclerAdapter(ChangeAreaActivity.this, provinces, initialProvinceId, new ChangeProvinceRecyclerAdapter.ProvincePickListener() {
                @Override
                public void onPick(Provinces provinces) {

                    selectedProvince = provinces;

                    if (selectedProvince.getProvincesCityList() != null && !selectedProvince.getProvincesCityList().isEmpty()) {

                        cities = selectedProvince.getProvincesCityList();

                        cityAdapter = new ChangeCityRecyclerAdapter(ChangeAreaActivity.this, cities, initialCityId, new ChangeCityRecyclerAdapter.CityPickListener() {
                            @Override
                            public void onPick(City city) {

                                selectedCity = city;

                                if (selectedCity.getProvincesCityList() != null && !selectedCity.getProvincesCityList().isEmpty()) {

                                    counties = selectedCity.getProvincesCityList();

                                    countyAdapter = new ChangeCountyRecyclerAdapter(ChangeAreaActivity.this, counties, initialCountyId, new ChangeCountyRecyclerAdapter.CountyPickListener() {
                                        @Override
                                        public void onPick(County county) {

                                            selectedCounty = county;

                                            // A county is the deepest level, so picking one always
                                            // enables Finish.
                                            btnFinish.setEnabled(true);

                                        }
                                    });

                                    recyclerCountyView.setAdapter(countyAdapter);

                                    recyclerProvinceView.setVisibility(View.GONE);

                                    recyclerCityView.setVisibility(View.GONE);

                                    recyclerCountyView.setVisibility(View.VISIBLE);

                                } else {

                                    // A city with no counties is a final choice; selectedCounty
                                    // stays as it was and Finish is enabled.
                                    btnFinish.setEnabled(true);

                                }
                            }
                        });

                        recyclerCityView.setAdapter(cityAdapter);

                        recyclerProvinceView.setVisibility(View.GONE);

                        recyclerCityView.setVisibility(View.VISIBLE);

                        recyclerCountyView.setVisibility(View.GONE);

                    } else {

                        btnFinish.setEnabled(true);

                    }


                }
            });

            recyclerProvinceView.setAdapter(provinceAdapter);

            recyclerProvinceView.setVisibility(View.VISIBLE);

            recyclerCityView.setVisibility(View.GONE);

            recyclerCountyView.setVisibility(View.GONE);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    public final void initRecyclerViews() {

        FullyLinearLayoutManager layoutManager1 = new FullyLinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerProvinceView.setLayoutManager(layoutManager1);

        FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCityView.setLayoutManager(layoutManager2);

        FullyLinearLayoutManager layoutManager3 = new FullyLinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCountyView.setLayoutManager(layoutManager3);

    }


    /**
     * Both the denied case and the never-ask-again case request the permission with code 27. The
     * result returns in onRequestPermissionsResult, which starts location when the permission is
     * granted.
     */
    public final void requestLocationPermission() {

        PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied(String... permission) {

                PermissionUtils.requestPermission(ChangeAreaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);

            }

            @Override
            public void onNeverAskAgain(String... permission) {

                PermissionUtils.requestPermission(ChangeAreaActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
            }

            @Override
            public void onGranted() {

                ChangeAreaActivity.this.startLocation();
            }
        });
    }


    /**
     * Sends the located area as one space-joined string; a missing district leaves a trailing
     * space. On success the same string is stored locally as registerArea, and no area ids are
     * changed.
     */
    public final void submitLocationArea() {

        ApiClient apiClient = new ApiClient(this);

        Map<String, String> map = new HashMap<>();

        map.put("userId", userBean.getUserId());

        map.put("location", province + " " + city + " " + district);

        apiClient.post2(map, ApiUrls.UPDATE_LOCATION_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showTipDialog(ChangeAreaActivity.this, "提示", errorMessage, "确定");
            }

            @Override
            public void onSuccess(String successMessage) {

                Gson gson = new Gson();

                Result result = gson.fromJson(successMessage, Result.class);

                if (result.getStatus() == 200) {

                    AppDatabase.updateUserStringField(ChangeAreaActivity.this, userBean.getUserId(), "registerArea", ChangeAreaActivity.this.province + " " + ChangeAreaActivity.this.city + " " + ChangeAreaActivity.this.district);

                    ChangeAreaActivity.this.setResult(Activity.RESULT_OK);

                    ChangeAreaActivity.this.finish();

                } else {

                    CommonDialogs.showTipDialog(ChangeAreaActivity.this, "提示", result.getErrorMessage(), "确定");

                }

            }
        });

    }


    /**
     * areaId is the id of the deepest picked level. With no county, it is the city id and location
     * has two parts, for example province "A" and city "B" give "A B"; with a county it is "A B
     * C".
     */
    public final void submitSelectedArea() {

        ApiClient apiClient = new ApiClient(this);

        Map<String, String> map = new HashMap<>();

        map.put("userId", userBean.getUserId());

        if (selectedCounty != null) {

            map.put("areaId", String.valueOf(selectedCounty.getId()));

            map.put("location", selectedProvince.getCityName() + " " + selectedCity.getCityName() + " " + selectedCounty.getCityName());

        } else {

            map.put("areaId", String.valueOf(selectedCity.getId()));

            map.put("location", selectedProvince.getCityName() + " " + selectedCity.getCityName());

        }

        apiClient.post2(map, ApiUrls.UPDATE_AREA_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showTipDialog(ChangeAreaActivity.this, "提示", errorMessage, "确定");
            }

            @Override
            public void onSuccess(String successMessage) {

                Gson gson = new Gson();

                Result result = gson.fromJson(successMessage, Result.class);

                if (result.getStatus() == 200) {

                    AppDatabase.updateUserIntField(ChangeAreaActivity.this, userBean.getUserId(), "provinceId", selectedProvince.getId());

                    AppDatabase.updateUserIntField(ChangeAreaActivity.this, userBean.getUserId(), "cityId", selectedCity.getId());

                    if (selectedCounty != null) {

                        AppDatabase.updateUserIntField(ChangeAreaActivity.this, userBean.getUserId(), "countyId", selectedCounty.getId());

                        AppDatabase.updateUserStringField(ChangeAreaActivity.this, userBean.getUserId(), "registerArea", selectedProvince.getCityName() + " " + selectedCity.getCityName() + " " + selectedCounty.getCityName());
                    } else {

                        // With no county picked, the local countyId is set to the city id,
                        // matching the areaId sent to the server.
                        AppDatabase.updateUserIntField(ChangeAreaActivity.this, userBean.getUserId(), "countyId", selectedCity.getId());

                        AppDatabase.updateUserStringField(ChangeAreaActivity.this, userBean.getUserId(), "registerArea", selectedProvince.getCityName() + " " + selectedCity.getCityName());
                    }

                    ChangeAreaActivity.this.setResult(Activity.RESULT_OK);

                    ChangeAreaActivity.this.finish();

                } else {

                    CommonDialogs.showTipDialog(ChangeAreaActivity.this, "提示", result.getErrorMessage(), "确定");

                }

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_area);

        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);

        // Read before loadProvinces, which passes these ids to the adapters it creates.
        initialProvinceId = getIntent().getIntExtra("provinceId", 0);

        initialCityId = getIntent().getIntExtra("cityId", 0);

        initialCountyId = getIntent().getIntExtra("countyId", 0);

        initListeners();

        initRecyclerViews();

        loadProvinces();

        // Runs last, so the province list is already showing while location is requested.
        requestLocationPermission();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The fields are filled only while province and city are both empty, so the first
        // successful fix is kept and later fixes are ignored.
        if (aMapLocation.getErrorCode() == 0) {//0表示没有错误
            //解析定位数据
            if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
                if (aMapLocation.getProvince() != null) {
                    province = aMapLocation.getProvince();
                }
                if (aMapLocation.getCity() != null) {
                    city = aMapLocation.getCity();
                }
                if (aMapLocation.getDistrict() != null) {
                    district = aMapLocation.getDistrict();
                }

                tvCityName.setText(province + " " + city + " " + district);
            }

        } else {
            // A failed fix only shows the AMap error text; the located-area fields stay empty, so
            // tapping tvCityName still does nothing.
            ToastUtil.showShortToast(this, aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the stats service can
        // match start and end.
        StatService.onPageEnd(this, "ChangeAreaActivity");
    }

    @Override
    public void onDestroy() {
        // Stops and destroys the location client, then clears the reference before the activity is
        // torn down.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 27 matches the request code used in requestLocationPermission; other codes go straight
        // to the superclass.
        if (requestCode == 27) {
            // An empty grantResults array is treated as a denial and leads to the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ChangeAreaActivity.this.startLocation();
            } else {
                PermissionUtils.showPermissionSettingDialog(ChangeAreaActivity.this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChangeAreaActivity");
    }
}
