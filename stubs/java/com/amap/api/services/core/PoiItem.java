// Stand-in for the AMap search SDK: one place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint point;
    private final String cityName;
    private final String adName;
    private final String businessArea;

    /**
     * Unlike AMap's PoiItem(id, point, title, snippet), this constructor also takes city, district
     * and business area.
     */
    public PoiItem(String title, String snippet, LatLonPoint point, String cityName, String adName, String businessArea) {
        this.title = title;
        this.snippet = snippet;
        this.point = point;
        this.cityName = cityName;
        this.adName = adName;
        this.businessArea = businessArea;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }
}
