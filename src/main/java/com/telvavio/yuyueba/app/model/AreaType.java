/*
 * Plain holder for one administrative-area entry with an integer id, a city name and a depth
 * level, set through the three-argument constructor or the setters; no range is enforced on id or
 * depth.
 */
package com.telvavio.yuyueba.app.model;

/**
 * 行政区划
 */
public class AreaType {

    private int id;
    private String cityName;
    private int depth;

    public AreaType() {
    }

    public String getCityName() {
        return cityName;
    }

    public int getDepth() {
        return depth;
    }

    public int getId() {
        return id;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AreaType(int id, String cityName, int depth) {
        this.id = id;
        this.cityName = cityName;
        this.depth = depth;
    }
}
