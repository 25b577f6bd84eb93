/*
 * Plain holder of three text fields with paired getters and setters and no other logic; each field
 * reads null until set, and unlike the detail beans it does not implement Serializable.
 */
package com.telvavio.yuyueba.bean;

/**
 * One saved destination: the address, its alias and its place name.
 */
public class DestinationBean {
    private String address;
    private String addressAlias;
    private String addressName;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressAlias() {
        return addressAlias;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

}
