/*
 * Carries the same six id and name fields as City but without the county list, and implements
 * Serializable so it can go through Java object serialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class CityBean implements Serializable {
    private int id,parentId;
    /**
     * All fields start as 0 or null; setters store values unchecked, so parentId is not matched
     * against any existing id.
     */
    private String cityName,shortName,mergerName,pinyin; ;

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

    /**
     * Prints all six fields, with strings in single quotes; an unset name prints as 'null'.
     */
    @Override
    public String toString() {
        return "CityBean{" +
                "id=" + id +
                ", cityName='" + cityName + '\'' +
                ", parentId=" + parentId +
                ", shortName='" + shortName + '\'' +
                ", mergerName='" + mergerName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
