/*
 * Location starts in onCreate and the first callback stops it, so at most one fix becomes a row,
 * appended to locations, the same list the adapter was built with. Picking that row returns the
 * city and district kept from the fix plus the row's aoiName; the don't-show choice returns only
 * showLocation false. The location client is released in onDestroy.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Location choice for a post. Lists the place of the current fix below a "don't show" row and
 * returns RESULT_OK with showLocation, city, district and aoiName (request code 137 of the
 * publish screens).
 */
public class AddDestinationActivity extends BaseActivity implements AMapLocationListener, PoiByLocationRecyclerAdapter.PoiSelectListener {

    public AMapLocationClient locationClient;
    public PoiByLocationRecyclerAdapter adapter;
    public List<LocationBean> locations = new ArrayList<>();
    /**
     * Empty until a successful fix, and never null, since a null city or district from the fix is
     * replaced by an empty string.
     */
    public String cityName = "";
    public String districtName = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poi);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiByLocationRecyclerAdapter(this, locations, this);
        recyclerView.setAdapter(adapter);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Stopping on the first callback, success or not, means a failed fix adds no row and
        // location is not started again.
        locationClient.stopLocation();
        if (location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return;
        }
        cityName = location.getCity() == null ? "" : location.getCity();
        districtName = location.getDistrict() == null ? "" : location.getDistrict();
        LocationBean bean = new LocationBean();
        bean.setAoiName(location.getAoiName());
        // The shown address is city and district joined with no separator, e.g. "杭州市" and "西湖区"
        // give "杭州市西湖区".
        bean.setAddress(cityName + districtName);
        bean.setCity(cityName);
        bean.setDistrict(districtName);
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        locations.add(bean);
        // locations is the same list given to the adapter's constructor; setLocations passes the
        // grown list back to the adapter.
        adapter.setLocations(locations);
    }

    @Override
    public void onPoiSelected(LocationBean location) {
        Intent data = new Intent();
        data.putExtra("showLocation", true);
        // City and district come from the activity's fields, filled by the fix, not from the
        // chosen bean, whose getters do not cover them.
        data.putExtra("city", cityName);
        data.putExtra("district", districtName);
        data.putExtra("aoiName", location.getAoiName());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDontShowClicked() {
        Intent data = new Intent();
        data.putExtra("showLocation", false);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }
}
