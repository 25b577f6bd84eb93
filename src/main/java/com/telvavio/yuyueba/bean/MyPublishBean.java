/*
 * Plain holder of four text fields with getters and setters and no logic; each field reads null
 * until set.
 */
package com.telvavio.yuyueba.bean;

/**
 * One row of the old my-publish list.
 */
public class MyPublishBean {
    private String publish_id;
    private String publish_name;
    private String imageURL;
    /**
     * Status is a string whose values are not checked here, so compare it as text.
     */
    private String status;

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
