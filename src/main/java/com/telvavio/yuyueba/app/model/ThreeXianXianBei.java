/*
 * Wraps a single int recharge score, settable by constructor or setter; the no-argument
 * constructor leaves it at 0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ThreeXianXianBei implements Serializable {

    private int userRechargeScore;

    public ThreeXianXianBei (int userRechargeScore) {
        this.userRechargeScore = userRechargeScore;
    }

    public int getUserRechargeScore () {
        return userRechargeScore;
    }

    public void setUserRechargeScore (int userRechargeScore) {
        this.userRechargeScore = userRechargeScore;
    }

    public ThreeXianXianBei () {
        super();
    }
}
