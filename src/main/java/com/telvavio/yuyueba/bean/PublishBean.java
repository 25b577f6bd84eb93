/*
 * Wraps a single publish_id String with a getter and setter.
 */
package com.telvavio.yuyueba.bean;

public class PublishBean {
    private String publish_id;

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }
}
