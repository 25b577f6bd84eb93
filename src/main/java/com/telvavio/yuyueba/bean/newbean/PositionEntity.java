/*
 * Plain holder of one stored position in which every field, coordinates included, is a String.
 * Values keep the text form they were saved in and must be parsed before any arithmetic.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One position kept in the local store; isclick "1" marks the one picked.
 */
public class PositionEntity {
    private String id;
    private String title;
    private String longitude;
    private String latitude;
    private String address;
    private String addressdetail;
    /**
     * A String flag rather than a boolean, so a test must use equals("1"); == on strings compares
     * identity, and any other text, null included, counts as not picked.
     */
    private String isclick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressdetail() {
        return addressdetail;
    }

    public void setAddressdetail(String addressdetail) {
        this.addressdetail = addressdetail;
    }

    public String getIsclick() {
        return isclick;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

}
