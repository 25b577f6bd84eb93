/*
 * Read-only Serializable pair of a double amount and a list of BuyOrder entries; with no setters,
 * both are filled reflectively and otherwise read as 0 and null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class BusinessNotCancel implements Serializable {

    private double money;
    private List<BuyOrder> buyOrders;

    public List<BuyOrder> getBuyOrders() {
        return buyOrders;
    }

    public double getMoney() {
        return money;
    }
}
