/*
 * Holds two purchase times as strings and two remaining-day counts as ints, with one plain getter
 * and setter per field that store and return values unchanged.
 */
package com.telvavio.yuyueba.app.model;

public class ToolsBuyStatus {

    /**
     * The times are kept as text exactly as set; nothing here parses or compares them, and they
     * read as null until their setters run.
     */
    private String buyCouponToolTime;
    private String buyGiveLikeToolTime;
    private int couponRemainingDays; //优惠卷工具剩余天数
    /**
     * Like couponRemainingDays, this reads 0 until set, and any int, including a negative one, is
     * stored as given.
     */
    private int giveLikeRemainingDays;
    public String getBuyCouponToolTime() {
        return buyCouponToolTime;
    }

    public String getBuyGiveLikeToolTime() {
        return buyGiveLikeToolTime;
    }

    public int getCouponRemainingDays() {
        return couponRemainingDays;
    }

    public int getGiveLikeRemainingDays() {
        return giveLikeRemainingDays;
    }

    public void setBuyCouponToolTime(String buyCouponToolTime) {
        this.buyCouponToolTime = buyCouponToolTime;
    }

    public void setBuyGiveLikeToolTime(String buyGiveLikeToolTime) {
        this.buyGiveLikeToolTime = buyGiveLikeToolTime;
    }

    public void setCouponRemainingDays(int couponRemainingDays) {
        this.couponRemainingDays = couponRemainingDays;
    }

    public void setGiveLikeRemainingDays(int giveLikeRemainingDays) {
        this.giveLikeRemainingDays = giveLikeRemainingDays;
    }
}
