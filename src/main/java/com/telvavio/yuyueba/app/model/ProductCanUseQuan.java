/*
 * Holds a coupon's discount, spending threshold, cash reduction, type, validity strings, id and a
 * selected flag. Unlike the other model classes it does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException. It offers a no-argument
 * constructor and one taking only the id.
 */
package com.telvavio.yuyueba.app.model;

public class ProductCanUseQuan {

    //优惠券折扣
    private float couponDiscount;
    //优惠券使用满多少钱
    private int couponMeetAmount;
    //优惠券生效时间
    private String couponEffectiveTime;
    //优惠券类型
    private int couponType;
    //优惠券到期失效时间
    private String couponFailureTime;
    //优惠券id
    private int couponId;
    //优惠券减现金
    private int couponReductionAmount;
    // 记录选中状态
    private boolean selected;


    /**
     * Sets only couponId; the float discount starts at 0.0f, the other ints at 0, the strings at
     * null and selected at false.
     */
    public ProductCanUseQuan(int couponId) {
        this.couponId = couponId;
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

    public int getCouponMeetAmount() {
        return couponMeetAmount;
    }

    public int getCouponReductionAmount() {
        return couponReductionAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public boolean isSelected() {
        return selected;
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

    public void setCouponMeetAmount(int couponMeetAmount) {
        this.couponMeetAmount = couponMeetAmount;
    }

    public void setCouponReductionAmount(int couponReductionAmount) {
        this.couponReductionAmount = couponReductionAmount;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order with the two time strings in single quotes;
        // for example, a coupon built with only an id gives ProductCanUseQuan{couponDiscount=0.0,
        // couponMeetAmount=0, couponEffectiveTime='null', ...}.
        return "ProductCanUseQuan{" +
                "couponDiscount=" + couponDiscount +
                ", couponMeetAmount=" + couponMeetAmount +
                ", couponEffectiveTime='" + couponEffectiveTime + '\'' +
                ", couponType=" + couponType +
                ", couponFailureTime='" + couponFailureTime + '\'' +
                ", couponId=" + couponId +
                ", couponReductionAmount=" + couponReductionAmount +
                ", selected=" + selected +
                '}';
    }

    /**
     * Leaves couponId at 0, so a coupon made this way carries id 0 until setCouponId is called.
     */
    public ProductCanUseQuan() {
    }
}
