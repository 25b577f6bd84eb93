/*
 * Describes one image by URL plus two integer codes, type and direction, and serves as the element
 * type of ApplyBusinessBean's image list; its toString is what appears inside that bean's
 * toString.
 */
package com.telvavio.yuyueba.app.model;

public class ApplyBusinessImage {

    private String imageUrl;
    private int imageType;
    private int imageDirection;

    public ApplyBusinessImage() {
    }

    public int getImageDirection() {
        return imageDirection;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageDirection(int imageDirection) {
        this.imageDirection = imageDirection;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        return "ApplyBusinessImage{" +
                "imageUrl='" + imageUrl + '\'' +
                ", imageType=" + imageType +
                ", imageDirection=" + imageDirection +
                '}';
    }

    /**
     * Arguments follow field order: URL, then type, then direction; with the no-argument
     * constructor both ints stay 0 and the URL stays null.
     */
    public ApplyBusinessImage(String imageUrl, int imageType, int imageDirection) {
        this.imageUrl = imageUrl;
        this.imageType = imageType;
        this.imageDirection = imageDirection;
    }
}
