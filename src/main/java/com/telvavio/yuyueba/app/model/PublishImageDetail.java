/*
 * Stores one image entry: a compressed-image URL, an id, two integer type codes and the full image
 * URL. The plain getters and setters return and assign values unchanged. Instances fill
 * PublishDetail's image list and are Serializable so they can be serialized along with it.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class PublishImageDetail implements Serializable {

    /**
     * 图片压缩URL
     */
    private String imageCompressUrl;

    /**
     * 图片ID
     */
    private int imageId;

    /**
     * 图片类型
     */
    private int imageType;

    /**
     * 图片URL
     */
    private String imageUrl;

    /**
     * 类型Id
     */
    private int typeId;

    /**
     * Returns the stored string; when it is null, nothing falls back to getImageUrl.
     */
    public String getImageCompressUrl() {
        return imageCompressUrl;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setImageCompressUrl(String imageCompressUrl) {
        this.imageCompressUrl = imageCompressUrl;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
