/*
 * Holds one region record with an id, a parent id, several name strings and a nested list of
 * CityBean entries, as a mutable bean with a getter and setter per field. Setters store values as
 * given and nothing is derived, so the ints stay 0 and the strings and list stay null until set.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvinceBean implements Serializable {

    private int id;
    private String cityName;
    private int parentId;
    private String shortName;
    private String mergerName;
    private String pinyin;
    /**
     * Stored and returned by reference, so changes a caller makes to the list show through this
     * bean; Java serialization of the bean also writes this list and each of its elements.
     */
    private List<CityBean> provincesCityList;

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

    public List<CityBean> getProvincesCityList() {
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

    public void setProvincesCityList(List<CityBean> provincesCityList) {
        this.provincesCityList = provincesCityList;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        // Unset string fields and the list print as "null", and a set list prints through its own
        // toString.
        return "ProvinceBean{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", provincesCityList=" + provincesCityList +
                '}';
    }
}
