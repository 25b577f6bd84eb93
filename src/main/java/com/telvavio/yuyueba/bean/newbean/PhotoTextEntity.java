/*
 * Plain holder with three String fields and no logic. Its id is text, unlike PhotoEntity whose id
 * is an int, and photo holds one value as set.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One photo-text entry kept in the local store.
 */
public class PhotoTextEntity {
    private String id;
    private String text;
    private String photo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
