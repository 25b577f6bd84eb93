/*
 * Plain holder whose coordinates are doubles, unlike the text coordinates of the other location
 * beans; an unset latitude or longitude reads 0.0, which cannot be told apart from a real zero.
 */
package com.telvavio.yuyueba.bean;

/**
 * One place picked from a location search: name, address and coordinates.
 */
public class LocationBean {
    private String name;
    private String address;
    /**
     * Primitive, so never null.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
