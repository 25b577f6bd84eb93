/*
 * Holds the detail of one publish entry as its owner sees it: identity and text, audit state,
 * share targets, like and coupon counters, and a nested page-view breakdown. The methods are plain
 * getters and setters, and none of them computes or checks a value, so each number is whatever the
 * producer wrote. The object graph runs from PublishManagerDetail to one
 * PublishPageViewDataEntity, and from there to a list of DailyPageViewsListEntity rows. Both
 * nested types are non-static inner classes, so each nested instance belongs to an enclosing outer
 * instance. Times are kept as unparsed strings.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

/**
 * Function:  发布管理详情
 */
public class PublishManagerDetail {

    /**
     * publishId : 176
     * userId : 86
     * publishName : 云南洱海21号牌打狗 这狗狗很可爱
     * publishType : 4
     * publishDetails :
     * imageUrl :
     * addTime : 2017-07-27 15:30:28
     * auditStatus : 2
     * contentViolationDetail :
     * createTime : 2017-07-27 15:42:15
     * showDays : 120
     * shareContent : 云南洱海21号牌打狗 这狗狗很可爱
     * shareTotalCount : 0
     * giveLikeTotalCount : 0
     * giveLikeBonusPoolsCount : 0
     * couponsTotalCount : 0
     * giveLikeRemainingDays : 0
     * giveLikeViewCount : 0
     * couponsRemainingDays : 0
     * couponsViewCount : 0
     * shareUrl :
     * shareTitle : 云南洱海21号牌打狗 这狗狗很可爱
     * shareAppletCodeUrl :
     * shareAppletPath :
     * shareAppletIconImageUrl :
     * merchantRewardScore : 0
     * couponsInUseCount : 0
     * visitUrl :
     * auditTime :
     * publishPageViewData : {"viewTotalCount":0,"naturalViewCount":0,"promoteViewCount":0,"wechatViewCount":0,"sinaViewCount":0,"qqViewCount":0,"aliPayViewCount":0,"appViewCount":0,"appletViewCount":0,"dailyPageViewsList":[]}
     */

    private int publishId;
    /**
     * Owner id. Because it is an int, a value that was never set reads as 0 rather than null, and
     * callers cannot tell that apart from a real 0.
     */
    private int userId;
    /**
     * Display title. In the sample above, the same text is reused for shareContent and shareTitle,
     * but nothing here links the three, so changing one leaves the others as they were.
     */
    private String publishName;
    /**
     * Numeric type code. The class keeps no list of legal values, so any int is stored as given.
     */
    private int publishType;
    /**
     * Like imageUrl below, this can be an empty string, as in the sample, or null if it was never
     * set, so check for both before using it.
     */
    private String publishDetails;
    private String imageUrl;
    /**
     * Creation time as text, in the fixed-width year-month-day hour:minute:second form shown in
     * the sample. String order matches time order only while that format holds, so parse it before
     * doing date arithmetic.
     */
    private String addTime;
    /**
     * Audit state code, read together with contentViolationDetail and auditTime. No mapping from
     * codes to meanings lives in this class.
     */
    private int auditStatus;
    private String contentViolationDetail;

    /**
     * The share fields from here through shareAppletIconImageUrl are independent strings. Any of
     * them may be empty or null, so code that builds a share target should check each one it uses.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareAppletCodeUrl;
    private String shareAppletPath;
    private String shareAppletIconImageUrl;
    private String visitUrl;

    /**
     * Count of shares, held separately from the like and coupon counters further down.
     */
    private int shareTotalCount;

    /**
     * Kept as text. It can be empty even when auditStatus holds a non-zero code, as the sample
     * shows.
     */
    private String auditTime;
    /**
     * Null until it is set. The getter returns this same instance, so edits made through it change
     * this object.
     */
    private PublishPageViewDataEntity publishPageViewData;

