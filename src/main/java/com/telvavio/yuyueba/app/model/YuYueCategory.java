/*
 * Holds one category entry: its id, name, owning user id, sort value, and add time kept as a
 * string. It offers only getters, so values arrive only through direct field writes such as
 * deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class YuYueCategory implements Serializable {

    private String addTime;
    private int categoryId;
    private String categoryName;
    private int sort;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getSort() {
        return sort;
    }

    public int getUserId() {
        return userId;
    }
}
