package com.telvavio.yuyueba.bean.newbean;

/**
 * One image of the user's network photo library; camera marks the take-a-photo cell, select a picked one.
 */
public class ImageNetBean {
    private int imageId;
    private String imageUrl;
    private boolean camera;
    private boolean select;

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

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}
