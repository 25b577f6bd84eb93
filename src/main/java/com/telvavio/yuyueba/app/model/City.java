/*
 * Models a city with an id, a parent id, four name fields and a list of County entries under it.
 * Values come in through setters or the seven-argument constructor and are returned unchanged, and
 * toString prints every field, including the nested list.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class City {
    private int id,parentId;
    private String cityName,shortName,mergerName,pinyin; ;
    /**
     * Stores the caller's list reference itself, not a copy, so later changes through that
     * reference show up here; null until set.
     */
    private List<County> provincesCityList;//城区

    public City() {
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

    public List<County> getProvincesCityList() {
        return provincesCityList;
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

    public void setProvincesCityList(List<County> provincesCityList) {
        this.provincesCityList = provincesCityList;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * For a standard List the counties print in brackets, each through County.toString; a null
     * list prints as null.
     */
    @Override
    public String toString() {
        return "City{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", provincesCityList=" + provincesCityList +
                '}';
    }

    /**
     * Parameter order (id, cityName, parentId, ...) differs from the field declaration order, and
     * mixing up two of the string arguments still compiles.
     */
    public City(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin, List<County> provincesCityList) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
        this.provincesCityList = provincesCityList;
    }
}
