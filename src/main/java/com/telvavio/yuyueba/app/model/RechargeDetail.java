/*
 * One entry in a user's integral ledger: the balance before and after, the signed change, a
 * remark, a time string, a type code, and an optional link to a related entry. It is a plain
 * holder with getters and setters, and no method checks that the balances and the change agree.
 */
package com.telvavio.yuyueba.app.model;

public class RechargeDetail {

    /**
     * userId : 12
     * recordId : 603
     * integralBefore : 44
     * recordRemark : 一次性信息认证
     * integralAfter : 34
     * recordCount : -10
     * recordTime : 2017-08-09 22:03:08
     * associatedPublishTitle :
     * recordType : 12
     * associatedId : 0
     */

    private int userId;
    private int recordId;
    /**
     * In the sample, integralBefore 44 plus recordCount -10 gives integralAfter 34, so recordCount
     * is signed and negative when the balance falls. Nothing here enforces that sum, so a
     * mismatched record passes through unchanged.
     */
    private int integralBefore;
    private String recordRemark;
    private int integralAfter;
    private int recordCount;
    private String recordTime;
    private String associatedPublishTitle;
    /**
     * Type code stored as given; this class defines no meanings for it.
     */
    private int recordType;
    /**
     * In the sample, this is 0 while associatedPublishTitle is empty, so a 0 id should not be
     * assumed to point at a real entry before it is looked up.
     */
    private int associatedId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getIntegralBefore() {
        return integralBefore;
    }

    public void setIntegralBefore(int integralBefore) {
        this.integralBefore = integralBefore;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public int getIntegralAfter() {
        return integralAfter;
    }

    public void setIntegralAfter(int integralAfter) {
        this.integralAfter = integralAfter;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getAssociatedPublishTitle() {
        return associatedPublishTitle;
    }

    public void setAssociatedPublishTitle(String associatedPublishTitle) {
        this.associatedPublishTitle = associatedPublishTitle;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public int getAssociatedId() {
        return associatedId;
    }

    public void setAssociatedId(int associatedId) {
        this.associatedId = associatedId;
    }
}
