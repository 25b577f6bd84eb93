/*
 * Lets the user pick a shop location and returns its name and coordinates to the calling screen as
 * an OK result. On create it wires up the search box, sets up the nearby list and checks the
 * fine-location permission. Once the permission is granted, it takes a single high-accuracy fix,
 * and those coordinates drive a 1000 m POI search that fills nearbyLocations and the RecyclerView.
 * Typing non-blank text runs a keyword POI search instead, which fills searchResults and the
 * ListView shown over the nearby list; clearing the text hides that list again. Picking a row in
 * either list sets the result intent and finishes the activity.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.LocationBean;
import app.ui.selector.LocationAdapter;
import app.util.KeyboardUtils;
import app.util.PermissionUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺地址搜索界面。提供两种模式：
 * 1. 默认模式：展示当前定位周边的快速选择列表。
 * 2. 搜索模式：输入关键字后使用高德 POI 搜索补充结果。
 */
public class ShopLocationSearchActivity extends BaseActivity implements AMapLocationListener
{

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivClearText)
    public ImageView ivClearText;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;
    @BindView(R.id.lvSearchList)
    public ListView lvSearchList;


    /**
     * Set only from a successful fix in onLocationChanged; both stay 0 until then.
     */
    public double latitude;//当前的经纬度
    public double longitude;
    /**
     * The adapter is handed this same list; searchNearby clears and refills it on the UI thread.
     */
    public List<LocationBean> nearbyLocations = new ArrayList<>();//附近的地址
    /**
     * Refilled by PoiResultRunnable and read by position in LocationItemClickListener, so its
     * order must match the ListView rows.
     */
    public List<LocationBean> searchResults = new ArrayList<>();

    public PoiByLocationRecyclerAdapter poiAdapter;//商店地址附近列表适配器
    /**
     * Null until the first keyword search returns; PoiResultRunnable creates it then and reuses it
     * for later results.
     */
    public LocationAdapter searchListAdapter;//商店地址搜索列表适配器

    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption;


    /**
     * 页面初始化入口：绑定控件与监听、初始化列表以及申请定位权限。
     *
     * @param savedInstanceState Activity 恢复信息。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location_search);
        // Must run before bindListeners and initRecyclerView, because both read the bound view
        // fields.
        ButterKnife.bind(this);

        //绑定监听器
        bindListeners();
        //初始化列表
        initRecyclerView();
        //权限申请
        requestLocationPermission();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"ShopLocationSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"ShopLocationSearchActivity");
    }


    /**
     * 页面重新可见时如果列表为空，尝试重新请求定位。
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // An empty list means no nearby search has filled it yet, for example because the
        // permission was refused or the fix failed, so the permission check and location start are
        // tried again.
        if (nearbyLocations.isEmpty()){
            requestLocationPermission();
        }
    }


    /**
     * 释放高德定位资源。
     */
    @Override
    public void onDestroy() {
        // locationClient stays null if startLocation never ran, for example when the permission
        // was never granted.
        if(locationClient!=null)
        {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * 绑定返回按钮、搜索框增删等交互事件。
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit that leaves non-blank text starts a new keyword search. Typing "abc"
                // one letter at a time sends three searches.
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())){
                    ivClearText.setVisibility(View.VISIBLE);

                    lvSearchList.setVisibility(View.VISIBLE);
                    // The list is shown at once, but its rows only change when PoiResultRunnable
                    // handles a result whose keyword matches the current text.
                    searchKeyword(etSearch.getText().toString().trim());
                }else {
                    ivClearText.setVisibility(View.GONE);
                    //当前处于输入关键字搜索的状态时.需要隐藏掉搜索结果
                    if (lvSearchList.getVisibility()==View.VISIBLE){
                        lvSearchList.setVisibility(View.GONE);
                        // searchListAdapter is null until a keyword search has returned, so before
                        // that there are no rows to clear.
                        if (searchListAdapter!=null){
                            searchResults.clear();
                            searchListAdapter.setItems(searchResults);
                            searchListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides the clear icon and the
                // search list.
                etSearch.setText("");
            }
        });
    }


    /**
     * Each call releases the previous client, builds a new one and replaces the field. The last
     * client is released in onDestroy.
     */
    public final void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        //初始化定位
        locationClient = new AMapLocationClient(this);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setOnceLocation(true);
        // With setOnceLocation(true) the client delivers a single fix per start, so
        // onLocationChanged runs once for each startLocation call.
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }


    /**
     * 初始化周边地址推荐列表。
     */
    public final void initRecyclerView() {
        //创建列表管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //设置列表的排列方向为垂直排列
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter gets the nearbyLocations list itself. Selecting a row returns the POI title
        // as locationName plus its coordinates, the same extras the keyword list returns.
        poiAdapter = new PoiByLocationRecyclerAdapter(this,nearbyLocations,new PoiByLocationRecyclerAdapter.OnPoiSelectListener() {
            @Override
            public void onPoiSelected(LocationBean locationBean) {
                Intent intent = new Intent();
                intent.putExtra("locationName",locationBean.getAoiName());
                intent.putExtra("longitude",locationBean.getLongitude());
                intent.putExtra("latitude",locationBean.getLatitude());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(poiAdapter);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is a successful fix. Any other code shows the library's error text in
        // a toast and leaves latitude and longitude unchanged.
        if (aMapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            latitude = aMapLocation.getLatitude();
            longitude = aMapLocation.getLongitude();
            searchNearby(latitude, longitude);
        } else  {
            ToastUtil.showShortToast(this,aMapLocation.getErrorInfo());
        }
    }

    /**
     * 请求定位权限（仅在需要时弹窗）
     */
    public final void requestLocationPermission(){
        // If the permission is already held, location starts at once. On denial or when a
        // rationale applies, the permission is requested with code 27, and the answer arrives in
        // onRequestPermissionsResult.
        PermissionUtils.checkPermission(this, permission.ACCESS_FINE_LOCATION, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                //已经有了定位权限
                startLocation();
            }

            @Override
            public void onDenied(String... permissions) {
                PermissionUtils.requestPermission(ShopLocationSearchActivity.this,permission.ACCESS_FINE_LOCATION ,27);
            }

            @Override
            public void onShowRationale(String... permissions) {
                PermissionUtils.requestPermission(ShopLocationSearchActivity.this,permission.ACCESS_FINE_LOCATION ,27);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {

            case 27:
                // An empty grantResults takes the dialog branch, the same as a refusal.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    startLocation();
                }
                else
                {
                    PermissionUtils.showPermissionDialog(this,"需要权限","缺少定位权限，请到应用权限设置中打开");
                }
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 根据定位坐标拉取附近 POI，展示在默认列表。
     */
    public void searchNearby(double latitude, double longitude) {
        // A latitude of exactly 0 counts as no fix, so no search is made.
        if (latitude ==0){
            return;
        }
        // An empty keyword with a 1000 m bound around the fix asks for POIs of any kind within
        // that circle, at most 20 from the first page.
        PoiSearch.Query query = new PoiSearch.Query("","","");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                if (poiResult == null){
                    return;
                }
                if (poiResult!=null){
                    //成功搜索到结果
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first makes each fix replace the earlier results instead of
                            // appending to them.
                            nearbyLocations.clear();
                            List<PoiItem> pois = poiResult.getPois();
                            for (PoiItem poiItem : pois) {
                                LocationBean locationBean = new LocationBean();
                                locationBean.setCity(poiItem.getCityName());
                                locationBean.setDistrict(poiItem.getAdName());
                                locationBean.setAoiName(poiItem.getTitle());
                                locationBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
                                locationBean.setLongitude(poiItem.getLatLonPoint().getLongitude());
                                // Joins city, district, business area and snippet with no
                                // separators; for example, parts A, B, C and D give ABCD.
                                locationBean.setAddress(poiItem.getCityName()+ poiItem.getAdName() + poiItem.getBusinessArea() + poiItem.getSnippet());
                                nearbyLocations.add(locationBean);
                            }
                            poiAdapter.setLocations(nearbyLocations);
                        }
                    });
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * 根据关键字搜索 POI，并把结果渲染到列表上方的搜索面板。
     */
    public void searchKeyword(String keyword){
        // There is no search bound here, unlike searchNearby. The callback carries the keyword so
        // its result can be checked against the current text.
        PoiSearch.Query query = new PoiSearch.Query(keyword,"","");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearchCallback(this,keyword));
        poiSearch.searchPOIAsyn();
    }


    /**
     * 关键字 POI 搜索回调。
     */
    private static class PoiSearchCallback implements PoiSearch.OnPoiSearchListener{

        /**
         * The activity and the keyword this search was started for; the runnable compares that
         * keyword with the search box text.
         */
        private final ShopLocationSearchActivity activity;
        private final String keyword;

        PoiSearchCallback(ShopLocationSearchActivity activity, String keyword) {
            this.activity = activity;
            this.keyword = keyword;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            if (poiResult == null){
                return;
            }
            if (poiResult!=null){
                //成功搜索到结果
                activity.runOnUiThread(new PoiResultRunnable(this,poiResult));
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }


        private static class PoiResultRunnable implements Runnable{


            private final PoiSearchCallback callback;
            private final PoiResult result;

            PoiResultRunnable(PoiSearchCallback callback, PoiResult poiResult) {
                this.callback = callback;
                result = poiResult;
            }

            @Override
            public void run() {
                // Drops results for a keyword the box no longer holds. For example, if the user
                // types "ab" then "abc" and the "ab" results arrive last, they are ignored.
                if (!callback.keyword.equals(callback.activity.etSearch.getText().toString().trim())) {
                    return;
                }
                // Cleared and refilled in place because the adapter and the click listener both
                // use this same list.
                callback.activity.searchResults.clear();
                List<PoiItem> pois = result.getPois();
                for (PoiItem poiItem : pois) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setCity(poiItem.getCityName());
                    locationBean.setDistrict(poiItem.getAdName());
                    locationBean.setAoiName(poiItem.getTitle());
                    locationBean.setLatitude(poiItem.getLatLonPoint().getLatitude());
                    locationBean.setLongitude(poiItem.getLatLonPoint().getLongitude());
                    locationBean.setAddress(poiItem.getCityName()+ poiItem.getAdName() + poiItem.getBusinessArea() + poiItem.getSnippet());
                    callback.activity.searchResults.add(locationBean);
                }
                if (callback.activity.searchListAdapter!=null){
                    callback.activity.searchListAdapter.setItems(callback.activity.searchResults);
                    // After the check above, the box text equals callback.keyword.
                    callback.activity.searchListAdapter.setKeyword(callback.activity.etSearch.getText().toString().trim());
                    callback.activity.searchListAdapter.notifyDataSetChanged();
                }else {
                    // On the first result, this creates the adapter over searchResults and
                    // attaches the click listener once; later results go through the branch above.
                    callback.activity.searchListAdapter = new LocationAdapter(callback.activity.searchResults, callback.keyword, callback.activity);
                    callback.activity.lvSearchList.setAdapter(callback.activity.searchListAdapter);
                    callback.activity.lvSearchList.setOnItemClickListener(new LocationItemClickListener(this));
                }
            }

            private static class LocationItemClickListener implements AdapterView.OnItemClickListener {


                private final PoiResultRunnable runnable;

                LocationItemClickListener(PoiResultRunnable poiResultRunnable) {
                    runnable = poiResultRunnable;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //选择了搜索结果中的一个条目
                    Intent intent = new Intent();
                    // position indexes searchResults, which holds the rows the ListView is
                    // showing.
                    intent.putExtra("locationName",runnable.callback.activity.searchResults.get(position).getAoiName());
                    intent.putExtra("longitude",runnable.callback.activity.searchResults.get(position).getLongitude());
                    intent.putExtra("latitude",runnable.callback.activity.searchResults.get(position).getLatitude());
                    runnable.callback.activity.setResult(RESULT_OK,intent);
                    runnable.callback.activity.finish();
                }
            }
        }
    }
}
