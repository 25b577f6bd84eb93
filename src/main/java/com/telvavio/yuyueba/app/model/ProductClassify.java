package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * A mall product category: one tab of the mall. Serializable because each tab's fragment gets it
 * in its arguments.
 */
public class ProductClassify implements Serializable {
    private int id;
    private String name;

    public ProductClassify(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
