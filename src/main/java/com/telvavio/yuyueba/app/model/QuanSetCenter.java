/*
 * Coupon-centre summary made of campaign-wide counters plus a list of coupon entries. Each entry
 * carries its own task days, stock, claim count, discount or reduction values, and type code. The
 * outer class and the inner CouponListEntity are plain holders with getters and setters, so
 * nothing is derived or validated here. CouponListEntity is a non-static inner class, so each
 * coupon row needs an enclosing QuanSetCenter to be constructed.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class QuanSetCenter {

    /**
     * couponsUsedDays : 0
     * giveLikeTotalCount : 111
     * shareTotalCount : 0
     * couponsRemainingDays : 0
     * couponsViewCount : 2498
     * couponList : [{"couponTaskDays":365,"couponFailureTime":"","couponBeReceiveCount":4,"couponDiscount":1,"couponUseStatus":0,"couponEffectiveTime":"","couponReductionAmount":1,"couponNeedGiveLikeCount":1,"couponInventory":18,"couponType":3,"couponId":55,"couponGiftName":"算法14"},{"couponTaskDays":30,"couponFailureTime":"","couponBeReceiveCount":0,"couponDiscount":1,"couponUseStatus":0,"couponEffectiveTime":"","couponReductionAmount":1,"couponNeedGiveLikeCount":1,"couponInventory":100,"couponType":1,"couponMeetAmount":1,"couponId":50,"couponGiftName":"121313b"}]
     */

    private int couponsUsedDays;
    /**
     * The counters at this level are separate from the per-coupon counts. Nothing sums
     * couponBeReceiveCount or other entry values across couponList into them.
     */
    private int giveLikeTotalCount;
    private int shareTotalCount;
    private int couponsRemainingDays;
    private int couponsViewCount;
    /**
     * Null until it is set. getCouponList returns this list itself, so changes made through it
     * reach this object.
     */
    private List<CouponListEntity> couponList;

    public int getCouponsUsedDays() {
        return couponsUsedDays;
    }

    public void setCouponsUsedDays(int couponsUsedDays) {
        this.couponsUsedDays = couponsUsedDays;
    }

    public int getGiveLikeTotalCount() {
        return giveLikeTotalCount;
    }

    public void setGiveLikeTotalCount(int giveLikeTotalCount) {
        this.giveLikeTotalCount = giveLikeTotalCount;
    }

    public int getShareTotalCount() {
        return shareTotalCount;
    }

    public void setShareTotalCount(int shareTotalCount) {
        this.shareTotalCount = shareTotalCount;
    }

    public int getCouponsRemainingDays() {
        return couponsRemainingDays;
    }

    public void setCouponsRemainingDays(int couponsRemainingDays) {
        this.couponsRemainingDays = couponsRemainingDays;
    }

    public int getCouponsViewCount() {
        return couponsViewCount;
    }

    public void setCouponsViewCount(int couponsViewCount) {
        this.couponsViewCount = couponsViewCount;
    }

    public List<CouponListEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListEntity> couponList) {
        this.couponList = couponList;
    }

    /**
     * One coupon entry. In the sample, the type-3 coupon omits couponMeetAmount while the type-1
     * coupon carries it, so readers cannot count on that key being present; when it is left out,
     * the int stays at 0.
     */
    public class CouponListEntity {
        /**
         * couponTaskDays : 365
         * couponFailureTime :
         * couponBeReceiveCount : 4
         * couponDiscount : 1
         * couponUseStatus : 0
         * couponEffectiveTime :
         * couponReductionAmount : 1
         * couponNeedGiveLikeCount : 1
         * couponInventory : 18
         * couponType : 3
         * couponId : 55
         * couponGiftName : 算法14
         */

        private int couponTaskDays;
        /**
         * This and couponEffectiveTime are text times, and both are empty in the sample rows.
         * Either may be empty or null, so check both cases before parsing.
         */
        private String couponFailureTime;
        /**
         * The sample has one coupon with 4 claimed and 18 in stock, and another with 0 claimed and
         * 100 in stock. This class does not tie couponBeReceiveCount to couponInventory, so a
         * claim changes neither value here.
         */
        private int couponBeReceiveCount;
        /**
         * This is the only double among the coupon numbers, so fractional discounts survive; the
         * sample values are whole (1). Arithmetic that mixes it with the int fields is promoted to
         * double.
         */
        private double couponDiscount;
        /**
         * Status code stored as given, with no set of valid codes defined here.
         */
        private int couponUseStatus;
        private String couponEffectiveTime;
        private int couponReductionAmount;
        /**
         * The like count tied to this coupon, 1 in both sample rows. No method compares it with
         * the outer giveLikeTotalCount.
         */
        private int couponNeedGiveLikeCount;
        private int couponInventory;
        /**
         * Plain int type code, with no enumeration of its values here.
         */
        private int couponType;
        private int couponId;
        private String couponGiftName;

        public int getCouponTaskDays() {
            return couponTaskDays;
        }

        public void setCouponTaskDays(int couponTaskDays) {
            this.couponTaskDays = couponTaskDays;
        }

        public String getCouponFailureTime() {
            return couponFailureTime;
        }

        public void setCouponFailureTime(String couponFailureTime) {
            this.couponFailureTime = couponFailureTime;
        }

        public int getCouponBeReceiveCount() {
            return couponBeReceiveCount;
        }

        public void setCouponBeReceiveCount(int couponBeReceiveCount) {
            this.couponBeReceiveCount = couponBeReceiveCount;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public int getCouponUseStatus() {
            return couponUseStatus;
        }

        public void setCouponUseStatus(int couponUseStatus) {
            this.couponUseStatus = couponUseStatus;
        }

        public String getCouponEffectiveTime() {
            return couponEffectiveTime;
        }

        public void setCouponEffectiveTime(String couponEffectiveTime) {
            this.couponEffectiveTime = couponEffectiveTime;
        }

        public int getCouponReductionAmount() {
            return couponReductionAmount;
        }

        public void setCouponReductionAmount(int couponReductionAmount) {
            this.couponReductionAmount = couponReductionAmount;
        }

        public int getCouponNeedGiveLikeCount() {
            return couponNeedGiveLikeCount;
        }

        public void setCouponNeedGiveLikeCount(int couponNeedGiveLikeCount) {
            this.couponNeedGiveLikeCount = couponNeedGiveLikeCount;
        }

        public int getCouponInventory() {
            return couponInventory;
        }

        public void setCouponInventory(int couponInventory) {
            this.couponInventory = couponInventory;
        }

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public int getCouponId() {
            return couponId;
        }

        public void setCouponId(int couponId) {
            this.couponId = couponId;
        }

        public String getCouponGiftName() {
            return couponGiftName;
        }

        public void setCouponGiftName(String couponGiftName) {
            this.couponGiftName = couponGiftName;
        }

        public int getCouponMeetAmount() {
            return couponMeetAmount;
        }

        public void setCouponMeetAmount(int couponMeetAmount) {
            this.couponMeetAmount = couponMeetAmount;
        }

        /**
         * Declared after the accessors that use it. Field order inside a class does not affect
         * those methods. It defaults to 0 when never set.
         */
        private int couponMeetAmount;
    }


}
