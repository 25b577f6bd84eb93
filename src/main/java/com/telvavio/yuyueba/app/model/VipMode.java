/*
 * Describes one membership exchange option by days, points cost, original points cost, discount
 * mode, category and template id, all ints with plain accessors.
 */
package com.telvavio.yuyueba.app.model;

public class VipMode {
    private int exchangeDays;//兑换天数
    /**
     * Both costs are ints, so their difference is exact, for example 500 and 400 differ by 100;
     * nothing here computes that difference or requires exchangeIntegral to be the smaller.
     */
    private int exchangeIntegral;//兑换积分
    private int exchangeOriginalIntegral;//兑换原消耗积分
    private int exchangePreferentialWay;//优惠方式
    private int exchangeType;//会员模板分类
    private int templateId;


    public int getExchangeDays() {
        return exchangeDays;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public int getExchangeOriginalIntegral() {
        return exchangeOriginalIntegral;
    }

    public int getExchangePreferentialWay() {
        return exchangePreferentialWay;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setExchangeDays(int exchangeDays) {
        this.exchangeDays = exchangeDays;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public void setExchangeOriginalIntegral(int exchangeOriginalIntegral) {
        this.exchangeOriginalIntegral = exchangeOriginalIntegral;
    }

    public void setExchangePreferentialWay(int exchangePreferentialWay) {
        this.exchangePreferentialWay = exchangePreferentialWay;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }
}
