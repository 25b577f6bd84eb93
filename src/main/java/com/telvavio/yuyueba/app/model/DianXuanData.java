/*
 * Holds a set of published entries plus three account-wide totals, each entry a
 * PromotePublishListEntity carrying author, text, images, coupons, labels, prices, location, int
 * flags and its own like figures. The class only stores and returns values: every getter hands
 * back the stored value or list reference and every setter overwrites it, with no validation or
 * derivation. The totals are set on their own and are never computed from the list, so they can
 * disagree with the entries. Java serialization of an instance walks the list and each entity, so
 * every object reachable from these fields must be Serializable or the write throws
 * NotSerializableException.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class DianXuanData implements Serializable {
    /**
     * 可点选信息总数
     */
    private int userShareCount;
    /**
     * 点赞总数
     */
    private int userGiveLikeCount;

    /**
     * 最高可得积分
     */
    private int userGiveLikeIntegralCount;
    /**
     * 点选信息列表
     */

    private List<PromotePublishListEntity> promotePublishList;

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object; it is null until setPromotePublishList runs or the field is written by other
     * means.
     */
    public List<PromotePublishListEntity> getPromotePublishList() {
        return promotePublishList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getPromotePublishList; passing null clears it.
     */
    public void setPromotePublishList(List<PromotePublishListEntity> promotePublishList) {
        this.promotePublishList = promotePublishList;
    }

    /**
     * Sets the like total on its own: nothing adds up each entry's giveLikeCount, so a caller that
     * changes entries must update this total itself if the two should match.
     */
    public void setUserGiveLikeCount(int userGiveLikeCount) {
        this.userGiveLikeCount = userGiveLikeCount;
    }

    /**
     * Stored as given; no check ties it to the per-entry reward fields or bonus pools, and a
     * negative value is accepted.
     */
    public void setUserGiveLikeIntegralCount(int userGiveLikeIntegralCount) {
        this.userGiveLikeIntegralCount = userGiveLikeIntegralCount;
    }

    public void setUserShareCount(int userShareCount) {
        this.userShareCount = userShareCount;
    }

    public int getUserGiveLikeCount() {
        return userGiveLikeCount;
    }

    public int getUserGiveLikeIntegralCount() {
        return userGiveLikeIntegralCount;
    }

    public int getUserShareCount() {
        return userShareCount;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing DianXuanData;
     * it implements Serializable itself because the outer list's elements are written along with
     * the outer object.
     */
    public static class PromotePublishListEntity implements Serializable {

        private String publishUserHeadImage;
        private int publishId;
        private int userId;
        private String publishDetails;
        /**
         * Time kept as text and never parsed here; comparing two values as strings orders them by
         * time only if every value uses the same fixed-width format.
         */
        private String addTime;
        private String imageUrl;
        private String publishUserName;
        private int classifyId;
        /**
         * Price held as float, so values such as 0.1 are not stored exactly and sums of several
         * prices can drift by rounding; round before showing or comparing.
         */
        private float productCurrentPrice;
        private int publishType;
        private int buyersNumber;
        private int shareCount;
        private int visitCount;
        /**
         * Kept apart from the single imageUrl: either may be set without the other, so a null or
         * empty list says nothing about imageUrl.
         */
        private List<PublishImageDetail> imageDetailList;
        private List<MyQuan> couponList;
        private List<PublishLabel> publishLabels;
        private String showAreaCityName;
        private int mutualFans;
        /**
         * This flag, like isCertification, isTopping, isRecommend and isTrafficRecommend, is a
         * plain int rather than a boolean; the class accepts any value and gives none of them a
         * meaning.
         */
        private int isVip;
        private int isCertification;
        private String publishName;
        /**
         * Coordinates are strings; turning them into numbers with Double.parseDouble throws
         * NullPointerException for null and NumberFormatException for non-numeric text, so check
         * both before use.
         */
        private String latitude;
        private String longitude;
        private String visitUrl;
        private int merchantRewardScore;
        private int platformRewardScore;
        private int isTopping;
        private int isRecommend;
        private int positionType;
        private int isTrafficRecommend;
        private String visitUrlTitle;
        private String address;
        private float productOriginalPrice;
        /**
         * Separate from the top-level productCurrentPrice and productOriginalPrice; setting one
         * never updates the other, and it is null until a product is set.
         */
        private Product product;
        private int status;
        private int informationType;
        /**
         * Per-entry like figures, stored on their own; they neither feed nor read the outer
         * userGiveLikeCount or userGiveLikeIntegralCount.
         */
        private int giveLikeCount;
        private int giveLikeAmount;
        private int giveLikeBonusPoolRemaining;

        public String getPublishUserHeadImage() {
            return publishUserHeadImage;
        }

        public int getPublishId() {
            return publishId;
        }

        public int getUserId() {
            return userId;
        }

        public String getPublishDetails() {
            return publishDetails;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPublishUserName() {
            return publishUserName;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public float getProductCurrentPrice() {
            return productCurrentPrice;
        }

        public int getPublishType() {
            return publishType;
        }

        public int getBuyersNumber() {
            return buyersNumber;
        }

        public int getShareCount() {
            return shareCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        /**
         * Returns the live list or null, as do getCouponList and getPublishLabels, so guard for
         * null before iterating.
         */
        public List<PublishImageDetail> getImageDetailList() {
            return imageDetailList;
        }

        public List<MyQuan> getCouponList() {
            return couponList;
        }

        public List<PublishLabel> getPublishLabels() {
            return publishLabels;
        }

        public String getShowAreaCityName() {
            return showAreaCityName;
        }

        public int getMutualFans() {
            return mutualFans;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public String getPublishName() {
            return publishName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getVisitUrl() {
            return visitUrl;
        }

        public int getMerchantRewardScore() {
            return merchantRewardScore;
        }

        public int getPlatformRewardScore() {
            return platformRewardScore;
        }

        public int getIsTopping() {
            return isTopping;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public int getPositionType() {
            return positionType;
        }

        public int getIsTrafficRecommend() {
            return isTrafficRecommend;
        }

        public String getVisitUrlTitle() {
            return visitUrlTitle;
        }

        public String getAddress() {
            return address;
        }

        public float getProductOriginalPrice() {
            return productOriginalPrice;
        }

        public Product getProduct() {
            return product;
        }

        public int getStatus() {
            return status;
        }

        public int getInformationType() {
            return informationType;
        }

        public int getGiveLikeCount() {
            return giveLikeCount;
        }

        public int getGiveLikeAmount() {
            return giveLikeAmount;
        }

        public int getGiveLikeBonusPoolRemaining() {
            return giveLikeBonusPoolRemaining;
        }

        public void setPublishUserHeadImage(String publishUserHeadImage) {
            this.publishUserHeadImage = publishUserHeadImage;
        }

        public void setPublishId(int publishId) {
            this.publishId = publishId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setPublishDetails(String publishDetails) {
            this.publishDetails = publishDetails;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setPublishUserName(String publishUserName) {
            this.publishUserName = publishUserName;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        public void setProductCurrentPrice(float productCurrentPrice) {
            this.productCurrentPrice = productCurrentPrice;
        }

        public void setPublishType(int publishType) {
            this.publishType = publishType;
        }

        public void setBuyersNumber(int buyersNumber) {
            this.buyersNumber = buyersNumber;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        /**
         * Stores the list reference without copying, as do setCouponList and setPublishLabels.
         */
        public void setImageDetailList(List<PublishImageDetail> imageDetailList) {
            this.imageDetailList = imageDetailList;
        }

        public void setCouponList(List<MyQuan> couponList) {
            this.couponList = couponList;
        }

        public void setPublishLabels(List<PublishLabel> publishLabels) {
            this.publishLabels = publishLabels;
        }

        public void setShowAreaCityName(String showAreaCityName) {
            this.showAreaCityName = showAreaCityName;
        }

        public void setMutualFans(int mutualFans) {
            this.mutualFans = mutualFans;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public void setPublishName(String publishName) {
            this.publishName = publishName;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setVisitUrl(String visitUrl) {
            this.visitUrl = visitUrl;
        }

        public void setMerchantRewardScore(int merchantRewardScore) {
            this.merchantRewardScore = merchantRewardScore;
        }

        public void setPlatformRewardScore(int platformRewardScore) {
            this.platformRewardScore = platformRewardScore;
        }

        public void setIsTopping(int isTopping) {
            this.isTopping = isTopping;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        public void setIsTrafficRecommend(int isTrafficRecommend) {
            this.isTrafficRecommend = isTrafficRecommend;
        }

        public void setVisitUrlTitle(String visitUrlTitle) {
            this.visitUrlTitle = visitUrlTitle;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProductOriginalPrice(float productOriginalPrice) {
            this.productOriginalPrice = productOriginalPrice;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setInformationType(int informationType) {
            this.informationType = informationType;
        }

        public void setGiveLikeCount(int giveLikeCount) {
            this.giveLikeCount = giveLikeCount;
        }

        public void setGiveLikeAmount(int giveLikeAmount) {
            this.giveLikeAmount = giveLikeAmount;
        }

        public void setGiveLikeBonusPoolRemaining(int giveLikeBonusPoolRemaining) {
            this.giveLikeBonusPoolRemaining = giveLikeBonusPoolRemaining;
        }
    }


}
