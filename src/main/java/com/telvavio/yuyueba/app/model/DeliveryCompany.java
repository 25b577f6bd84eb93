/*
 * Pairs an int id with two text fields, set and read through plain accessors, and implements
 * Serializable for Java object serialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class DeliveryCompany implements Serializable{
    /**
     * Defaults to 0 when no setter runs, the same as an explicit 0.
     */
    private int id;
    private String deliveryCompany,deliveryCode;

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public int getId() {
        return id;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public void setId(int id) {
        this.id = id;
    }
}
