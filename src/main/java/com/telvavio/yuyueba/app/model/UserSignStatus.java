/*
 * Wraps one int sign-in status for today, which is 0 until set; which values mean finished is not
 * defined here.
 */
package com.telvavio.yuyueba.app.model;

public class UserSignStatus {
    private int todaySignStatus;//是否签到完毕

    public int getTodaySignStatus() {
        return todaySignStatus;
    }

    public void setTodaySignStatus(int todaySignStatus) {
        this.todaySignStatus = todaySignStatus;
    }
}
