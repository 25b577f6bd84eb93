/*
 * Serializable read-only snapshot of merchant balances: unsettled amount as a String, withdrawable
 * and withdrawn amounts as doubles, and an account flag where 0 means unset and 1 set; with no
 * setters, fields are filled reflectively.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class BusinessCashData implements Serializable {

    private String noCancel;  //未结算金额
    private double noWitgdraw;  //可提现金额 可用的
    private double yesWitgdraw; //已提现金额
    private int isSetAccount;   //是否设置提现账号（0 未设置 、1已设置 ）

    public int getIsSetAccount() {
        return isSetAccount;
    }

    public String getNoCancel() {
        return noCancel;
    }

    public double getNoWitgdraw() {
        return noWitgdraw;
    }

    public double getYesWitgdraw() {
        return yesWitgdraw;
    }
}
