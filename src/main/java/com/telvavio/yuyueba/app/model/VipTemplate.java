/*
 * Describes one membership template: exchange days, current and original point costs, discount
 * mode, category, id, name, pin count, video play count and extra days. It is Serializable and,
 * unlike VipMode, keeps the two point costs as float even though their setters take int.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class VipTemplate implements Serializable {
    private int exchangeDays;//兑换天数
    /**
     * The two point costs are floats, but setExchangeIntegral and setExchangeOriginalIntegral
     * accept int, so through them only whole values can be set; 99 is stored and read back as
     * 99.0.
     */
    private float exchangeIntegral;//兑换积分
    private float exchangeOriginalIntegral;//兑换原消耗积分
    private int exchangePreferentialWay;//优惠方式
    private int exchangeType;//会员模板分类
    private int templateId;
    private String templateName;//会员模板名称
    private int templateTopCount;//置顶数量
    private int templateVideoCount;//视频播放数量

    /**
     * Has a getter but no setter in this class, so it stays 0 unless assigned by other means.
     */
    private int templateAddDays;//消耗积分增加天数

    public int getTemplateAddDays() {
        return templateAddDays;
    }

    public int getExchangeDays() {
        return exchangeDays;
    }

    public float getExchangeIntegral() {
        return exchangeIntegral;
    }

    public float getExchangeOriginalIntegral() {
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

    public String getTemplateName() {
        return templateName;
    }

    public int getTemplateTopCount() {
        return templateTopCount;
    }

    public int getTemplateVideoCount() {
        return templateVideoCount;
    }

    public void setExchangeDays(int exchangeDays) {
        this.exchangeDays = exchangeDays;
    }

    /**
     * The int argument is widened to float on assignment, and ints above 16,777,216 may lose their
     * last digits, for example 16,777,217 is stored as 16,777,216.0.
     */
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

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateTopCount(int templateTopCount) {
        this.templateTopCount = templateTopCount;
    }

    public void setTemplateVideoCount(int templateVideoCount) {
        this.templateVideoCount = templateVideoCount;
    }
}
