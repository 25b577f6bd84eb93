/*
 * Read-only week id and name for a user; with no setters, values arrive only through field-level
 * writes such as deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopWeek implements Serializable{

    private int userId;
    private int weekId;
    private String weekName;

    public int getUserId () {
        return userId;
    }

    public int getWeekId () {
        return weekId;
    }

    public String getWeekName () {
        return weekName;
    }
}
