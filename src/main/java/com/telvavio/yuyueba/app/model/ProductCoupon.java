/*
 * Holds one product coupon's data: a fractional discount, id, inventory, cash reduction, use
 * status, type, validity strings, receive count and spending threshold. Product keeps a list of
 * these, and since Product is Serializable, this class's Serializable marker lets that list be
 * written out with it. Every accessor is a plain get or set with no checks.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * Has no constructor, so all fields start at 0, 0.0f or null until set.
 */
public class ProductCoupon implements Serializable {
    //优惠券折扣 （小数）
    private float couponDiscount;
    //优惠券id
    private int couponId;
    //优惠券库存
    private int couponInventory;
    //优惠券减现金
    private int couponReductionAmount;
    //优惠券使用状况
    private int couponUseStatus;
    //优惠券类型
    private int couponType;
    //优惠券生效时间
    private String couponEffectiveTime;
    //优惠券到期失效时间
    private String couponFailureTime;
    //优惠券被领取数量
    private int couponBeReceiveCount;
    //使用金额
    private int couponMeetAmount;


    public int getCouponBeReceiveCount() {
        return couponBeReceiveCount;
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

    public int getCouponId() {
        return couponId;
    }

    public int getCouponInventory() {
        return couponInventory;
    }

    public int getCouponMeetAmount() {
        return couponMeetAmount;
    }

    public int getCouponReductionAmount() {
        return couponReductionAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getCouponUseStatus() {
        return couponUseStatus;
    }

    public void setCouponBeReceiveCount(int couponBeReceiveCount) {
        this.couponBeReceiveCount = couponBeReceiveCount;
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

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    /**
     * Inventory and receive count are stored independently; nothing here keeps one in step with
     * the other.
     */
    public void setCouponInventory(int couponInventory) {
        this.couponInventory = couponInventory;
    }

    public void setCouponMeetAmount(int couponMeetAmount) {
        this.couponMeetAmount = couponMeetAmount;
    }

    public void setCouponReductionAmount(int couponReductionAmount) {
        this.couponReductionAmount = couponReductionAmount;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setCouponUseStatus(int couponUseStatus) {
        this.couponUseStatus = couponUseStatus;
    }
}
