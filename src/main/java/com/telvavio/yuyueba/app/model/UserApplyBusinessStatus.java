/*
 * Holds one merchant application: applicant id and name, company, phone, account number, type,
 * time, an image count and an image list, with an int id and status. Each getter and setter passes
 * its value through without checks or conversion. Unset Strings read as null and the two ints as
 * 0.
 */
package com.telvavio.yuyueba.app.model;

public class UserApplyBusinessStatus {

    private String applyAlipayNumber;
    private String applyCompanyName;
    private int applyId;
    /**
     * applyImageCount is a String, and the image list is one String rather than a collection, so
     * nothing here ties the count to the list; splitting or counting is left to callers.
     */
    private String applyImageCount;
    private String applyPhone;
    /**
     * applyStatus has no meanings defined here; before setApplyStatus runs, it reads 0.
     */
    private int applyStatus;
    private String applyTime;
    /**
     * applyType and applyUserId are Strings while applyId is an int, so code matching ids has to
     * handle both types.
     */
    private String applyType;
    private String applyUserId;
    private String applyUserName;
    /**
     * A single String despite the name; it is stored and returned unchanged.
     */
    private String yybUserApplyMerchantImageList;

    public String getApplyAlipayNumber() {
        return applyAlipayNumber;
    }

    public String getApplyCompanyName() {
        return applyCompanyName;
    }

    public int getApplyId() {
        return applyId;
    }

    public String getApplyImageCount() {
        return applyImageCount;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getYybUserApplyMerchantImageList() {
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

    public void setApplyImageCount(String applyImageCount) {
        this.applyImageCount = applyImageCount;
    }

    public void setApplyPhone(String applyPhone) {
        this.applyPhone = applyPhone;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public void setYybUserApplyMerchantImageList(String yybUserApplyMerchantImageList) {
        this.yybUserApplyMerchantImageList = yybUserApplyMerchantImageList;
    }
}
