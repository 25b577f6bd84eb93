/*
 * Pairs a double money amount with WithdrawLog entries; it has getters only, so unfilled values
 * read 0.0 and null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class BusinessWithdraw implements Serializable {

    private List<WithdrawLog> withdrawLogs;

    private double money;

    public double getMoney() {
        return money;
    }

    public List<WithdrawLog> getWithdrawLogs() {
        return withdrawLogs;
    }
}
