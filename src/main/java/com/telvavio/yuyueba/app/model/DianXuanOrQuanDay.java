/*
 * Holds a user's score total and a list of exchange templates, each pairing a day count with a
 * current and an original point cost, a way code and a type code. The class only stores values and
 * compares nothing, so deciding which templates the score covers is left to callers. Unlike its
 * neighbours it does not implement Serializable.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class DianXuanOrQuanDay {
    /**
     * userAllScore : 10
     * exchangeTemplateList : [{"templateId":4,"exchangeDays":8,"exchangePreferentialWay":1,"exchangeIntegral":50,"exchangeOriginalIntegral":500,"exchangeType":1},{"templateId":4,"exchangeDays":2,"exchangePreferentialWay":1,"exchangeIntegral":10,"exchangeOriginalIntegral":150,"exchangeType":1},{"templateId":4,"exchangeDays":9,"exchangePreferentialWay":1,"exchangeIntegral":50,"exchangeOriginalIntegral":200,"exchangeType":1},{"templateId":4,"exchangeDays":5,"exchangePreferentialWay":1,"exchangeIntegral":30,"exchangeOriginalIntegral":400,"exchangeType":1},{"templateId":4,"exchangeDays":19,"exchangePreferentialWay":3,"exchangeIntegral":30,"exchangeOriginalIntegral":100,"exchangeType":1}]
     */

    private int userAllScore;
    /**
     * In the sample above every entry has templateId 4 while the day counts differ, so templateId
     * alone does not tell entries apart; nothing here sorts the list, and in the sample the days
     * run 8, 2, 9, 5, 19.
     */
    private List<ExchangeTemplateListEntity> exchangeTemplateList;

    public void setUserAllScore(int userAllScore) {
        this.userAllScore = userAllScore;
    }

    public void setExchangeTemplateList(List<ExchangeTemplateListEntity> exchangeTemplateList) {
        this.exchangeTemplateList = exchangeTemplateList;
    }

    public int getUserAllScore() {
        return userAllScore;
    }

    public List<ExchangeTemplateListEntity> getExchangeTemplateList() {
        return exchangeTemplateList;
    }

    /**
     * An inner, non-static class: each instance holds a hidden reference to a DianXuanOrQuanDay,
     * so code can only create one as outer.new ExchangeTemplateListEntity().
     */
    public class ExchangeTemplateListEntity {
        /**
         * templateId : 4
         * exchangeDays : 8
         * exchangePreferentialWay : 1
         * exchangeIntegral : 50
         * exchangeOriginalIntegral : 500
         * exchangeType : 1
         */

        private int templateId;
        private int exchangeDays;
        private int exchangePreferentialWay;
        /**
         * In the first sample entry exchangeIntegral is 50 against exchangeOriginalIntegral 500;
         * nothing here computes one from the other or checks that the first is smaller.
         */
        private int exchangeIntegral;
        private int exchangeOriginalIntegral;
        private int exchangeType;

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }

        public void setExchangeDays(int exchangeDays) {
            this.exchangeDays = exchangeDays;
        }

        public void setExchangePreferentialWay(int exchangePreferentialWay) {
            this.exchangePreferentialWay = exchangePreferentialWay;
        }

        public void setExchangeIntegral(int exchangeIntegral) {
            this.exchangeIntegral = exchangeIntegral;
        }

        public void setExchangeOriginalIntegral(int exchangeOriginalIntegral) {
            this.exchangeOriginalIntegral = exchangeOriginalIntegral;
        }

        public void setExchangeType(int exchangeType) {
            this.exchangeType = exchangeType;
        }

        public int getTemplateId() {
            return templateId;
        }

        public int getExchangeDays() {
            return exchangeDays;
        }

        public int getExchangePreferentialWay() {
            return exchangePreferentialWay;
        }

        public int getExchangeIntegral() {
            return exchangeIntegral;
        }

        public int getExchangeOriginalIntegral() {
            return exchangeOriginalIntegral;
        }

        public int getExchangeType() {
            return exchangeType;
        }
    }
}
