/*
 * Describes one subscription offering: title, detail, two prices, type and status codes, audit
 * outcome and notes, owner id, and images as both a single URL and a list. Like the other
 * read-only models here, it has getters only and is filled by direct field writes such as
 * deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class YuYueServer implements Serializable {

    private String addTime;
    private String auditNote;
    private int auditStatus;
    private String failRemark;
    private String subscribeDetail;
    /**
     * Both prices are doubles, and nothing enforces that the discount price is below the original.
     */
    private double subscribeDiscountPrice;
    private int subscribeId;
    /**
     * The list and the single URL are separate fields with nothing keeping them consistent; either
     * may be null on its own.
     */
    private List<SubscribeImage> subscribeImageList;
    private String subscribeImageUrl;
    private double subscribeOriginalPrice;
    private int subscribeStatus;
    private String subscribeTitle;
    private int subscribeType;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getFailRemark() {
        return failRemark;
    }

    public String getSubscribeDetail() {
        return subscribeDetail;
    }

    public double getSubscribeDiscountPrice() {
        return subscribeDiscountPrice;
    }

    public int getSubscribeId() {
        return subscribeId;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's contents.
     */
    public List<SubscribeImage> getSubscribeImageList() {
        return subscribeImageList;
    }

    public String getSubscribeImageUrl() {
        return subscribeImageUrl;
    }

    public double getSubscribeOriginalPrice() {
        return subscribeOriginalPrice;
    }

    public int getSubscribeStatus() {
        return subscribeStatus;
    }

    public String getSubscribeTitle() {
        return subscribeTitle;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public int getUserId() {
        return userId;
    }
}
