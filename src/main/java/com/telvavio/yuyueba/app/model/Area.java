package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * One entry of the city picker's allcity.json: a province (depth 1), city (depth 2) or district
 * (depth 3). The picker also builds one by hand for the current location, with the city in
 * cityName and the district in shortName.
 */
public class Area implements Serializable {
    private int id, parentId, depth;
    private String areaCode, cityName, shortName, mergerName, pinyin, cityCode, lng, lat;

    public Area() {
    }

    public Area(int id, String areaCode, String cityName, int parentId, String shortName, int depth,
                String mergerName, String pinyin, String cityCode, String lng, String lat) {
        this.id = id;
        this.areaCode = areaCode;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.depth = depth;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
        this.cityCode = cityCode;
        this.lng = lng;
        this.lat = lat;
    }

    public int getId() {
        return id;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getDepth() {
        return depth;
    }

    public String getPinyin() {
        return pinyin;
    }
}
