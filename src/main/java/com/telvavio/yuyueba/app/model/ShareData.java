/*
 * Groups a user's share totals with a list of promoted publish entries. Each entry carries its
 * publisher, product, prices, location, coupons, images, labels, counters and status flags. Every
 * field has a getter and setter that store and return values unchanged with no checks, so nulls
 * and negative numbers pass through. PromotePublishListEntity is a static nested class, so entries
 * can be built without a ShareData instance and hold no reference back to one.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so is PromotePublishListEntity, so promotePublishList is written along with it.
 */
public class ShareData implements Serializable {
    /**
     * Both totals are int and read as 0 when never set.
     */
    private int userShareCount;
    private int userShareIntegralCount;
    /**
     * Null until set, so callers need a null check before iterating.
     */
    private List<PromotePublishListEntity> promotePublishList;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object.
     */
    public List<PromotePublishListEntity> getPromotePublishList() {
        return promotePublishList;
    }

    public int getUserShareCount() {
        return userShareCount;
    }

    public int getUserShareIntegralCount() {
        return userShareIntegralCount;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up here.
     */
    public void setPromotePublishList(List<PromotePublishListEntity> promotePublishList) {
        this.promotePublishList = promotePublishList;
    }

    public void setUserShareCount(int userShareCount) {
        this.userShareCount = userShareCount;
    }

    public void setUserShareIntegralCount(int userShareIntegralCount) {
        this.userShareIntegralCount = userShareIntegralCount;
    }

    /**
     * Static, unlike the inner types in RecommendDetail, so new
     * ShareData.PromotePublishListEntity() works on its own and serializing an entry does not drag
     * in a parent ShareData.
     */
    public static class PromotePublishListEntity implements Serializable {
        private String address;
        private int buyersNumber;
        private int classifyId;
        private int giveLikeAmount;
        private int giveLikeBonusPoolRemaining;
        private int giveLikeCount;
        private int informationType;
        /**
         * The is-prefixed fields are ints, not booleans. Apart from isTrafficRecommend, whose
         * values are noted below, the code gives no meaning to their values, so compare them
         * against the values the data actually carries.
         */
        private int isCertification;
        private int isRecommend;
        private int isTopping;
        private int isTrafficRecommend;//是否是流量推广 1是 0否
        private int isVip;
        /**
         * Coordinates are strings, so they must be parsed, for example with Double.parseDouble,
         * before any distance math; a blank or malformed value makes that parse throw
         * NumberFormatException.
         */
        private String latitude;
        private String longitude;
        private int merchantRewardScore;
        private int mutualFans;
        private int platformRewardScore;
        /**
         * The two price floats in this class are stored apart from this object, and nothing here
         * keeps them in step with it.
         */
        private Product product;
        /**
         * Stored as a float, so a price like 19.9 is held only approximately; round it before
         * display, and compare it with productCurrentPrice using a tolerance rather than ==.
         */
        private float productOriginalPrice;
        private String publishDetails;
        private int publishId;
        private String publishName;
        private int publishType;
        private String publishUserHeadImage;
        /**
         * The coupon, image and label lists are stored and returned by reference, so edits made
         * through a getter change this entry; each is null until set.
         */
        private List<MyQuan> couponList;
        private String publishUserName;
        private int shareCount;
        private int status;
        private int userId;
        private int visitCount;
        private List<PublishImageDetail> imageDetailList;
        private String imageUrl;
        private List<PublishLabel> publishLabels;
        private String showAreaCityName;
        private String addTime;
        private float productCurrentPrice;
        /**
         * Stored without validation; this class gives no meaning to its values.
         */
        private int positionType;

        public int getPositionType() {
            return positionType;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        /**
         * Returns 0.0f when never set, which cannot be told apart from a real zero price.
         */
        public float getProductCurrentPrice() {
            return productCurrentPrice;
        }

        public void setProductCurrentPrice(float productCurrentPrice) {
            this.productCurrentPrice = productCurrentPrice;
        }

        public List<MyQuan> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<MyQuan> couponList) {
            this.couponList = couponList;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getShowAreaCityName() {
            return showAreaCityName;
        }

        public void setShowAreaCityName(String showAreaCityName) {
            this.showAreaCityName = showAreaCityName;
        }

        /**
         * Returns null until setVisitUrl is called.
         */
        public String getVisitUrl() {
            return visitUrl;
        }

        public void setVisitUrl(String visitUrl) {
            this.visitUrl = visitUrl;
        }

        public String getVisitUrlTitle() {
            return visitUrlTitle;
        }

        public void setVisitUrlTitle(String visitUrlTitle) {
            this.visitUrlTitle = visitUrlTitle;
        }

        /**
         * Declared after the accessors that use them, which Java allows for fields; like the other
         * references, both start as null.
         */
        private String visitUrl;
        private String visitUrlTitle;

        /**
         * Returns the stored int unchanged, so any value other than the documented 1 and 0 passes
         * through as is.
         */
        public int getIsTrafficRecommend() {
            return isTrafficRecommend;
        }

        public void setIsTrafficRecommend(int isTrafficRecommend) {
            this.isTrafficRecommend = isTrafficRecommend;
        }

        public List<PublishImageDetail> getImageDetailList() {
            return imageDetailList;
        }

        public void setImageDetailList(List<PublishImageDetail> imageDetailList) {
            this.imageDetailList = imageDetailList;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public List<PublishLabel> getPublishLabels() {
            return publishLabels;
        }

        public void setPublishLabels(List<PublishLabel> publishLabels) {
            this.publishLabels = publishLabels;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getBuyersNumber() {
            return buyersNumber;
        }

        public void setBuyersNumber(int buyersNumber) {
            this.buyersNumber = buyersNumber;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public int getGiveLikeAmount() {
            return giveLikeAmount;
        }

        public void setGiveLikeAmount(int giveLikeAmount) {
            this.giveLikeAmount = giveLikeAmount;
        }

        public int getGiveLikeBonusPoolRemaining() {
            return giveLikeBonusPoolRemaining;
        }

        public void setGiveLikeBonusPoolRemaining(int giveLikeBonusPoolRemaining) {
            this.giveLikeBonusPoolRemaining = giveLikeBonusPoolRemaining;
        }

        public int getGiveLikeCount() {
            return giveLikeCount;
        }

        public void setGiveLikeCount(int giveLikeCount) {
            this.giveLikeCount = giveLikeCount;
        }

        public int getInformationType() {
            return informationType;
        }

        public void setInformationType(int informationType) {
            this.informationType = informationType;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public int getIsTopping() {
            return isTopping;
        }

        public void setIsTopping(int isTopping) {
            this.isTopping = isTopping;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getMerchantRewardScore() {
            return merchantRewardScore;
        }

        public void setMerchantRewardScore(int merchantRewardScore) {
            this.merchantRewardScore = merchantRewardScore;
        }

        public int getMutualFans() {
            return mutualFans;
        }

        public void setMutualFans(int mutualFans) {
            this.mutualFans = mutualFans;
        }

        public int getPlatformRewardScore() {
            return platformRewardScore;
        }

        public void setPlatformRewardScore(int platformRewardScore) {
            this.platformRewardScore = platformRewardScore;
        }

        public Product getProduct() {
            return product;
        }

        /**
         * Stores the reference, so later changes to that Product object are seen through
         * getProduct.
         */
        public void setProduct(Product product) {
            this.product = product;
        }

        public float getProductOriginalPrice() {
            return productOriginalPrice;
        }

        public void setProductOriginalPrice(float productOriginalPrice) {
            this.productOriginalPrice = productOriginalPrice;
        }

        public String getPublishDetails() {
            return publishDetails;
        }

        public void setPublishDetails(String publishDetails) {
            this.publishDetails = publishDetails;
        }

        /**
         * A plain int with no uniqueness check, so two entries may carry the same id.
         */
        public int getPublishId() {
            return publishId;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public String getPublishName() {
            return publishName;
        }

        public void setPublishName(String publishName) {
            this.publishName = publishName;
        }

        public int getPublishType() {
            return publishType;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public String getPublishUserHeadImage() {
            return publishUserHeadImage;
        }

        public void setPublishUserHeadImage(String publishUserHeadImage) {
            this.publishUserHeadImage = publishUserHeadImage;
        }

        public String getPublishUserName() {
            return publishUserName;
        }

        public void setPublishUserName(String publishUserName) {
            this.publishUserName = publishUserName;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        /**
         * Returned as stored; this class defines no named values for it.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        /**
         * Counter fields such as visitCount, shareCount and buyersNumber are int and default to 0.
         */
        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

    }
}
