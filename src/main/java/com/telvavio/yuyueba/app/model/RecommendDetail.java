/*
 * Holds one recommended item's figures: counts of purchases, likes, shares and traffic, a current
 * price, and a nested page-view breakdown with a per-day list. The outer class has getters only,
 * while the two inner classes add setters for most of their counts. Both nested types are
 * non-static inner classes, so each instance keeps a hidden reference to its enclosing object and
 * can only be created through one. Serializing a daily entry therefore also writes its whole
 * enclosing chain.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * There are no setters and only the implicit no-arg constructor, so every field stays at its Java
 * default (0, 0.0f or null) unless something writes fields directly, such as Java deserialization.
 */
public class RecommendDetail implements Serializable {

    private String addTime;
    private int buyTotalCount;
    private int giveLikeTotalCount;
    private String imageUrl;
    /**
     * Held as a binary float, so a price such as 19.9 is stored only approximately and needs
     * rounding when shown.
     */
    private float productCurrentPrice;
    /**
     * Null until populated, so callers must check it before reading the nested view counts.
     */
    private PublishPageViewDataEntity publishPageViewData;
    private int recommendedId;
    private String recommendedName;
    private int shareTotalCount;
    private int trafficShowCount;
    private int trafficType;
    private int trafficUsedCount;
    private int userId;

    public String getAddTime() {
        return addTime;
    }

    public int getBuyTotalCount() {
        return buyTotalCount;
    }

    public int getGiveLikeTotalCount() {
        return giveLikeTotalCount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public PublishPageViewDataEntity getPublishPageViewData() {
        return publishPageViewData;
    }

    public int getRecommendedId() {
        return recommendedId;
    }

    public String getRecommendedName() {
        return recommendedName;
    }

    public int getShareTotalCount() {
        return shareTotalCount;
    }

    public int getTrafficShowCount() {
        return trafficShowCount;
    }

    public int getTrafficType() {
        return trafficType;
    }

    public int getTrafficUsedCount() {
        return trafficUsedCount;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Non-static, so it must be created as outer.new PublishPageViewDataEntity() and keeps a
     * reference to its RecommendDetail; because that outer class is Serializable, writing this
     * object also writes the outer one.
     */
    public class PublishPageViewDataEntity implements Serializable {

        private int aliPayViewCount;
        private int appViewCount;
        private int appletViewCount;
        private List<DailyPageViewsListEntity> dailyPageViewsList;
        private int naturalViewCount;
        private int promoteViewCount;
        /**
         * The field name starts with capitals, so its getter is getQQViewCount. This field,
         * aliPayViewCount and sinaViewCount have getters here but no setters.
         */
        private int QQViewCount;
        private int sinaViewCount;
        private int viewTotalCount;
        private int weChatViewCount;

        public int getAliPayViewCount() {
            return aliPayViewCount;
        }

        public int getAppViewCount() {
            return appViewCount;
        }

        public int getAppletViewCount() {
            return appletViewCount;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this object; it is
         * null until set.
         */
        public List<DailyPageViewsListEntity> getDailyPageViewsList() {
            return dailyPageViewsList;
        }

        public int getNaturalViewCount() {
            return naturalViewCount;
        }

        public int getPromoteViewCount() {
            return promoteViewCount;
        }

        public int getQQViewCount() {
            return QQViewCount;
        }

        public int getSinaViewCount() {
            return sinaViewCount;
        }

        public int getViewTotalCount() {
            return viewTotalCount;
        }

        public int getWeChatViewCount() {
            return weChatViewCount;
        }

        public void setAppViewCount(int appViewCount) {
            this.appViewCount = appViewCount;
        }

        public void setAppletViewCount(int appletViewCount) {
            this.appletViewCount = appletViewCount;
        }

        public void setDailyPageViewsList(List<DailyPageViewsListEntity> dailyPageViewsList) {
            this.dailyPageViewsList = dailyPageViewsList;
        }

        public void setNaturalViewCount(int naturalViewCount) {
            this.naturalViewCount = naturalViewCount;
        }

        public void setPromoteViewCount(int promoteViewCount) {
            this.promoteViewCount = promoteViewCount;
        }

        public void setViewTotalCount(int viewTotalCount) {
            this.viewTotalCount = viewTotalCount;
        }

        public void setWeChatViewCount(int weChatViewCount) {
            this.weChatViewCount = weChatViewCount;
        }

        /**
         * Also a non-static inner class, so an instance needs a PublishPageViewDataEntity, which
         * in turn needs a RecommendDetail.
         */
        public class DailyPageViewsListEntity implements Serializable {

            private int naturalViewCount;
            private int promoteViewCount;
            /**
             * Kept as text exactly as supplied, so parse it before comparing or sorting by date.
             */
            private String statisticalDate;
            private int viewTotalCount;

            public int getNaturalViewCount() {
                return naturalViewCount;
            }

            public int getPromoteViewCount() {
                return promoteViewCount;
            }

            public String getStatisticalDate() {
                return statisticalDate;
            }

            public int getViewTotalCount() {
                return viewTotalCount;
            }

            public void setNaturalViewCount(int naturalViewCount) {
                this.naturalViewCount = naturalViewCount;
            }

            public void setPromoteViewCount(int promoteViewCount) {
                this.promoteViewCount = promoteViewCount;
            }

            public void setStatisticalDate(String statisticalDate) {
                this.statisticalDate = statisticalDate;
            }

            public void setViewTotalCount(int viewTotalCount) {
                this.viewTotalCount = viewTotalCount;
            }
        }
    }
}
