/*
 * Holds one purchase record: buyer name, avatar, note, paid amount and creation time as text. It
 * has getters only, so unfilled strings read null and payMoney reads 0.0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class BuyOrder implements Serializable {

    private double payMoney;

    private String buyerName;

    private String userHeadimg;

    private String orderNote;

    private String placeCreateTime;

    public String getBuyerName() {
        return buyerName;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPlaceCreateTime() {
        return placeCreateTime;
    }

    public String getUserHeadImg() {
        return userHeadimg;
    }
}
