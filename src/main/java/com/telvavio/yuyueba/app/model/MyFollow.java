/*
 * Holds one followed user together with that user's publish list. The outer bean has an id, head
 * image, name, publish count, three int flags and a List of PublishListEntity items, and each item
 * carries the same fields and types as MyCollect. Both levels are mutable, start at 0 or null, and
 * are filled through setters. publishCount and publishList are stored independently, so a count of
 * 5 alongside an empty list is accepted as is.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MyFollow {
    /**
     * beConcernUserId : 49
     * publishCount : 30
     * mutualFans : 2
     * isMerchants : 1
     */

    private int beConcernUserId;
    private String userHeadImg;
    private String userName;
    private int publishCount;
    private int mutualFans;
    private int isMerchants;
    private int isVip;
    /**
     * publishList stays null until setPublishList is called, so readers must handle a null list as
     * well as an empty one.
     */
    private List<PublishListEntity> publishList;
    public MyFollow() {
        super();
    }

    public int getBeConcernUserId() {
        return beConcernUserId;
    }

    public int getIsMerchants() {
        return isMerchants;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getMutualFans() {
        return mutualFans;
    }

    public int getPublishCount() {
        return publishCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also show through this
     * object.
     */
    public List<PublishListEntity> getPublishList() {
        return publishList;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setBeConcernUserId(int beConcernUserId) {
        this.beConcernUserId = beConcernUserId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMutualFans(int mutualFans) {
        this.mutualFans = mutualFans;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getPublishList.
     */
    public void setPublishList(List<PublishListEntity> publishList) {
        this.publishList = publishList;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing MyFollow
     * and can only be created through one, as in follow.new PublishListEntity(). It declares no
     * constructor, so ints start at 0 and strings at null.
     */
    public class PublishListEntity {
        private String addTime;
        private String address;
        private int auditStatus;
        private String imageUrl;
        /**
         * As in MyCollect, coordinates are Strings stored as given; any numeric use needs parsing
         * by the reader, which must also handle null.
         */
        private String latitude;
        private String longitude;
        private int platformRewardScore;
        private int positionType;
        private String publishDetails;
        private int publishId;
        private String publishName;
        private int publishType;
        private String showAreaCityName;
        private int status;
        private int visitCount;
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
    }
}
