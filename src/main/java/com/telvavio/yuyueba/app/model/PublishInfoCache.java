/*
 * Pairs an int id with a string of publish information, so the two can be stored or passed around
 * as one Serializable object. Both constructors and the setters assign values unchanged.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class PublishInfoCache implements Serializable {

    private int id;

    /**
     * 发布信息详情
     */
    private String publishInfoJson;

    public int getId() {
        return id;
    }

    public String getPublishInfoJson() {
        return publishInfoJson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPublishInfoJson(String publishInfoJson) {
        this.publishInfoJson = publishInfoJson;
    }

    public PublishInfoCache() {
    }

    public PublishInfoCache(int id, String publishInfoJson) {
        this.id = id;
        this.publishInfoJson = publishInfoJson;
    }
}
