/*
 * Holds the data of one published listing as a plain mutable bean. It covers the descriptive text
 * and location, audit results, counters for visits, likes, shares and purchases, prices, reward
 * scores, the texts and links used when sharing, and two lists of users. Every field is private
 * and reached only through a matching getter and setter that read or write it directly, with no
 * checks, conversion or derived values, so whatever is set is exactly what is returned. Unset
 * fields keep Java defaults: null for strings and lists, 0 for numbers.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MyPublish {
    private String publishName;//名字
    private String address;//地址
    /**
     * positionType is a bare int with no constants or range check, so any value passed to the
     * setter is kept as it is.
     */
    private int positionType;//定位类型
    private String addTime;//添加时间
    /**
     * Latitude and longitude are kept as strings rather than numbers, so nothing here parses or
     * validates them; code that needs coordinates must convert them and handle null or non-numeric
     * text itself.
     */
    private String latitude;//纬度
    /**
     * Reason text that goes with the failing status codes noted on status; it is null when never
     * set.
     */
    private String contentViolationDetail;//没有通过的理由
    /**
     * Nothing here enforces a unique or positive id, and an unset id reads as 0.
     */
    private int publishId;
    private int visitCount;//访问量
    private String showAreaCityName;//显示的城市
    private int publishType;//业务类型
    private int platformRewardScore;//平台奖励积分
    private String imageUrl;
    /**
     * viewRatio is an int, so any ratio it holds has already been scaled or rounded by whoever
     * sets it; no division happens in this class.
     */
    private int viewRatio;//率
    /**
     * auditStatus and status are separate ints set independently; no code here keeps them
     * consistent with each other or with contentViolationDetail.
     */
    private int auditStatus;//审核状态
    private String publishDetails;//详情
    private String longitude;//经度
    /**
     * The setter accepts any int, including values outside the codes described here, and the field
     * reads as 0 when never set.
     */
    private int status;//状态 4==详情没通过，5==图片没通过，6==简介图片没通过，

    private int isBuy;//是否购买
    private int giveLikeCount;//点赞数
    /**
     * Both prices are doubles, so amounts such as 0.1 are not exact; nothing here requires
     * promotionPrice to be at most originalPrice.
     */
    private double originalPrice;//原价
    private double promotionPrice;//促销价格
    /**
     * Unlike the two prices, this amount is an int, so it cannot hold fractional values.
     */
    private int giveLikeAmount;//点赞领取的金额
    private int shareCount;//分享数
    private int buyersNumber;//购买人数
    private String shareTitle;//分享标题
    private String shareContent;//分享内容
    private String shareUrl;//分享链接
    private String shareAlipayUrl;//支付宝需要跳转的链接
    private String shareQQUrl;//QQ跳转链接地址
    private String shareSinaUrl;//新浪微博跳转链接地址
    private String shareAppletPath;//小程序路径
    private String shareAppletIconImageUrl;//Icon图标
    private String shareAppletCodeUrl;//小程序码地址
    /**
     * The maximum and remaining counts for shares and likes are stored independently; remaining is
     * not derived from maximum minus used. For example, setting maxShareTotalCount to 10 and
     * shareCount to 3 leaves remainShareCount at whatever was last set, or 0 if never set, and
     * nothing stops it exceeding the maximum or going negative.
     */
    private int maxShareTotalCount;//最大分享总次数
    private int remainShareCount;//剩余分享次数
    private int shareBonusPoolRemaining;//剩余分享收益
    private int maxGiveLikeTotalCount;//最大点赞总次数
    private int remainGiveLikeCount;//剩余点赞次数
    private int giveLikeBonusPoolRemaining;//剩余点赞收益
    /**
     * Both user lists are null until their setters are called, so code iterating them must check
     * for null; an empty list and an unset list are different states.
     */
    private List<ShareOrDianXuanUser> promoteUserInfoList;//多名领取点赞的人
    private List<ShareOrDianXuanUser> shareUserInfoList;//多名领取分享的人
    /**
     * recommendShowCount is not capped at maxRecommendShowCount anywhere in this class.
     */
    private int maxRecommendShowCount;//最大推荐显示数
    private int recommendShowCount;//推荐显示数



    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getBuyersNumber() {
        return buyersNumber;
    }

    public String getContentViolationDetail() {
        return contentViolationDetail;
    }

    public int getGiveLikeAmount() {
        return giveLikeAmount;
    }

    public int getGiveLikeBonusPoolRemaining() {
        return giveLikeBonusPoolRemaining;
    }

    public int getGiveLikeCount() {
        return giveLikeCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMaxGiveLikeTotalCount() {
        return maxGiveLikeTotalCount;
    }

    public int getMaxRecommendShowCount() {
        return maxRecommendShowCount;
    }

    public int getMaxShareTotalCount() {
        return maxShareTotalCount;
    }

    /**
     * merchantRewardScore is declared further down, among the methods; Java lets methods use a
     * field declared later, so its placement does not change behaviour.
     */
    public int getMerchantRewardScore() {
        return merchantRewardScore;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public int getPlatformRewardScore() {
        return platformRewardScore;
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object and by every other holder of the same reference.
     */
    public List<ShareOrDianXuanUser> getPromoteUserInfoList() {
        return promoteUserInfoList;
    }

    public double getPromotionPrice() {
        return promotionPrice;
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

    public int getRecommendShowCount() {
        return recommendShowCount;
    }

    public int getRemainGiveLikeCount() {
        return remainGiveLikeCount;
    }

    public int getRemainShareCount() {
        return remainShareCount;
    }

    public String getShareAlipayUrl() {
        return shareAlipayUrl;
    }

    public String getShareAppletCodeUrl() {
        return shareAppletCodeUrl;
    }

    public String getShareAppletIconImageUrl() {
        return shareAppletIconImageUrl;
    }

    public String getShareAppletPath() {
        return shareAppletPath;
    }

    public int getShareBonusPoolRemaining() {
        return shareBonusPoolRemaining;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getShareQQUrl() {
        return shareQQUrl;
    }

    public String getShareSinaUrl() {
        return shareSinaUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<ShareOrDianXuanUser> getShareUserInfoList() {
        return shareUserInfoList;
    }

    public String getShowAreaCityName() {
        return showAreaCityName;
    }

    public int getStatus() {
        return status;
    }

    public int getViewRatio() {
        return viewRatio;
    }

    public int getVisitCount() {
        return visitCount;
    }

    /**
     * A second int score, independent of platformRewardScore; neither is computed from the other
     * or from any counter.
     */
    private int merchantRewardScore;//商家奖励积分

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBuyersNumber(int buyersNumber) {
        this.buyersNumber = buyersNumber;
    }

    public void setContentViolationDetail(String contentViolationDetail) {
        this.contentViolationDetail = contentViolationDetail;
    }

    public void setGiveLikeAmount(int giveLikeAmount) {
        this.giveLikeAmount = giveLikeAmount;
    }

    public void setGiveLikeBonusPoolRemaining(int giveLikeBonusPoolRemaining) {
        this.giveLikeBonusPoolRemaining = giveLikeBonusPoolRemaining;
    }

    public void setGiveLikeCount(int giveLikeCount) {
        this.giveLikeCount = giveLikeCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxGiveLikeTotalCount(int maxGiveLikeTotalCount) {
        this.maxGiveLikeTotalCount = maxGiveLikeTotalCount;
    }

    public void setMaxRecommendShowCount(int maxRecommendShowCount) {
        this.maxRecommendShowCount = maxRecommendShowCount;
    }

    public void setMaxShareTotalCount(int maxShareTotalCount) {
        this.maxShareTotalCount = maxShareTotalCount;
    }

    public void setMerchantRewardScore(int merchantRewardScore) {
        this.merchantRewardScore = merchantRewardScore;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPlatformRewardScore(int platformRewardScore) {
        this.platformRewardScore = platformRewardScore;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through
     * getPromoteUserInfoList, and passing null makes the getter return null.
     */
    public void setPromoteUserInfoList(List<ShareOrDianXuanUser> promoteUserInfoList) {
        this.promoteUserInfoList = promoteUserInfoList;
    }

    public void setPromotionPrice(double promotionPrice) {
        this.promotionPrice = promotionPrice;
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

    public void setRecommendShowCount(int recommendShowCount) {
        this.recommendShowCount = recommendShowCount;
    }

    public void setRemainGiveLikeCount(int remainGiveLikeCount) {
        this.remainGiveLikeCount = remainGiveLikeCount;
    }

    public void setRemainShareCount(int remainShareCount) {
        this.remainShareCount = remainShareCount;
    }

    public void setShareAlipayUrl(String shareAlipayUrl) {
        this.shareAlipayUrl = shareAlipayUrl;
    }

    public void setShareAppletCodeUrl(String shareAppletCodeUrl) {
        this.shareAppletCodeUrl = shareAppletCodeUrl;
    }

    public void setShareAppletIconImageUrl(String shareAppletIconImageUrl) {
        this.shareAppletIconImageUrl = shareAppletIconImageUrl;
    }

    public void setShareAppletPath(String shareAppletPath) {
        this.shareAppletPath = shareAppletPath;
    }

    public void setShareBonusPoolRemaining(int shareBonusPoolRemaining) {
        this.shareBonusPoolRemaining = shareBonusPoolRemaining;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShareQQUrl(String shareQQUrl) {
        this.shareQQUrl = shareQQUrl;
    }

    public void setShareSinaUrl(String shareSinaUrl) {
        this.shareSinaUrl = shareSinaUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Same reference behaviour as setPromoteUserInfoList: the list is stored, not copied.
     */
    public void setShareUserInfoList(List<ShareOrDianXuanUser> shareUserInfoList) {
        this.shareUserInfoList = shareUserInfoList;
    }

    public void setShowAreaCityName(String showAreaCityName) {
        this.showAreaCityName = showAreaCityName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewRatio(int viewRatio) {
        this.viewRatio = viewRatio;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Prints only the fields from publishName through status; prices, reward scores, like and
     * share counters, share links and both user lists are left out, so two objects that differ
     * only in those fields print the same. Strings are wrapped in single quotes, and null prints
     * as null.
     */
    @Override
    public String toString() {
        return "MyPublish{" +
                "publishName='" + publishName + '\'' +
                ", address='" + address + '\'' +
                ", positionType=" + positionType +
                ", addTime='" + addTime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", contentViolationDetail='" + contentViolationDetail + '\'' +
                ", publishId=" + publishId +
                ", visitCount=" + visitCount +
                ", showAreaCityName='" + showAreaCityName + '\'' +
                ", publishType=" + publishType +
                ", platformRewardScore=" + platformRewardScore +
                ", imageUrl='" + imageUrl + '\'' +
                ", viewRatio=" + viewRatio +
                ", auditStatus=" + auditStatus +
                ", publishDetails='" + publishDetails + '\'' +
                ", longitude='" + longitude + '\'' +
                ", status=" + status +
                '}';
    }
}
