/*
 * Carries one publish entry's listing data as a mutable bean: name, details, address, coordinates,
 * area city name, image, type and status codes, visit count and reward score. It can be built
 * empty and filled through setters, or built in one step through the fifteen-argument constructor.
 * MyFollow.PublishListEntity declares the same fifteen fields with the same types. The two are
 * unrelated classes, so moving data between them means copying field by field.
 */
package com.telvavio.yuyueba.app.model;

public class MyCollect {
    private String publishName;
    private String address;
    /**
     * positionType, publishType, auditStatus and status are bare int codes; any value is accepted,
     * and each defaults to 0.
     */
    private int positionType;
    private String addTime;
    /**
     * Latitude and longitude are Strings, stored exactly as given, so callers must parse them
     * before any numeric use; a null or non-numeric value is not rejected here.
     */
    private String latitude;
    private int publishId;//发布id
    private int visitCount;
    private String showAreaCityName;
    private int publishType;
    private int platformRewardScore;
    private String imageUrl;
    private int auditStatus;
    private String publishDetails;
    private String longitude;
    private int status;
    /**
     * With this constructor every int field starts at 0 and every String at null.
     */
    public MyCollect() {
        super();
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getPlatformRewardScore() {
        return platformRewardScore;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public int getPublishId() {
        return publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public int getPublishType() {
        return publishType;
    }

    public String getShowAreaCityName() {
        return showAreaCityName;
    }

    public int getStatus() {
        return status;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPlatformRewardScore(int platformRewardScore) {
        this.platformRewardScore = platformRewardScore;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setShowAreaCityName(String showAreaCityName) {
        this.showAreaCityName = showAreaCityName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * String fields are wrapped in single quotes and ints are not, so an unset address prints as
     * address='null' while an unset int prints as 0.
     */
    @Override
    public String toString() {
        return "MyCollect{" +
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
                '}';
    }

    /**
     * Parameters follow the field declaration order, not the alphabetical accessor order, so
     * latitude is the fifth argument and longitude the fourteenth. Adjacent ints such as publishId
     * and visitCount can be swapped without any compile error. Java inserts the super() call that
     * is written out in the no-argument constructor.
     */
    public MyCollect(String publishName, String address, int positionType, String addTime, String latitude, int publishId, int visitCount, String showAreaCityName, int publishType, int platformRewardScore, String imageUrl, int auditStatus, String publishDetails, String longitude, int status) {
        this.publishName = publishName;
        this.address = address;
        this.positionType = positionType;
        this.addTime = addTime;
        this.latitude = latitude;
        this.publishId = publishId;
        this.visitCount = visitCount;
        this.showAreaCityName = showAreaCityName;
        this.publishType = publishType;
        this.platformRewardScore = platformRewardScore;
        this.imageUrl = imageUrl;
        this.auditStatus = auditStatus;
        this.publishDetails = publishDetails;
        this.longitude = longitude;
        this.status = status;
    }
}
