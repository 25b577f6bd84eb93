// Stand-in for the Hyphenate chat SDK: a map point, as the chat rows name it.
package com.hyphenate.util;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
