// Stand-in for the AMap search SDK: there is no place data here. A search answers (code 1000,
// success), on the main thread, from the places listed in the system property "yuyueba.places"
// ("lat,lng,name[,city,district,address]" separated by ";"): those whose name or address holds the
// keyword and, with a bound, those within its radius, nearest first; none when it is unset.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onPoiSearched(new PoiResult(found()), 1000);
            }
        });
    }

    private ArrayList<PoiItem> found() {
        ArrayList<PoiItem> found = new ArrayList<>();
        String setting = System.getProperty("yuyueba.places");
        for (String place : setting == null ? new String[0] : setting.split(";")) {
            String[] f = place.split(",", -1);
            if (f.length < 3) {
                continue;
            }
            String address = f.length > 5 ? f[5] : "";
            PoiItem item = new PoiItem(f[2], address, new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim())),
                    f.length > 3 ? f[3] : "", f.length > 4 ? f[4] : "", "");
            // Matching here is a plain substring test on name plus address that ignores the
            // query's category and city, which the AMap search also uses to choose places.
            if ((f[2] + address).contains(query.query) && (bound == null || metres(item) <= bound.radius)) {
                found.add(item);
            }
        }
        if (bound != null) {
            found.sort((a, b) -> Double.compare(metres(a), metres(b)));
        }
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }

    /** The distance from the bound's centre, in metres. */
    private double metres(PoiItem item) {
        double lat1 = Math.toRadians(bound.center.getLatitude());
        double lat2 = Math.toRadians(item.getLatLonPoint().getLatitude());
        double dLng = Math.toRadians(item.getLatLonPoint().getLongitude() - bound.center.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
