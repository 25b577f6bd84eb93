/*
 * Carries the parameters of a map search (sort, page, category id, search text, coordinates,
 * address and type) as Strings set by its only constructor. The fields are public, so any holder
 * can read or reassign them directly without going through the getters.
 */
package com.telvavio.yuyueba.bean.newbean;

public class MapEvent {
    public String sort;
    public String page;
    public String classify_id;
    public String searchContent;
    public String longitude;
    public String latitude;
    public String address;
    public String type;

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getPage() {
        return page;
    }
    public String getClassify_id() {
        return classify_id;
    }
    public String getSort() {
        return sort;
    }

    public String getSearchContent() {
        return searchContent;
    }

    /**
     * Takes eight Strings in a row, so passing longitude and latitude in swapped order compiles
     * without any error.
     */
    public MapEvent(String sort, String page, String classify_id,
                    String searchContent, String longitude, String latitude, String address, String type) {
        this.sort = sort;
        this.page = page;
        this.classify_id = classify_id;
        this.searchContent = searchContent;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.type = type;

    }
}
