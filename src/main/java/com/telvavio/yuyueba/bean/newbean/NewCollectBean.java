/*
 * Plain holder for one collected publish. Unlike NewHomeItemBean, it keeps publishId as a String
 * and does not implement Serializable, so it cannot go through Java serialization.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One collected publish.
 */
public class NewCollectBean {
    private String publishId;
    private String publishName;
    private String imageUrl;
    /**
     * Kept as the text that was set; nothing here parses it.
     */
    private String addTime;

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

}
