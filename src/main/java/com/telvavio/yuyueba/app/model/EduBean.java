/*
 * Carries one account point ceiling; with only a getter, a newly constructed instance reports 0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class EduBean implements Serializable {
    private int accountIntegralMaxLimit;

    public int getAccountIntegralMaxLimit() {
        return accountIntegralMaxLimit;
    }
}
