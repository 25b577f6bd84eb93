/*
 * A Serializable, read-only record of a shop approval application. It holds the applying user and
 * record id, the apply time as a string, and five image addresses for identity, licence and shop
 * photos. It also carries the audit status, note and failure remark. Only getters exist, so unset
 * fields read as null or 0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopApprove implements Serializable {

    /**
     * Kept as text, so parse it before comparing times.
     */
    private String applyTime;
    private int approveRecordId;
    private String auditNote;
    private int auditStatus;
    private String failRemark;
    private String idCardFrontImageUrl;
    private String idCardReverseImageUrl;
    private String licenseImageUrl;
    private String shopFacadeImageUrl;
    private String shopInsideImageUrl;
    private int userId;

    public String getApplyTime() {
        return applyTime;
    }

    public int getApproveRecordId() {
        return approveRecordId;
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

    public String getIdCardFrontImageUrl() {
        return idCardFrontImageUrl;
    }

    public String getIdCardReverseImageUrl() {
        return idCardReverseImageUrl;
    }

    public String getLicenseImageUrl() {
        return licenseImageUrl;
    }

    public String getShopFacadeImageUrl() {
        return shopFacadeImageUrl;
    }

    public String getShopInsideImageUrl() {
        return shopInsideImageUrl;
    }

    public int getUserId() {
        return userId;
    }
}
