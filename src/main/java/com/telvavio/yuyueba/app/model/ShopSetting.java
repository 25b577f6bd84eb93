/*
 * Read-only snapshot of a shop's profile submission: audit status and notes, location as latitude,
 * longitude and address parts, business category, contact channels, images, label, and the weekly
 * days and business hours as lists of ShopWeek and ShopBusinessTime. It has only getters, so
 * values reach it solely through field-level writes such as Java deserialization. A fresh instance
 * holds nulls, 0 and 0.0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class ShopSetting implements Serializable{
    private String addTime;
    private String auditNote;
    private int auditStatus;
    private String failRemark;
    private int infoRecordId;
    /**
     * Coordinates are doubles defaulting to 0.0, so an unfilled location reads as the point 0,0
     * rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String shopAddressArea;
    /**
     * The area appears twice, as display text and as an id; nothing here keeps the two consistent.
     */
    private int shopAddressAreaId;
    private String shopAddressDetail;
    private int shopBusinessId;
    private String shopBusinessName;
    private List<ShopBusinessTime> shopBusinessTimeList;
    private String shopCoordName;
    private String shopFacadeImageUrl;
    private String shopLabel;
    private String shopName;
    private String shopPhone;
    private String shopProfileImageUrl;
    private String shopQQ;
    private String shopWechat;
    private List<ShopWeek> shopWeekList;
    private int userId;

    public String getAddTime () {
        return addTime;
    }

    public String getAuditNote () {
        return auditNote;
    }

    public int getAuditStatus () {
        return auditStatus;
    }

    public String getFailRemark () {
        return failRemark;
    }

    public int getInfoRecordId () {
        return infoRecordId;
    }

    public double getLatitude () {
        return latitude;
    }

    public double getLongitude () {
        return longitude;
    }

    public String getShopAddressArea () {
        return shopAddressArea;
    }

    public int getShopAddressAreaId () {
        return shopAddressAreaId;
    }

    public String getShopAddressDetail () {
        return shopAddressDetail;
    }

    public int getShopBusinessId () {
        return shopBusinessId;
    }

    public String getShopBusinessName () {
        return shopBusinessName;
    }

    /**
     * Returns the held list reference, which may be null, so callers should check before
     * iterating.
     */
    public List<ShopBusinessTime> getShopBusinessTimeList () {
        return shopBusinessTimeList;
    }

    public String getShopCoordName () {
        return shopCoordName;
    }

    public String getShopFacadeImageUrl () {
        return shopFacadeImageUrl;
    }

    public String getShopLabel () {
        return shopLabel;
    }

    public String getShopName () {
        return shopName;
    }

    public String getShopPhone () {
        return shopPhone;
    }

    public String getShopProfileImageUrl () {
        return shopProfileImageUrl;
    }

    public String getShopQQ () {
        return shopQQ;
    }

    public String getShopWechat () {
        return shopWechat;
    }

    public List<ShopWeek> getShopWeekList () {
        return shopWeekList;
    }

    public int getUserId () {
        return userId;
    }
}
