/*
 * Describes one withdrawal record: receiving account names for two payment routes, an order
 * number, the amount, two timestamps kept as strings, and a progress value. It has only getters
 * and no setters or constructor of its own, so its fields get values only through direct field
 * writes such as Java deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class WithdrawLog implements Serializable {

    private String alipayReceiptAccount;
    private String alipayReceiptName;
    private String orderNumber;
    /**
     * payType and schedule are bare ints whose values are not interpreted here; recordCount holds
     * the amount as a double.
     */
    private int payType;
    private double recordCount;
    /**
     * Times stay as unparsed strings, so any formatting or ordering is up to the reader.
     */
    private String recordTime;
    private int schedule;
    private String sponsorTime;
    private String wechatRealName;
    private String wechatReceiptName;

    public String getAlipayReceiptAccount() {
        return alipayReceiptAccount;
    }

    public String getAlipayReceiptName() {
        return alipayReceiptName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getPayType() {
        return payType;
    }

    public double getRecordCount() {
        return recordCount;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getSchedule() {
        return schedule;
    }

    public String getSponsorTime() {
        return sponsorTime;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }

    public String getWechatReceiptName() {
        return wechatReceiptName;
    }
}
