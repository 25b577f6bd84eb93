package com.telvavio.yuyueba.utils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.mapsdk.raster.model.LatLng;

/**
 * Map points from a location fix or from coordinates.
 */
public class Utils {

    public static LatLng of(TencentLocation location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng of(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }
}
