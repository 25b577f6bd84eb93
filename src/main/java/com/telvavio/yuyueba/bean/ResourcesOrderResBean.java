/*
 * Plain holder of four snake_case text fields with getters and setters and no logic; every field
 * reads null until set.
 */
package com.telvavio.yuyueba.bean;

/**
 * One resource that can be booked with a publish.
 */
public class ResourcesOrderResBean {
    /**
     * The id is text, so compare it with equals rather than as a number.
     */
    private String resource_id;
    private String resource_name;
    /**
     * The image address is text only; nothing here loads or checks it.
     */
    private String resource_imgURL;
    private String resource_describe;

    public String getResource_id() {
        return resource_id;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getResource_imgURL() {
        return resource_imgURL;
    }

    public void setResource_imgURL(String resource_imgURL) {
        this.resource_imgURL = resource_imgURL;
    }

    public String getResource_describe() {
        return resource_describe;
    }

    public void setResource_describe(String resource_describe) {
        this.resource_describe = resource_describe;
    }

}
