/*
 * Pairs a shop user's id with a freight total held as float, so an amount like 0.1 is stored only
 * approximately and summing many totals can drift.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class Freight  implements Serializable {
    private float orderFreightTotalAmount;
    private int shopUserId;


    public float getOrderFreightTotalAmount() {
        return orderFreightTotalAmount;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public void setOrderFreightTotalAmount(float orderFreightTotalAmount) {
        this.orderFreightTotalAmount = orderFreightTotalAmount;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }
}
