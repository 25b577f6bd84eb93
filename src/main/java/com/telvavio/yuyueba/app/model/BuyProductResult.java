/*
 * Carries an order number with the float amount to pay. Setters and getters pass values through
 * unchanged, and nothing checks either the number or the amount.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class BuyProductResult implements Serializable {

    private String orderNumber;
    private float payMoneyAmount;

    public String getOrderNumber() {
        return orderNumber;
    }

    public float getPayMoneyAmount() {
        return payMoneyAmount;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPayMoneyAmount(float payMoneyAmount) {
        this.payMoneyAmount = payMoneyAmount;
    }
}
