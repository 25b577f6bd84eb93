/*
 * Plain holder of six text fields with getters and setters and no logic; each reads null until
 * set, and the class does not implement Serializable.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One address of the user's address library.
 */
public class AddressBean {
    /**
     * The entry's id is text, so compare it with equals.
     */
    private String destinationId;
    private String addressName;
    private String addressAlias;
    private String address;
    /**
     * Coordinates are text and longitude comes before latitude here, so parse each one and keep
     * the order straight when building a point.
     */
    private String longitude;
    private String latitude;

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

}
