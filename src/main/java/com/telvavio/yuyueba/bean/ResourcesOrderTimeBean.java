/*
 * Wraps a single resource_time String with a getter and setter.
 */
package com.telvavio.yuyueba.bean;

public class ResourcesOrderTimeBean {
    private String resource_time;

    public String getResource_time() {
        return resource_time;
    }

    public void setResource_time(String resource_time) {
        this.resource_time = resource_time;
    }
}
