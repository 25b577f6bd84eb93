/*
 * Holds one home-screen response in memory: a page count, a list of banners, two lists of promoted
 * publish items and a list of bounty entries, together with the two nested types that describe a
 * banner and a promoted item. The outer and nested classes only store and return values; nothing
 * here sorts, filters or checks them. Lists are kept by reference, so a caller that changes a
 * returned list changes the list inside the object. Fields left unset read as 0, 0.0 or null by
 * Java's defaults, so every list needs a null check before use.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class HomeData {

    /**
     * Stays 0 until setPages is called; nothing in the class relates it to the sizes of the lists
     * below.
     */
    private int pages;
    /**
     * No setter exists and no code in the class assigns this field, so it stays null unless
     * something writes it reflectively, and getBountyMissionList then returns null.
     */
    private List<BountyBean> bountyMissionList;//悬赏列表

    private List<BannerListEntity> bannerList;
    /**
     * Separate from topPromotePublishList: both hold the same element type, but only this one has
     * a setter.
     */
    private List<PromotePublishListEntity> promotePublishList;

    /**
     * Reads a field declared after this method, which Java allows. That field has no setter
     * either, so the result is null unless the field is written reflectively.
     */
    public List<PromotePublishListEntity> getTopPromotePublishList() {
        return topPromotePublishList;
    }

    private List<PromotePublishListEntity> topPromotePublishList;

    public List<BannerListEntity> getBannerList() {
        return bannerList;
    }

    public List<BountyBean> getBountyMissionList() {
        return bountyMissionList;
    }

    public int getPages() {
        return pages;
    }

    public List<PromotePublishListEntity> getPromotePublishList() {
        return promotePublishList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getBannerList.
     */
    public void setBannerList(List<BannerListEntity> bannerList) {
        this.bannerList = bannerList;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPromotePublishList(List<PromotePublishListEntity> promotePublishList) {
        this.promotePublishList = promotePublishList;
    }


    /**
     * Declared without static, so each instance carries a hidden reference to an enclosing
     * HomeData. Outside HomeData's own instance methods it can only be created through one, as in
     * home.new BannerListEntity(). PromotePublishListEntity, being static, has no such
     * requirement.
     */
    public class BannerListEntity {

        /**
         * bannerType, detailId, id and sortOrder are plain ints that read 0 when never set; no
         * method here sorts banners by sortOrder, so any ordering is left to the caller.
         */
        private int bannerType;
        private int detailId;
        private int id;
        private int sortOrder;
        /**
         * Text here, while the promoted item's status is an int, so the two cannot be compared
         * without a conversion.
         */
        private String status;
        private String title;
        private String pic;
        private String url;
        /**
         * Colour and background image are kept as raw text; nothing here parses or validates them.
         */
        private String backgroundColor;
        private String backgroundImageUrl;
        /**
         * A numeric flag stored as int, not boolean; this class gives its values no meaning beyond
         * returning them.
         */
        private int isAddUserInfo;
        /**
         * shareUrl, sharePic and sharePicTitle are independent strings; setting one does not fill
         * the others.
         */
        private String shareUrl;
        private String sharePic;
        private String sharePicTitle;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }

        public int getBannerType() {
            return bannerType;
        }

        public int getDetailId() {
            return detailId;
        }

        public int getId() {
            return id;
        }

        public int getIsAddUserInfo() {
            return isAddUserInfo;
        }

        public String getPic() {
            return pic;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getSharePicTitle() {
            return sharePicTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setBackgroundImageUrl(String backgroundImageUrl) {
            this.backgroundImageUrl = backgroundImageUrl;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsAddUserInfo(int isAddUserInfo) {
            this.isAddUserInfo = isAddUserInfo;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public void setSharePicTitle(String sharePicTitle) {
            this.sharePicTitle = sharePicTitle;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Static, unlike BannerListEntity, so it needs no enclosing HomeData and can be created on its
     * own with new PromotePublishListEntity(). Its fields and accessors are interleaved in the
     * source, which has no effect in Java: every field exists from construction, and accessors may
     * read fields declared after them.
     */
    public static class PromotePublishListEntity {
        private int isVip;
        private String imageUrl;

        /**
         * isTrafficRecommend, isVip, isRecommend and the other is-prefixed fields are ints; unset
         * they read 0, and no method turns them into booleans.
         */
        private int isTrafficRecommend;
        private int shareCount;
        private int showReward;
        private String showAreaCityName;
        /**
         * The two reward scores are kept apart and no method adds them, so any total is computed
         * by the caller; for example, 5 and 3 give 8.
         */
        private int platformRewardScore;
        private int merchantRewardScore;
        private String address;
        private int isRecommend;
        /**
         * Null until setCouponList is called; the getter returns the stored list itself.
         */
        private List<MyQuan> couponList;

        public String getShowAreaCityName() {
            return showAreaCityName;
        }

        public void setShowAreaCityName(String showAreaCityName) {
            this.showAreaCityName = showAreaCityName;
        }

        public List<MyQuan> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<MyQuan> couponList) {
            this.couponList = couponList;
        }

        public int getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(int isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getShowReward() {
            return showReward;
        }

        public void setShowReward(int showReward) {
            this.showReward = showReward;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getIsTrafficRecommend() {
            return isTrafficRecommend;
        }

        public void setIsTrafficRecommend(int isTrafficRecommend) {
            this.isTrafficRecommend = isTrafficRecommend;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getInformationType() {
            return informationType;
        }

        public void setInformationType(int informationType) {
            this.informationType = informationType;
        }

        private int informationType;

        /**
         * Coordinates are strings, so numeric use needs parsing: Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        private String latitude;
        private String longitude;
        /**
         * Kept as text exactly as set; no date parsing or formatting happens here.
         */
        private String addTime;
        private int classifyId;
        private int isBuy;
        private int isCertification;
        private int isTopping;
        private int mutualFans;
        /**
         * The four prices are float, which keeps roughly seven significant decimal digits. No
         * method relates the original price to the promotion price, or the product original price
         * to the product current price.
         */
        private float originalPrice;
        private float promotionPrice;
        private float productOriginalPrice;
        private float productCurrentPrice;
        private String visitUrl;
        private String visitUrlTitle;
        private String publishDetails;
        private int publishId;
        private String publishName;
        private int publishType;
        /**
         * An int, unlike BannerListEntity's status, which is a String.
         */
        private int status;
        // 用户头像
        private String publishUserHeadImage;
        // 用户昵称
        private String publishUserName;
        // 点赞数量
        private int giveLikeCount;
        // 展示位置类型
        private int positionType;

        public int getPositionType() {
            return positionType;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getGiveLikeCount() {
            return giveLikeCount;
        }

        public void setGiveLikeCount(int giveLikeCount) {
            this.giveLikeCount = giveLikeCount;
        }

        public List<PublishImageDetail> getImageDetailList() {
            return imageDetailList;
        }

        public void setImageDetailList(List<PublishImageDetail> imageDetailList) {
            this.imageDetailList = imageDetailList;
        }

        /**
         * Null until setImageDetailList runs; nothing checks this list against imageUrl.
         */
        private List<PublishImageDetail> imageDetailList;

        public float getProductOriginalPrice() {
            return productOriginalPrice;
        }

        public void setProductOriginalPrice(float productOriginalPrice) {
            this.productOriginalPrice = productOriginalPrice;
        }

        public float getProductCurrentPrice() {
            return productCurrentPrice;
        }

        public void setProductCurrentPrice(float productCurrentPrice) {
            this.productCurrentPrice = productCurrentPrice;
        }

        /**
         * Separate from giveLikeCount. The fields are set independently, and no method derives one
         * from the other or from giveLikeBonusPoolRemaining.
         */
        private int giveLikeAmount;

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

        private int giveLikeBonusPoolRemaining;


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


        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public int getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(int classifyId) {
            this.classifyId = classifyId;
        }

        /**
         * Has no matching setter, and neither do originalPrice and promotionPrice. Within this
         * class those three fields are never assigned, so they read 0 or 0.0 unless written
         * reflectively.
         */
        public int getIsBuy() {
            return isBuy;
        }

        public int getIsCertification() {
            return isCertification;
        }

        public void setIsCertification(int isCertification) {
            this.isCertification = isCertification;
        }

        public int getIsTopping() {
            return isTopping;
        }

        public void setIsTopping(int isTopping) {
            this.isTopping = isTopping;
        }

        public int getMutualFans() {
            return mutualFans;
        }

        public void setMutualFans(int mutualFans) {
            this.mutualFans = mutualFans;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public float getPromotionPrice() {
            return promotionPrice;
        }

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

        public String getPublishDetails() {
            return publishDetails;
        }

        public void setPublishDetails(String publishDetails) {
            this.publishDetails = publishDetails;
        }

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Reads userId, which is declared after its accessors.
         */
        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        private int userId;

        /**
         * Its setter sits at the end of the class; imageUrl is stored and returned unchanged.
         */
        public String getImageUrl() {
            return imageUrl;
        }

        public int getPlatformRewardScore() {
            return platformRewardScore;
        }

        public void setPlatformRewardScore(int platformRewardScore) {
            this.platformRewardScore = platformRewardScore;
        }

        public int getMerchantRewardScore() {
            return merchantRewardScore;
        }

        public void setMerchantRewardScore(int merchantRewardScore) {
            this.merchantRewardScore = merchantRewardScore;
        }

        public List<PublishLabel> getPublishLabels() {
            return publishLabels;
        }

        public void setPublishLabels(List<PublishLabel> publishLabels) {
            this.publishLabels = publishLabels;
        }

        /**
         * Null until setPublishLabels runs; the getter hands back the stored list, not a copy.
         */
        private List<PublishLabel> publishLabels;

        private int visitCount;

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getBuyersNumber() {
            return buyersNumber;
        }

        public void setBuyersNumber(int buyersNumber) {
            this.buyersNumber = buyersNumber;
        }

        private int buyersNumber;

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        /**
         * A nested object held by reference; null until setProduct is called, so dereference it
         * only after a null check.
         */
        private Product product;


        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
