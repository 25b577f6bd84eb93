/*
 * Read-only record of a shop's contract submission: image URLs, audit status, note and fail
 * remark, with record and user ids. No setter or assigning constructor exists, so values come only
 * from something that writes fields directly, such as Java deserialization. A plain new instance
 * reports null strings and zeros.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopContract implements Serializable{
    private String addTime;
    private String auditNote;
    private int auditStatus;
    private String contractImageUrl;
    private int contractRecordId;
    private String contractSignImageUrl;
    private String failRemark;
    private int userId;

    public String getAddTime () {
        return addTime;
    }

    public String getAuditNote () {
        return auditNote;
    }

    public int getAuditStatus () {
        return auditStatus;
    }

    public String getContractImageUrl () {
        return contractImageUrl;
    }

    public int getContractRecordId () {
        return contractRecordId;
    }

    public String getContractSignImageUrl () {
        return contractSignImageUrl;
    }

    public String getFailRemark () {
        return failRemark;
    }

    public int getUserId () {
        return userId;
    }
}
