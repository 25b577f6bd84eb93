/*
 * Plain holder for one search hit, filled through its setters by whoever builds it and read back
 * through its getters; city and district have setters but no getters here, so only the name,
 * address and coordinates can be read from a bean.
 */
package com.telvavio.yuyueba.app.model;

/**
 * A place found by a map search: its name (aoiName), full address, city, district and position.
 */
public class LocationBean {
    private String aoiName;
    private String address;
    private String city;
    private String district;
    /**
     * Latitude and longitude stay 0.0 until they are set.
     */
    private double latitude;
    private double longitude;

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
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
