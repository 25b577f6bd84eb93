/*
 * Defines a node with a name, a long id and a list of child nodes of the same type, so instances
 * nest to any depth; a node whose list is null or empty has no children.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class ProvincesCityList implements Serializable {
    private String cityName;
    private long id;
    private List<ProvincesCityList> provincesCityList;

    public String getCityName() {
        return cityName;

    }

    public long getId() {
        return id;
    }

    public List<ProvincesCityList> getProvincesCityList() {
        return provincesCityList;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setId(long id) {
        this.id = id;

    }

    public void setProvincesCityList(List<ProvincesCityList> provincesCityList) {
        this.provincesCityList = provincesCityList;
    }
}
