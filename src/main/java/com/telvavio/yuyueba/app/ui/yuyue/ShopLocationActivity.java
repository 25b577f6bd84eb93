/*
 * Lets the user confirm a shop's map position and hands it back to the caller. The activity starts
 * from longitude, latitude and locationName extras and shows them on an AMap map with a marker.
 * The user can then pick another place through ShopLocationSearchActivity or clear the current
 * one, and saving returns the three values with RESULT_OK. onCreate, onActivityResult and the
 * click listeners share the coordinate fields, and a coordinate of exactly 0 means no location.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

import app.util.ToastUtil;

public class ShopLocationActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.llSelectLocationLayout)
    public LinearLayout llSelectLocationLayout;
    //高德地图
    @BindView(R.id.mapView)
    public MapView mapView;

    /**
     * Zero in either coordinate counts as unset. Every visibility and save check tests both
     * against 0, so a point exactly on the equator or the prime meridian is treated as no
     * location.
     */
    public double longitude = 0d;
    public double latitude = 0d;
    public String locationName = "";

    /**
     * Taken from mapView in onCreate and reused by onActivityResult for camera moves and the
     * marker.
     */
    public AMap map;
    /**
     * Added on the first valid coordinate and only moved afterwards, so this activity puts at most
     * one marker on the map.
     */
    public Marker locationMarker;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        ButterKnife.bind(this);

        // The MapView gets onCreate with the saved state before getMap is called below.
        mapView.onCreate(savedInstanceState);

        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        locationName = getIntent().getStringExtra("locationName");

        if (map == null) {
            map = mapView.getMap();
        }

        // Example: longitude 116.4 and latitude 39.9 show the name, centre the camera at zoom 15
        // and place the marker, while a longitude of 0 hides the selection row.
        if (longitude != 0 && latitude != 0) {
            tvLocation.setText(locationName);
            llSelectLocationLayout.setVisibility(View.VISIBLE);

            LatLng latlng = new LatLng(latitude, longitude);

            CameraUpdate center =
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,
                            15, 0, 30));
            map.moveCamera(center);

            if (locationMarker == null) {
                locationMarker = map.addMarker(new MarkerOptions()
                        .position(latlng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_currentposition)));
            } else {
                locationMarker.setPosition(latlng);
            }


        } else {
            llSelectLocationLayout.setVisibility(View.GONE);
        }

        setClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopLocationActivity");
        // Statistics page timing is paired across onResume and onPause, so both calls must use the
        // same page name.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopLocationActivity");
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK result from the search started with 127 is handled. A cancelled search
        // leaves the current selection untouched.
        if (resultCode == RESULT_OK && requestCode == 127) {
            if (data != null) {
                locationName = data.getStringExtra("locationName");
                longitude = data.getDoubleExtra("longitude", 0d);
                latitude = data.getDoubleExtra("latitude", 0d);

                // A result without usable coordinates still overwrites the fields with zeros, so
                // save refuses until another search succeeds.
                if (longitude != 0 && latitude != 0) {
                    tvLocation.setText(locationName);
                    llSelectLocationLayout.setVisibility(View.VISIBLE);

                    // The camera zooms to 19 here, closer than the 15 used when the activity
                    // opens.
                    LatLng locationLatLng = new LatLng(latitude, longitude);
                    //地图定位到指定店铺位置
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 19));//地图放大级别

                    //设置店铺位置标记
                    if (locationMarker == null) {
                        locationMarker = map.addMarker(new MarkerOptions()
                                .position(locationLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_currentposition)));
                    } else {
                        locationMarker.setPosition(locationLatLng);
                    }


                } else {
                    llSelectLocationLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    public final void setClickListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing resets all three fields, so the next save is refused until a new place
                // is chosen. The marker stays where it was.
                longitude = 0d;
                latitude = 0d;
                locationName = "";

                tvLocation.setText("");
                llSelectLocationLayout.setVisibility(View.GONE);
            }
        });

        //搜索门店位置
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopLocationActivity.this, ShopLocationSearchActivity.class);
                // This code must match the requestCode check in onActivityResult.
                startActivityForResult(intent, 127);
            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a position with both coordinates non-zero is returned, under the same extra
                // names read at startup.
                if (longitude != 0 && latitude != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("locationName", locationName);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showLongToast(ShopLocationActivity.this, "需要确定门店坐标");
                }
            }
        });
    }
}
