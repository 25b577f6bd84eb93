/*
 * Holds an int and a double amount, readable only through getters; nothing here assigns them.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class DiKouXxb implements Serializable {
    private int integral;
    private double deductionMoney;

    public double getDeductionMoney() {
        return deductionMoney;
    }

    public int getIntegral() {
        return integral;
    }
}
