/*
 * Carries the same seven region fields as ProvinceBean, but types its nested entries as City and
 * does not implement Serializable. It can be filled through the seven-argument constructor or
 * field by field through the setters, and neither path checks or converts anything.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class Provinces {

    private int id;
    private String cityName;
    private int parentId;
    private String shortName;
    private String mergerName;

    /**
     * Leaves every field at its Java default: 0 for the ints and null for the strings and the
     * list.
     */
    public Provinces() {
    }

    /**
     * Arguments are positional, and id and parentId are both int, so swapping them compiles
     * without error; the list is kept by reference, not copied.
     */
    public Provinces(int id, String cityName, int parentId, String shortName, String mergerName, String pinyin, List<City> provincesCityList) {
        this.id = id;
        this.cityName = cityName;
        this.parentId = parentId;
        this.shortName = shortName;
        this.mergerName = mergerName;
        this.pinyin = pinyin;
        this.provincesCityList = provincesCityList;
    }

    /**
     * Declared after the constructor, but no field has an initializer, so the constructor's
     * assignments to these two fields are not overwritten.
     */
    private String pinyin;
    private List<City> provincesCityList;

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

    /**
     * Returns the stored list itself, so edits through the returned list change this object.
     */
    public List<City> getProvincesCityList() {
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

    public void setProvincesCityList(List<City> provincesCityList) {
        this.provincesCityList = provincesCityList;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return "Provinces{" +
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
