/*
 * Reads the home location from the local database, parses its latitude and longitude strings,
 * moves the map there and adds a marker titled with the stored address. The MapView's lifecycle
 * calls are forwarded from onResume, onPause and onDestroy.
 */
package com.telvavio.yuyueba.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.HomeLocationBean;
import com.telvavio.yuyueba.utils.Utils;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapView;

/**
 * The map around the home location kept in the local store, with a marker on it.
 */
public class HomeMapActivity extends AppCompatActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_map);
        mapView = findViewById(R.id.home_map_view);
        HomeLocationBean home = DBUtils.queryHomeLocation(this);
        // A missing location or coordinate leaves the map at its default view with no marker.
        if (home != null && home.getLatitude() != null && home.getLongitude() != null) {
            try {
                // Both strings are parsed before any map call, so a value that is not a number
                // skips both the move and the marker.
                double lat = Double.parseDouble(home.getLatitude());
                double lng = Double.parseDouble(home.getLongitude());
                mapView.getController().animateTo(Utils.of(lat, lng));
                mapView.getMap().addMarker(new MarkerOptions().position(Utils.of(lat, lng)).title(home.getAddress()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own teardown, the reverse of
        // onResume, where it resumes after super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