    /**
     * Display duration as a plain int with no range check, so zero or negative values pass through
     * unchanged.
     */
    private int showDays;
    private String shareContent;
    /**
     * The like and coupon counters from here down are independent ints. None is derived from
     * another here; for example, giveLikeRemainingDays and couponsRemainingDays have to be filled
     * in separately by whatever builds the object.
     */
    private int giveLikeTotalCount;
    /**
     * Not among the sample keys. This class exposes it only through a getter, so it defaults to 0
     * unless the instance is filled some other way.
     */
    private int giveLikeAmount;
    private int couponsTotalCount;
    private int giveLikeBonusPoolsCount;
    private int couponsRemainingDays;
    private int couponsViewCount;
    private int giveLikeRemainingDays;
    private int giveLikeViewCount;
    private int couponsInUseCount;
    /**
     * Like giveLikeAmount, this is exposed only through a getter and defaults to 0.
     */
    private int merchantRewardScore;

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public String getPublishDetails() {
        return publishDetails;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getContentViolationDetail() {
        return contentViolationDetail;
    }

    public void setContentViolationDetail(String contentViolationDetail) {
        this.contentViolationDetail = contentViolationDetail;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareAppletCodeUrl() {
        return shareAppletCodeUrl;
    }

    public void setShareAppletCodeUrl(String shareAppletCodeUrl) {
        this.shareAppletCodeUrl = shareAppletCodeUrl;
    }

    public String getShareAppletPath() {
        return shareAppletPath;
    }

    public void setShareAppletPath(String shareAppletPath) {
        this.shareAppletPath = shareAppletPath;
    }

    public String getShareAppletIconImageUrl() {
        return shareAppletIconImageUrl;
    }

    public void setShareAppletIconImageUrl(String shareAppletIconImageUrl) {
        this.shareAppletIconImageUrl = shareAppletIconImageUrl;
    }

    public int getShareTotalCount() {
        return shareTotalCount;
    }

    public void setShareTotalCount(int shareTotalCount) {
        this.shareTotalCount = shareTotalCount;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Returns the stored reference, which may be null. Callers that read per-day rows should
     * null-check this result and then the list inside it.
     */
    public PublishPageViewDataEntity getPublishPageViewData() {
        return publishPageViewData;
    }

    public void setPublishPageViewData(PublishPageViewDataEntity publishPageViewData) {
        this.publishPageViewData = publishPageViewData;
    }

    public int getShowDays() {
        return showDays;
    }

    public void setShowDays(int showDays) {
        this.showDays = showDays;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public int getGiveLikeTotalCount() {
        return giveLikeTotalCount;
    }

    public void setGiveLikeTotalCount(int giveLikeTotalCount) {
        this.giveLikeTotalCount = giveLikeTotalCount;
    }

    public int getGiveLikeAmount() {
        return giveLikeAmount;
    }

    public int getCouponsTotalCount() {
        return couponsTotalCount;
    }

    public void setCouponsTotalCount(int couponsTotalCount) {
        this.couponsTotalCount = couponsTotalCount;
    }

    public int getGiveLikeBonusPoolsCount() {
        return giveLikeBonusPoolsCount;
    }

    public void setGiveLikeBonusPoolsCount(int giveLikeBonusPoolsCount) {
        this.giveLikeBonusPoolsCount = giveLikeBonusPoolsCount;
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

    public int getGiveLikeRemainingDays() {
        return giveLikeRemainingDays;
    }

    public void setGiveLikeRemainingDays(int giveLikeRemainingDays) {
        this.giveLikeRemainingDays = giveLikeRemainingDays;
    }

    public int getGiveLikeViewCount() {
        return giveLikeViewCount;
    }

    public void setGiveLikeViewCount(int giveLikeViewCount) {
        this.giveLikeViewCount = giveLikeViewCount;
    }

    public int getCouponsInUseCount() {
        return couponsInUseCount;
    }

    public void setCouponsInUseCount(int couponsInUseCount) {
        this.couponsInUseCount = couponsInUseCount;
    }

    public String getVisitUrl() {
        return visitUrl;
    }

    public void setVisitUrl(String visitUrl) {
        this.visitUrl = visitUrl;
    }

    public int getMerchantRewardScore() {
        return merchantRewardScore;
    }

    /**
     * Page-view breakdown: a running total, a split by source (natural versus promoted),
     * per-channel counts, and per-day rows. As a non-static inner class, it can only be
     * constructed with an enclosing PublishManagerDetail instance.
     */
    public class PublishPageViewDataEntity {
        /**
         * viewTotalCount : 0
         * naturalViewCount : 0
         * promoteViewCount : 0
         * wechatViewCount : 0
         * sinaViewCount : 0
         * qqViewCount : 0
         * aliPayViewCount : 0
         * appViewCount : 0
         * appletViewCount : 0
         * dailyPageViewsList : []
         */

        private int viewTotalCount;
        /**
         * Nothing here requires naturalViewCount plus promoteViewCount to equal viewTotalCount, or
         * the channel counts to add up to it. Treat each count as reported separately.
         */
        private int naturalViewCount;
        private int promoteViewCount;
        private int weChatViewCount;
        private int sinaViewCount;
        private int QQViewCount;
        private int aliPayViewCount;
        private int appViewCount;
        private int appletViewCount;
        /**
         * Per-day rows. The list can be empty, as in the sample, or null if it was never set. No
         * order is imposed, so sort by statisticalDate before charting.
         */
        private List<DailyPageViewsListEntity> dailyPageViewsList;

        public int getViewTotalCount() {
            return viewTotalCount;
        }

        public void setViewTotalCount(int viewTotalCount) {
            this.viewTotalCount = viewTotalCount;
        }

        public int getNaturalViewCount() {
            return naturalViewCount;
        }

        public void setNaturalViewCount(int naturalViewCount) {
            this.naturalViewCount = naturalViewCount;
        }

        public int getPromoteViewCount() {
            return promoteViewCount;
        }

        public void setPromoteViewCount(int promoteViewCount) {
            this.promoteViewCount = promoteViewCount;
        }

        public int getWeChatViewCount() {
            return weChatViewCount;
        }

        public void setWeChatViewCount(int weChatViewCount) {
            this.weChatViewCount = weChatViewCount;
        }

        public int getSinaViewCount() {
            return sinaViewCount;
        }

        public int getQQViewCount() {
            return QQViewCount;
        }

        public int getAliPayViewCount() {
            return aliPayViewCount;
        }

        public int getAppViewCount() {
            return appViewCount;
        }

        public void setAppViewCount(int appViewCount) {
            this.appViewCount = appViewCount;
        }

        public int getAppletViewCount() {
            return appletViewCount;
        }

        public void setAppletViewCount(int appletViewCount) {
            this.appletViewCount = appletViewCount;
        }

        /**
         * Returns the list itself rather than a copy, so adding or removing elements through it
         * alters this entity.
         */
        public List<DailyPageViewsListEntity> getDailyPageViewsList() {
            return dailyPageViewsList;
        }

        public void setDailyPageViewsList(List<DailyPageViewsListEntity> dailyPageViewsList) {
            this.dailyPageViewsList = dailyPageViewsList;
        }

        /**
         * One day's counts. This is also a non-static inner class, so it needs an enclosing
         * page-view entity to be created.
         */
        public class DailyPageViewsListEntity {
            /**
             * naturalViewCount : 0
             * promoteViewCount : 0
             * statisticalDate : 2017-08-01
             * viewTotalCount : 0
             */

            private int naturalViewCount;
            private int promoteViewCount;
            /**
             * Day key as zero-padded year-month-day text, per the sample. Because it is
             * zero-padded, string comparison orders the days correctly as long as the format
             * holds.
             */
            private String statisticalDate;
            /**
             * Daily total, kept apart from that day's natural and promoted counts. No check ties
             * the three together.
             */
            private int viewTotalCount;

            public int getNaturalViewCount() {
                return naturalViewCount;
            }

            public void setNaturalViewCount(int naturalViewCount) {
                this.naturalViewCount = naturalViewCount;
            }

            public int getPromoteViewCount() {
                return promoteViewCount;
            }

            public void setPromoteViewCount(int promoteViewCount) {
                this.promoteViewCount = promoteViewCount;
            }

            public String getStatisticalDate() {
                return statisticalDate;
            }

            public void setStatisticalDate(String statisticalDate) {
                this.statisticalDate = statisticalDate;
            }

            public int getViewTotalCount() {
                return viewTotalCount;
            }

            public void setViewTotalCount(int viewTotalCount) {
                this.viewTotalCount = viewTotalCount;
            }
        }
    }
}
