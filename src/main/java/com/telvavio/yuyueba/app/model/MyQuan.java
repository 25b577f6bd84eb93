/*
 * Describes one coupon held by the user as a Serializable mutable bean. It stores validity times;
 * the ids of the coupon, its shop, its product and the publish where it can be used; its type and
 * claim method; discount and threshold amounts; the like and share counts needed to claim it; and
 * texts and links for sharing. Getters and setters read and write the fields directly, with no
 * checks or derived values. Coded fields are plain ints, so their meanings live only in the field
 * comments and nothing rejects other values.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping members changes that id and makes instances serialized beforehand unreadable.
 */
public class MyQuan implements Serializable {


    /**
     * Both times are strings; nothing parses them or checks that the effective time comes before
     * the failure time.
     */
    private String couponEffectiveTime;//开始时间
    private String couponFailureTime;//结束时间
    private int couponId;//优惠券的id
    private int couponShopId;//所属商家的id
    /**
     * couponStatus, couponType and couponUseType are set independently; nothing here checks that
     * the fields matching a given type, such as couponGiftName or couponDiscount, are filled in.
     */
    private int couponStatus;//状态（1==最新发布的优惠券，2==领取了，但是商家没发布，3==领取完）
    private int couponType;//类型（1==代金券，2==折扣券，3==礼品券，4==普通的打折）
    private int couponUseType;//领取的方式  1==转，2==赞，3==扫码，4==商家信息打折，5==单品优惠，
    /**
     * Stored as a float, so values such as 0.85 are held only approximately.
     */
    private float couponDiscount;//打折
    /**
     * The threshold and reduction are separate ints; nothing requires the reduction to be below
     * the threshold or either to be positive.
     */
    private int couponMeetAmount;//满钱 可用
    private int couponReductionAmount;//满钱 减
    /**
     * Both claim counts default to 0 when unset, which looks the same as a coupon that needs no
     * likes or shares.
     */
    private int couponNeedGiveLikeCount;//领取券需要点赞的次数
    private int couponNeedCount;//领取券需要转发的次数

    /**
     * The only long id in the class; all the other ids are int.
     */
    private long couponProductId;//优惠券商品id
    private String couponProductName;//优惠券商品名称
    private String couponGiftName;//礼品名称
    /**
     * Holds a key exactly as set; nothing here generates or checks it.
     */
    private String couponVerificationCode;//核销码key

    private String couponPublishName;//可以使用优惠券商家名称
    private int couponPublishId;//可以使用优惠券商家id
    /**
     * Not checked against any other count in the class.
     */
    private int couponCompletedCount;//可同时领取数量

    /**
     * Share texts and links are stored as given; any of them may be null, and nothing here checks
     * that the links are well-formed.
     */
    private String shareTitle;//分享标题
    private String shareContent;//分享内容
    private String shareImageUrl;//分享图片地址
    private String shareUrl;//分享链接
    private String shareAlipayUrl;//支付宝需要跳转的链接
    private String shareQQUrl;//QQ跳转链接地址
    private String shareSinaUrl;//新浪微博跳转链接地址
    private String shareAppletPath;//小程序路径
    private String shareAppletIconImageUrl;//Icon图标
    private String shareAppletCodeUrl;//小程序码地址


    public int getCouponCompletedCount() {
        return couponCompletedCount;
    }

    public float getCouponDiscount() {
        return couponDiscount;
    }

    public String getCouponEffectiveTime() {
        return couponEffectiveTime;
    }

    public String getCouponFailureTime() {
        return couponFailureTime;
    }

    public String getCouponGiftName() {
        return couponGiftName;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponMeetAmount() {
        return couponMeetAmount;
    }

    public int getCouponNeedCount() {
        return couponNeedCount;
    }

    public int getCouponNeedGiveLikeCount() {
        return couponNeedGiveLikeCount;
    }

    public long getCouponProductId() {
        return couponProductId;
    }

    public String getCouponProductName() {
        return couponProductName;
    }

    public int getCouponPublishId() {
        return couponPublishId;
    }

    public String getCouponPublishName() {
        return couponPublishName;
    }

    public int getCouponReductionAmount() {
        return couponReductionAmount;
    }

    public int getCouponShopId() {
        return couponShopId;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponUseType() {
        return couponUseType;
    }

    public String getCouponVerificationCode() {
        return couponVerificationCode;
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

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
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

    public void setCouponCompletedCount(int couponCompletedCount) {
        this.couponCompletedCount = couponCompletedCount;
    }

    public void setCouponDiscount(float couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public void setCouponEffectiveTime(String couponEffectiveTime) {
        this.couponEffectiveTime = couponEffectiveTime;
    }

    public void setCouponFailureTime(String couponFailureTime) {
        this.couponFailureTime = couponFailureTime;
    }

    public void setCouponGiftName(String couponGiftName) {
        this.couponGiftName = couponGiftName;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponMeetAmount(int couponMeetAmount) {
        this.couponMeetAmount = couponMeetAmount;
    }

    public void setCouponNeedCount(int couponNeedCount) {
        this.couponNeedCount = couponNeedCount;
    }

    public void setCouponNeedGiveLikeCount(int couponNeedGiveLikeCount) {
        this.couponNeedGiveLikeCount = couponNeedGiveLikeCount;
    }

    public void setCouponProductId(long couponProductId) {
        this.couponProductId = couponProductId;
    }

    public void setCouponProductName(String couponProductName) {
        this.couponProductName = couponProductName;
    }

    public void setCouponPublishId(int couponPublishId) {
        this.couponPublishId = couponPublishId;
    }

    public void setCouponPublishName(String couponPublishName) {
        this.couponPublishName = couponPublishName;
    }

    public void setCouponReductionAmount(int couponReductionAmount) {
        this.couponReductionAmount = couponReductionAmount;
    }

    public void setCouponShopId(int couponShopId) {
        this.couponShopId = couponShopId;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUseType(int couponUseType) {
        this.couponUseType = couponUseType;
    }

    public void setCouponVerificationCode(String couponVerificationCode) {
        this.couponVerificationCode = couponVerificationCode;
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

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
