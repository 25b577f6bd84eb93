/*
 * Lets the user pick a destination on a Tencent map and returns it to the calling screen. Location
 * fixes arrive through the static locationChange hook into myLatitude and myLongitude. The map is
 * moved by animateTo or animateToByPoi, which record the new center through updatePosition.
 * reGeocoder then turns a coordinate into the poiList shown by the adapter, and its first entry
 * becomes tencentPoi, the current choice. Lifting a finger off the map, a result from the search
 * screen, the recenter button and the startup timer all feed this path; list taps change only the
 * selection. toJson writes tencentPoi and both text fields into the result and finishes.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.AddDestinationAdapter;
import com.telvavio.yuyueba.bean.LocationBean;
import com.telvavio.yuyueba.utils.LocationBroadcastReceiver;
import com.telvavio.yuyueba.utils.LocationHelper;
import com.telvavio.yuyueba.utils.Utils;
import com.githang.statusbar.StatusBarCompat;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import java.util.ArrayList;
import java.util.List;

public class AddDestinationActivity extends AppCompatActivity implements View.OnTouchListener, LocationBroadcastReceiver.LocationChange {
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.position_city)
    TextView position_city;
    @BindView(R.id.position_floor)
    TextView position_floor;
    @BindView(R.id.ll_position_nearby)
    LinearLayout ll_position_nearby;
    @BindView(R.id.tv_position_nearby)
    TextView tv_position_nearby;
    @BindView(R.id.ll_position_often)
    LinearLayout ll_position_often;
    @BindView(R.id.tv_position_often)
    TextView tv_position_often;
    @BindView(R.id.iv_position_nearby)
    ImageView iv_position_nearby;
    @BindView(R.id.iv_position_often)
    ImageView iv_position_often;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_content)
    EditText edit_content;


    /**
     * lat and lng hold the search screen's coordinates as strings; searchName and searchAddress
     * wait there until reGeocoder uses them, and searchCode 1 marks that a search entry is
     * pending.
     */
    private String searchName, searchAddress, lat, lng;
    private int searchCode;
    private TextView mPosition;

    private ImageView backLayout;
    private TencentMap mTencentMap;
    private TextView finishAdd;
    private LinearLayout locationLayout, searchLayout;


    private PopupWindow mPopWindow;

    /**
     * Static so the location receiver can reach the live screen; onCreate sets it, and onDestroy
     * clears it only when it still points at this instance, so destroying an older screen leaves a
     * newer one's hook in place.
     */
    public static LocationBroadcastReceiver.LocationChange locationChange;

    /**
     * Forwards the lifecycle to the MapView and marks the page start for the statistics service
     * under the same page name that onPause ends.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        StatService.onPageStart(this, "AddDestinationActivity");
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
        StatService.onPageEnd(this, "AddDestinationActivity");
    }

    /**
     * One list instance is shared with the adapter; reGeocoder clears and refills it in place.
     */
    private List<LocationBean> poiList = new ArrayList<LocationBean>();
    AddDestinationAdapter addDestinationAdapter;
    ListView listView;
    private LocationHelper mLocationHelper;
    private MapView mMapView;

    /**
     * Mirrors the latest map center, written only by updatePosition.
     */
    private final Location mCenter = new Location("");
    /**
     * The current choice returned by toJson; it stays an empty bean until the first geocode result
     * or list tap.
     */
    LocationBean tencentPoi = new LocationBean();
    private TextView locationTitle;
    private int resultCode = 0;
    /**
     * Passed to startActivityForResult for the search screen; onActivityResult tests the literal
     * 1, so the two must stay equal.
     */
    private int requestCode = 1;
    private String location = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_destination);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        // Must follow setContentView and precede initView, which touches bound views.
        ButterKnife.bind(this);
        // From here on onLocationChange fills myLatitude and myLongitude, which the startup code
        // in initUi reads.
        locationChange = this;
        initView();

        initUi();
    }

    public void initView() {
        // Starts on the nearby tab, with the same state its click handler sets.
        iv_position_nearby.setSelected(true);
        tv_position_nearby.setTextColor(Color.parseColor("#046738"));

    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        if (locationChange == this) {
            locationChange = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    double moveLat, moveLng;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Acts only when the finger lifts, so each drag geocodes once at the final center;
        // returning false still lets the map handle the gesture for panning.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            updatePosition();
            reGeocoder(moveLat, moveLng);
        }
        return false;
    }


    /**
     * 回到当前位置
     */
    private void doMyLoc() {
        // Prefers the cached fix; if locating is already running it only shows a toast, otherwise
        // it starts locating and does the same move and geocode in the callback.
        if (mLocationHelper.getLastLocation() != null) {
            animateTo(mLocationHelper.getLastLocation());
            reGeocoder(mLocationHelper.getLastLocation().getLatitude(), mLocationHelper.getLastLocation().getLongitude());
        } else if (mLocationHelper.isStarted()) {
            toast(this, "正在定位");
        } else {
            toast(this, "开始定位");
            mLocationHelper.start(new Runnable() {
                @Override
                public void run() {
                    animateTo(mLocationHelper.getLastLocation());
                    reGeocoder(mLocationHelper.getLastLocation().getLatitude(), mLocationHelper.getLastLocation().getLongitude());
                }
            });
        }
    }

    private void initUi() {
        mMapView = findViewById(R.id.map);
        listView = findViewById(R.id.add_destination_list);
        locationLayout = findViewById(R.id.location_layout);
        searchLayout = findViewById(R.id.add_search_layout);
        finishAdd = findViewById(R.id.finish_add);
        locationTitle = findViewById(R.id.add_location_title);
        backLayout = findViewById(R.id.add_back);
        mTencentMap = mMapView.getMap();
        //地图层级
        mTencentMap.setZoom(16);

        addDestinationAdapter = new AddDestinationAdapter(poiList, this);
        listView.setAdapter(addDestinationAdapter);

        //搜索
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddDestinationActivity.this, AddDestinationSearchActivity.class);
                startActivityForResult(intent, requestCode);
            }
        });

        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //地图
        mMapView.setOnTouchListener(this);
        // The title extra is optional; a missing or blank value keeps the layout's title.
        location = getIntent().getStringExtra("title");
        if (location != null && !TextUtils.isEmpty(location.trim())) {
            locationTitle.setText(location);
        }

        //完成
        finishAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toJson();
            }
        });

        // If a fix already exists, it centers right away; otherwise it tries once after 5 seconds
        // with whatever fix is known by then, and both calls return early if the latitude is still
        // 0.
        if (myLatitude != 0.0 && myLongitude != 0.0) {
            animateToByPoi(myLatitude, myLongitude);
            reGeocoder(myLatitude, myLongitude);
        } else {
            toast(AddDestinationActivity.this, "正在定位");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateToByPoi(myLatitude, myLongitude);
                    reGeocoder(myLatitude, myLongitude);

                }

            }, 5000);
        }

        mPosition = findViewById(R.id.position);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the map and the highlight; reGeocoder is not called, so the
                // list keeps its entries, and invalidating redraws the rows with the new
                // selection.
                tencentPoi = poiList.get(position);
                addDestinationAdapter.setSelectItem(position);
                addDestinationAdapter.notifyDataSetInvalidated();
                animateToByPoi(tencentPoi.getLatitude(), tencentPoi.getLongitude());

            }
        });

        //返回当前位置
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toast(AddDestinationActivity.this, "开始定位");
                // No new fix is requested; after 3 seconds it uses the latest values stored by
                // onLocationChange.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateToByPoi(myLatitude, myLongitude);
                        reGeocoder(myLatitude, myLongitude);

                    }

                }, 3000);
            }
        });

        //附近地址
        ll_position_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs only toggle selected state and text colour; the list contents are not
                // changed here.
                iv_position_nearby.setSelected(true);
                iv_position_often.setSelected(false);
                tv_position_nearby.setTextColor(Color.parseColor("#046738"));
                tv_position_often.setTextColor(Color.parseColor("#aaaaaa"));


            }
        });
        //常用地址
        ll_position_often.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_position_nearby.setSelected(false);
                iv_position_often.setSelected(true);
                tv_position_often.setTextColor(Color.parseColor("#046738"));
                tv_position_nearby.setTextColor(Color.parseColor("#aaaaaa"));
            }
        });
    }

    private void updatePosition() {
        // Reads the center after a move and copies it to moveLat and moveLng, the position label
        // and mCenter.
        double lat = mTencentMap.getMapCenter().getLatitude();
        double lng = mTencentMap.getMapCenter().getLongitude();
        moveLat = lat;
        moveLng = lng;
        mPosition.setText(lat + "," + lng);
        mCenter.setLatitude(lat);
        mCenter.setLongitude(lng);
        Log.e("地图中的经纬度", lat + "," + lng);
    }

    private void animateTo(TencentLocation c) {
        // A null fix is ignored, leaving the map where it is.
        if (c == null)
            return;
        mMapView.getController()
                .animateTo(Utils.of(c));
        updatePosition();
    }

    private void animateToByPoi(double lat, double lon) {
        Log.e("AddDestinationActivity", "搜索定位");
        // A latitude of exactly 0 means no position yet, so before the first onLocationChange,
        // when both values are 0, nothing moves; the longitude is not checked.
        if (lat == 0)
            return;
        mMapView.getController()
                .animateTo(Utils.of(lat, lon));
        updatePosition();
    }


    /**
     * Shared short toast helper.
     */
    static void toast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 反解析
     */
    protected void reGeocoder(final double lat, final double lon) {
        // Same zero-latitude guard as animateToByPoi.
        if (lat == 0) {
            return;
        }
        // A new search client is built for each call; get_poi(true) asks for nearby points of
        // interest. The request narrows the coordinates to float, about 7 significant digits, so
        // 39.9087654321 is sent as roughly 39.90877, while the callback keeps the full double
        // values.
        TencentSearch tencentSearch = new TencentSearch(this);
        //创建WebService服务请求对象
        Geo2AddressParam param = new Geo2AddressParam()
                .location(new com.tencent.lbssearch.object.Location()
                        .lat((float) lat).lng((float) lon))
                .get_poi(true);
        //发起WebService服务请求处理
        tencentSearch.geo2address(param, new HttpResponseListener() {
            //请求成功后，在HttpResponseListener对象的onSuccess方法中处理返回结果。
            @Override
            public void onSuccess(int code, BaseObject baseObject) {
                // A null result returns here and failures reach an empty handler, so in both cases
                // the list, header and selection keep their previous values.
                if (baseObject == null) {
                    return;
                }

                Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                poiList.clear();
                // searchCode is reset by the first geocode that follows a search result. That
                // geocode puts the searched name and address first, stamped with its
                // coordinates. That first entry reuses the tencentPoi object, so the current
                // selection is rewritten in place.
                if (searchCode == 1) {
                    searchCode = 0;
                    tencentPoi.setAddress(searchAddress);
                    tencentPoi.setName(searchName);
                    tencentPoi.setLatitude(lat);
                    tencentPoi.setLongitude(lon);
                    poiList.add(0, tencentPoi);
                }
                // Each point of interest gets its own bean and keeps the service's order, after
                // the search entry if one was added.
                for (Geo2AddressResultObject.ReverseAddressResult.Poi poi : obj.result.pois) {
                    LocationBean location = new LocationBean();
                    location.setAddress(poi.address);
                    location.setName(poi.title);
                    location.setLatitude((double) poi.location.lat);
                    location.setLongitude((double) poi.location.lng);

                    poiList.add(location);
                }
                // The first entry, whether the search entry or the first returned point, is
                // stamped with the queried point. If the map center is (lat, lon) and the first
                // point lies elsewhere, that entry now carries (lat, lon), so finishing returns
                // the exact center.
                if (!poiList.isEmpty()) {
                    LocationBean location = poiList.get(0);
                    location.setLatitude(lat);
                    location.setLongitude(lon);
                }


                addDestinationAdapter.setPoiList(poiList);
                // The first entry fills the header and becomes the selection, so finishing returns
                // it unless another row is tapped; an empty result leaves the header and selection
                // unchanged.
                if (null != poiList && poiList.size() > 0) {
                    position_city.setText(poiList.get(0).getName());
                    position_floor.setText(poiList.get(0).getAddress());
                    addDestinationAdapter.setSelectItem(0);
                    tencentPoi = poiList.get(0);
                }
            }

            //请求失败后，在HttpResponseListener对象的onFailure方法处理返回的错误信息。
            @Override
            public void onFailure(int code, String status, Throwable throwable) {
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked, not resultCode. The search
        // screen must supply latSearch and lngSearch as decimal strings, since Double.valueOf
        // throws otherwise.
        if (requestCode == 1 && data != null) {
            lat = data.getStringExtra("latSearch");
            lng = data.getStringExtra("lngSearch");
            searchName = data.getStringExtra("name");
            searchAddress = data.getStringExtra("address");
            // Set before reGeocoder so its callback puts the searched place first.
            searchCode = 1;
            Log.e("返回回来的经纬度", lat + "," + lng);

            animateToByPoi(Double.valueOf(lat), Double.valueOf(lng));
            reGeocoder(Double.valueOf(lat), Double.valueOf(lng));

        }
    }

    private void toJson() {
        // Every value is sent as a string: a latitude of 39.9 becomes "39.9", and a null name
        // becomes "null" through the + "" concatenation. addressName is taken from edit_content
        // and addressContent from edit_name.
        Intent intent = new Intent();
        intent.putExtra("lat", tencentPoi.getLatitude() + "");
        intent.putExtra("lng", tencentPoi.getLongitude() + "");
        intent.putExtra("name", tencentPoi.getName() + "");
        intent.putExtra("address", tencentPoi.getAddress() + "");
        intent.putExtra("addressName", edit_content.getText().toString() + "");
        intent.putExtra("addressContent", edit_name.getText().toString() + "");
        Log.e("实际经纬度",tencentPoi.getLatitude()+","+tencentPoi.getLongitude());
        Log.e("实际地名",tencentPoi.getName() + "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes without setResult, so the caller gets the default cancelled result and no
        // location.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 0 stands for no fix yet; the zero-latitude guards depend on this.
     */
    private double myLongitude = 0, myLatitude = 0;

    @Override
    public void onLocationChange(String source, double longitude, double latitude) {
        // Only stores the fix; the map moves to it only through the startup timer or the recenter
        // button.
        myLatitude = latitude;
        myLongitude = longitude;
    }
}
