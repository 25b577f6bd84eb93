/*
 * Mutable record of one application: applicant name, company name, phone, Alipay number, type
 * code, user id and application id, plus a list of ApplyBusinessImage entries. Every field has a
 * plain getter and setter with no validation, so callers own checks such as which applyType codes
 * are valid. The image list is stored and returned by reference, so later changes a caller makes
 * to that list are visible through this object too.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class ApplyBusinessBean {

    private String applyUserName;
    private String applyCompanyName;
    private String applyPhone;
    private String applyAlipayNumber;
    private int applyType;
    private int applyUserId;
    private int applyId;
    /**
     * Null until setYybUserApplyMerchantImageList is called; readers must handle null as well as
     * an empty list.
     */
    private List<ApplyBusinessImage> yybUserApplyMerchantImageList;

    public String getApplyAlipayNumber() {
        return applyAlipayNumber;
    }

    public String getApplyCompanyName() {
        return applyCompanyName;
    }

    public int getApplyId() {
        return applyId;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public int getApplyType() {
        return applyType;
    }

    public int getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public List<ApplyBusinessImage> getYybUserApplyMerchantImageList() {
        return yybUserApplyMerchantImageList;
    }

    public void setApplyAlipayNumber(String applyAlipayNumber) {
        this.applyAlipayNumber = applyAlipayNumber;
    }

    public void setApplyCompanyName(String applyCompanyName) {
        this.applyCompanyName = applyCompanyName;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setYybUserApplyMerchantImageList(List<ApplyBusinessImage> yybUserApplyMerchantImageList) {
        this.yybUserApplyMerchantImageList = yybUserApplyMerchantImageList;
    }

    @Override
    public String toString() {
        // The image list is rendered by its own toString, giving each ApplyBusinessImage's
        // toString inside brackets, or null when the list was never set.
        return "ApplyBusinessBean{" +
                "applyUserName='" + applyUserName + '\'' +
                ", applyCompanyName='" + applyCompanyName + '\'' +
                ", applyPhone='" + applyPhone + '\'' +
                ", applyAlipayNumber='" + applyAlipayNumber + '\'' +
                ", applyType=" + applyType +
                ", applyUserId=" + applyUserId +
                ", applyId=" + applyId +
                ", yybUserApplyMerchantImageList=" + yybUserApplyMerchantImageList +
                '}';
    }
}
