/*
 * Holds one coupon as offered in an activity: id, amount, type, validity times kept as raw
 * strings, the user's receive status, use type, receive count, a product name and a selected flag.
 * It is a plain Serializable record with getters, setters and a toString. No field is validated or
 * derived, and with no constructor every number starts at 0, selected at false and each string at
 * null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ProductActivityCoupon implements Serializable {
    private int couponId;
    private int couponReductionAmount;
    private int couponType;
    //优惠券生效时间
    private String couponEffectiveTime;
    //优惠券到期失效时间
    private String couponFailureTime;
    //用户领取状态
    private int couponyUserReceiveStatus;
    //优惠券使用类型
    private int couponUseType;
    //优惠券被领取数量
    private int couponBeReceiveCount;
    // 记录选中状态
    private boolean selected;
    //抵用券商品名
    private String productName;

    public int getCouponBeReceiveCount() {
        return couponBeReceiveCount;
    }

    public String getCouponEffectiveTime() {
        return couponEffectiveTime;
    }

    public String getCouponFailureTime() {
        return couponFailureTime;
    }

    public int getCouponId() {
        return couponId;
    }

    public int getCouponReductionAmount() {
        return couponReductionAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponUseType() {
        return couponUseType;
    }

    public int getCouponyUserReceiveStatus() {
        return couponyUserReceiveStatus;
    }

    public String getProductName() {
        return productName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCouponBeReceiveCount(int couponBeReceiveCount) {
        this.couponBeReceiveCount = couponBeReceiveCount;
    }

    public void setCouponEffectiveTime(String couponEffectiveTime) {
        this.couponEffectiveTime = couponEffectiveTime;
    }

    public void setCouponFailureTime(String couponFailureTime) {
        this.couponFailureTime = couponFailureTime;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponReductionAmount(int couponReductionAmount) {
        this.couponReductionAmount = couponReductionAmount;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUseType(int couponUseType) {
        this.couponUseType = couponUseType;
    }

    public void setCouponyUserReceiveStatus(int couponyUserReceiveStatus) {
        this.couponyUserReceiveStatus = couponyUserReceiveStatus;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Lists all ten fields in declaration order, wrapping the three strings in single quotes, so a
     * null string prints as 'null'; for example, couponId=3 with no times set gives
     * ProductActivityCoupon{couponId=3, ..., couponEffectiveTime='null', ...}.
     */
    @Override
    public String toString() {
        return "ProductActivityCoupon{" +
                "couponId=" + couponId +
                ", couponReductionAmount=" + couponReductionAmount +
                ", couponType=" + couponType +
                ", couponEffectiveTime='" + couponEffectiveTime + '\'' +
                ", couponFailureTime='" + couponFailureTime + '\'' +
                ", couponyUserReceiveStatus=" + couponyUserReceiveStatus +
                ", couponUseType=" + couponUseType +
                ", couponBeReceiveCount=" + couponBeReceiveCount +
                ", selected=" + selected +
                ", productName='" + productName + '\'' +
                '}';
    }
}
