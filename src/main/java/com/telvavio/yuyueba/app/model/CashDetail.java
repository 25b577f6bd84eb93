/*
 * Holds one flat record of eleven text fields, ten int fields and one float amount, each with a
 * getter and a setter, plus a toString for logging. Nothing here computes or checks values: every
 * setter stores its argument unchanged and every getter returns what was stored, so the meaning of
 * each field is set by whoever fills the object. Times are kept as text rather than parsed dates.
 */
package com.telvavio.yuyueba.app.model;

public class CashDetail {
    /**
     * All eleven strings are null until set; the time fields are not parsed or format-checked, so
     * sorting them with String comparison orders by characters, not by time.
     */
    private String giveLikeTime,cashTime,recordTime,giveLikeUserHeadImage,
            giveLikeUserName, auditTime,settlementTime,recordRemark,associatedOrderNumber,
            buyerUserName,associatedPublishTitle;
    /**
     * Type, status and mode codes are plain ints with no named constants here, so any int,
     * negatives included, is accepted; an unset field reads as 0, which looks the same as an
     * explicit 0.
     */
    private int recordType, recordCount,associatedId, cashStatus, userId, integralAfter,
            integralBefore, cashMode, recordId,orderRebateType;
    /**
     * A 32-bit float keeps about seven significant digits, so 12345678.9 would be held as
     * 12345679.0, and a fraction such as 0.1 is stored only approximately.
     */
    private float cashMoney;

    public int getAssociatedId() {
        return associatedId;
    }

    public String getAssociatedOrderNumber() {
        return associatedOrderNumber;
    }

    public String getAssociatedPublishTitle() {
        return associatedPublishTitle;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public String getBuyerUserName() {
        return buyerUserName;
    }

    public int getCashMode() {
        return cashMode;
    }

    public float getCashMoney() {
        return cashMoney;
    }

    public int getCashStatus() {
        return cashStatus;
    }

    public String getCashTime() {
        return cashTime;
    }

    public String getGiveLikeTime() {
        return giveLikeTime;
    }

    public String getGiveLikeUserHeadImage() {
        return giveLikeUserHeadImage;
    }

    public String getGiveLikeUserName() {
        return giveLikeUserName;
    }

    /**
     * Nothing in this class ties integralAfter to integralBefore or recordCount; each is set on
     * its own.
     */
    public int getIntegralAfter() {
        return integralAfter;
    }

    public int getIntegralBefore() {
        return integralBefore;
    }

    public int getOrderRebateType() {
        return orderRebateType;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getRecordId() {
        return recordId;
    }

    public String getRecordRemark() {
        return recordRemark;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public int getRecordType() {
        return recordType;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Setters store their argument as given, with no range or null checks.
     */
    public void setAssociatedId(int associatedId) {
        this.associatedId = associatedId;
    }

    public void setAssociatedOrderNumber(String associatedOrderNumber) {
        this.associatedOrderNumber = associatedOrderNumber;
    }

    public void setAssociatedPublishTitle(String associatedPublishTitle) {
        this.associatedPublishTitle = associatedPublishTitle;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public void setBuyerUserName(String buyerUserName) {
        this.buyerUserName = buyerUserName;
    }

    public void setCashMode(int cashMode) {
        this.cashMode = cashMode;
    }

    /**
     * A double argument needs an explicit cast by the caller, because Java does not narrow double
     * to float implicitly in a method call.
     */
    public void setCashMoney(float cashMoney) {
        this.cashMoney = cashMoney;
    }

    public void setCashStatus(int cashStatus) {
        this.cashStatus = cashStatus;
    }

    public void setCashTime(String cashTime) {
        this.cashTime = cashTime;
    }

    public void setGiveLikeTime(String giveLikeTime) {
        this.giveLikeTime = giveLikeTime;
    }

    public void setGiveLikeUserHeadImage(String giveLikeUserHeadImage) {
        this.giveLikeUserHeadImage = giveLikeUserHeadImage;
    }

    public void setGiveLikeUserName(String giveLikeUserName) {
        this.giveLikeUserName = giveLikeUserName;
    }

    public void setIntegralAfter(int integralAfter) {
        this.integralAfter = integralAfter;
    }

    public void setIntegralBefore(int integralBefore) {
        this.integralBefore = integralBefore;
    }

    public void setOrderRebateType(int orderRebateType) {
        this.orderRebateType = orderRebateType;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setRecordRemark(String recordRemark) {
        this.recordRemark = recordRemark;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Lists all 22 fields on one line in an order different from their declaration. Strings are
     * wrapped in single quotes and a null one prints as the text null, so an unset giveLikeTime
     * shows as giveLikeTime='null'; cashMoney 2.5f prints as 2.5.
     */
    @Override
    public String toString() {
        return "CashDetail{" +
                "giveLikeTime='" + giveLikeTime + '\'' +
                ", recordType=" + recordType +
                ", recordCount=" + recordCount +
                ", associatedPublishTitle='" + associatedPublishTitle + '\'' +
                ", userId=" + userId +
                ", giveLikeUserHeadImage='" + giveLikeUserHeadImage + '\'' +
                ", cashTime='" + cashTime + '\'' +
                ", recordId=" + recordId +
                ", associatedId=" + associatedId +
                ", recordTime='" + recordTime + '\'' +
                ", cashStatus=" + cashStatus +
                ", cashMoney=" + cashMoney +
                ", giveLikeUserName='" + giveLikeUserName + '\'' +
                ", auditTime='" + auditTime + '\'' +
                ", settlementTime='" + settlementTime + '\'' +
                ", integralAfter=" + integralAfter +
                ", recordRemark='" + recordRemark + '\'' +
                ", integralBefore=" + integralBefore +
                ", cashMode=" + cashMode +
                ", associatedOrderNumber='" + associatedOrderNumber + '\'' +
                ", buyerUserName='" + buyerUserName + '\'' +
                ", orderRebateType=" + orderRebateType +
                '}';
    }
}
