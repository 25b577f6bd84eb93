/*
 * Plain holder of an id, a text and a list of ImageDetail, with getters and setters; it does not
 * implement Serializable, although its image type does.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.util.List;

/**
 * One photo-text entry of the user's library: its text and its images.
 */
public class DetailsBean {
    private String detailId;
    private String detailName;
    /**
     * Null, not empty, until set; the setter keeps the list it is given rather than copying it.
     */
    private List<ImageDetail> imageDetailList;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public List<ImageDetail> getImageDetailList() {
        return imageDetailList;
    }

    public void setImageDetailList(List<ImageDetail> imageDetailList) {
        this.imageDetailList = imageDetailList;
    }

}
