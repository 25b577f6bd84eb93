/*
 * Holds one published listing for a user's home page as a mutable bean. Each field is read and
 * written through its accessor, and no method computes or checks anything, so every value,
 * including the coupon list reference, is whatever a caller last stored. Coordinates are kept as
 * text, prices as double, and type, status and audit codes as plain ints whose meanings are not
 * defined here.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class UserHomePublish {
    private String publishName; //发布标题
    private String address; //发布位置
    private int positionType; //置顶类型
    private String addTime; //添加时间
    /**
     * Latitude and longitude are held as strings, so callers must parse them before any distance
     * or map calculation; a null or non-numeric value only shows up at that parse.
     */
    private String latitude; //纬度
    private int publishId; //发布ID
    private int visitCount; //访问次数

    private String showAreaCityName; //展示城市
    private int publishType; //分类

    private int platformRewardScore; //平台奖励积分
    private String imageUrl; //图片
    private int auditStatus; //审核状态
    private String publishDetails; //发布详情
    private String longitude; //经度
    private int status; //发布状态

    /**
     * The setter stores the caller's list as is and the getter returns that same reference, so
     * changes made through either side are seen by both; it stays null until set.
     */
    private List<MyQuan> couponList; //优惠券信息

    /**
     * These four fields have getters but no setter in this class, so they keep their defaults (0
     * or 0.0) unless assigned by means outside these methods.
     */
    private int buyersNumber;//购买人次
    /**
     * Prices are doubles, so values such as 0.1 are held only approximately; format them to two
     * decimals for display rather than printing the raw value.
     */
    private double originalPrice;//原价
    private double promotionPrice;//促销价
    private int isBuy;
    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getPublishName() {
        return publishName;
    }

    public String getAddress() {
        return address;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getPublishId() {
        return publishId;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getShowAreaCityName() {
        return showAreaCityName;
    }

    public int getPlatformRewardScore() {
        return platformRewardScore;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getStatus() {
        return status;
    }

    public List<MyQuan> getCouponList() {
        return couponList;
    }

    public int getBuyersNumber() {
        return buyersNumber;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setShowAreaCityName(String showAreaCityName) {
        this.showAreaCityName = showAreaCityName;
    }

    public void setPlatformRewardScore(int platformRewardScore) {
        this.platformRewardScore = platformRewardScore;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCouponList(List<MyQuan> couponList) {
        this.couponList = couponList;
    }

    /**
     * The text covers the fields from publishName through couponList, with couponList rendered by
     * the list's own toString, which in turn calls each element's toString; buyersNumber, the two
     * prices and isBuy are not included.
     */
    @Override
    public String toString() {
        return "UserHomePublish{" +
                "publishName='" + publishName + '\'' +
                ", address='" + address + '\'' +
                ", positionType=" + positionType +
                ", addTime='" + addTime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", publishId=" + publishId +
                ", visitCount=" + visitCount +
                ", showAreaCityName='" + showAreaCityName + '\'' +
                ", publishType=" + publishType +
                ", platformRewardScore=" + platformRewardScore +
                ", imageUrl='" + imageUrl + '\'' +
                ", auditStatus=" + auditStatus +
                ", publishDetails='" + publishDetails + '\'' +
                ", longitude='" + longitude + '\'' +
                ", status=" + status +
                ", couponList=" + couponList +
                '}';
    }
}
