/*
 * Holds one county-level entry with an id, a parent id and four name fields, stored and returned
 * unchanged; City keeps a list of these. Unlike CityBean, which has the same fields, it does not
 * implement Serializable.
 */
package com.telvavio.yuyueba.app.model;

public class County {
    private int id,parentId;//parentId父id
    /**
     * The four text fields start null and accept any string, empty included.
     */
    private String cityName,shortName,mergerName,pinyin; ;

    public County() {
    }

    public String getCityName() {
        return cityName;
    }

    public int getId() {
        return id;
    }

    public String getMergerName() {
        return mergerName;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShortName() {
        return shortName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMergerName(String mergerName) {
        this.mergerName = mergerName;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return "County{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    /**
     * Parameter order is id, cityName, parentId, then the other names, matching City's constructor
     * without the list; three of the arguments after cityName are strings, so swapping them still
     * compiles.
     */
    public County(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
    }
}
