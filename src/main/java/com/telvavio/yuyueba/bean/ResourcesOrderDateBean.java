/*
 * Wraps a single resource_date String with a getter and setter.
 */
package com.telvavio.yuyueba.bean;

public class ResourcesOrderDateBean {
    private String resource_date;

    public String getResource_date() {
        return resource_date;
    }

    public void setResource_date(String resource_date) {
        this.resource_date = resource_date;
    }
}
