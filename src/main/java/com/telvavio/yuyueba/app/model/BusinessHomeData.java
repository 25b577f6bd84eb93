/*
 * Serializable read-only snapshot of a shop's home page: follow and fan counts, a merchant flag,
 * coordinates and distance as Strings, contact, address and image fields, and a list of
 * UserHomePublish entries for the publication lists. It has getters only, so values come from
 * reflective filling such as deserialization, and unset fields read as 0 or null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商家首页平台打赏发布列表、点赞发布列表、已购买发布列表
 */

public class BusinessHomeData implements Serializable {

    private int concernCount;
    private int isMerchants;
    /**
     * Latitude, longitude and distance are Strings, so numeric work such as sorting by distance
     * needs parsing first.
     */
    private String latitude;
    private String longitude;
    private int mutualFans;
    private String shopCoordName;
    private String shopIMUserId;
    private String shopName;
    private String shopPhone;
    private String shopProfileImageUrl;
    private int fansCount;
    private String shopAddressArea;
    private String shopAddressDetail;
    private int shopCollectCount;
    private String shopFacadeImageUrl;
    private String shopQQ;
    private String shopWechat;
    private String distance;

    /**
     * Null when never filled; callers reading it should handle null as well as an empty list.
     */
    private List<UserHomePublish> publishList;



    public int getConcernCount() {
        return concernCount;
    }

    public String getDistance() {
        return distance;
    }

    public int getFansCount() {
        return fansCount;
    }

    /**
     * Returned as a bare int; the class does not define which values mean a merchant.
     */
    public int getIsMerchants() {
        return isMerchants;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMutualFans() {
        return mutualFans;
    }

    public List<UserHomePublish> getPublishList() {
        return publishList;
    }

    public String getShopAddressArea() {
        return shopAddressArea;
    }

    public String getShopAddressDetail() {
        return shopAddressDetail;
    }

    public int getShopCollectCount() {
        return shopCollectCount;
    }

    public String getShopCoordName() {
        return shopCoordName;
    }

    public String getShopFacadeImageUrl() {
        return shopFacadeImageUrl;
    }

    public String getShopIMUserId() {
        return shopIMUserId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public String getShopProfileImageUrl() {
        return shopProfileImageUrl;
    }

    public String getShopQQ() {
        return shopQQ;
    }

    public String getShopWechat() {
        return shopWechat;
    }
}
