/*
 * A Serializable, read-only record of a shop's receiving accounts and their audit result. It holds
 * an account and name for two payment services, a real name and type for one of them, and an audit
 * status, note, failure remark and record id. With getters only, the fields keep their Java
 * defaults unless written directly.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopAccount implements Serializable {

    private String alipayReceiptAccount;
    private String alipayReceiptName;
    private String auditNote;
    /**
     * The status is a bare int, and no constants for it are defined here.
     */
    private int auditStatus;
    private String failRemark;
    private int receiptRecordId;
    private String wechatRealName;
    private String wechatReceiptAccount;
    private String wechatReceiptName;
    private int wechatType;

    public String getAlipayReceiptAccount() {
        return alipayReceiptAccount;
    }

    public String getAlipayReceiptName() {
        return alipayReceiptName;
    }

    public String getAuditNote() {
        return auditNote;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getFailRemark() {
        return failRemark;
    }

    public int getReceiptRecordId() {
        return receiptRecordId;
    }

    public String getWechatRealName() {
        return wechatRealName;
    }

    public String getWechatReceiptAccount() {
        return wechatReceiptAccount;
    }

    public String getWechatReceiptName() {
        return wechatReceiptName;
    }

    public int getWechatType() {
        return wechatType;
    }
}
