/*
 * A Serializable pair of a user id and that shop's business hours, kept as one free-form string.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopBusinessTime implements Serializable {

    private String businessTime;
    private int userId;

    public String getBusinessTime() {
        return businessTime;
    }

    public int getUserId() {
        return userId;
    }
}
