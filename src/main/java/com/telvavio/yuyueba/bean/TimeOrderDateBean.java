/*
 * Wraps a single time_date String with a getter and setter.
 */
package com.telvavio.yuyueba.bean;

public class TimeOrderDateBean {
    private String time_date;

    public String getTime_date() {
        return time_date;
    }

    public void setTime_date(String time_date) {
        this.time_date = time_date;
    }
}
