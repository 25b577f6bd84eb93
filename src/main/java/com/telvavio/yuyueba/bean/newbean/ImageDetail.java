/*
 * Plain Serializable holder of one image's id, type and two addresses, with getters and setters
 * and no logic.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;

/**
 * One image of a service or resource.
 */
public class ImageDetail implements Serializable {
    /**
     * Primitive ints, so an absent id or type reads 0 rather than null.
     */
    private int imageId;
    private String imageUrl;
    private int imageType;
    /**
     * A second address beside imageUrl; nothing here ties the two together or falls back from one
     * to the other.
     */
    private String imageCompressUrl;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public String getImageCompressUrl() {
        return imageCompressUrl;
    }

    public void setImageCompressUrl(String imageCompressUrl) {
        this.imageCompressUrl = imageCompressUrl;
    }

}
