/*
 * One balance-ledger row for a merchant, used both for rebate records and for withdrawal records,
 * with fields for the amounts around the operation, timing, withdrawal mode and audit status, the
 * linked order or publication, and the liking user for like rebates. How associatedOrderNumber and
 * associatedPublishTitle are read depends on orderRebateType, as the block comment below lists.
 * Three fields, recordTime, cashMoney and cashStatus, are declared after the accessors at the end
 * of the class; field position in Java does not affect access, so they behave like the others.
 */
package com.telvavio.yuyueba.app.model;

/**
 * 商家余额详情
 */
public class BusinessCashDetail {

    /**
     * recordCount：返利管理：操作金额为返利金额，提现管理：操作金额为提现金额
     * orderRebateType：返利单类型：0订单返利、1评论返利、2点赞返利、3转发返利、4发布主播返利、5去发布栏目直播返利
     * 订单返利：associatedOrderNumber返回订单号，associatedPublishTitle返回订单购买的语音/直播
     * 评论返利：associatedOrderNumber返回评论的内容，associatedPublishTitle返回评论语音/直播的名称
     * 点赞返利：无返回，按照返利单类型显示“点赞返利”
     * 转发返利：无返回，按照返利单类型显示“转发返利”
     * 发布主播返利：associatedOrderNumber返回：””，associatedPublishTitle返回发布的名称
     * 去发布栏目直播返利：associatedOrderNumber返回：””，associatedPublishTitle返回发布的名称
     */

    private int recordId; //返利详情id
    /**
     * Only codes 1 to 3 are documented; the value is stored without checks.
     */
    private int recordType;//记录类型：1皇冠返利、2欢喜豆返利、3提现返用
    private float recordCount;//返利金额
    /**
     * integralBefore and integralAfter hold the balance before and after the operation whose
     * amount is recordCount.
     */
    private float integralBefore;//初始金额
    private float integralAfter;//结余金额
    private String recordRemark;//备注
    private String settlementTime;//结算时间
    private String cashTime;//申请时间
    private String auditTime;//审核时间
    /**
     * 0 Alipay, 1 WeChat, 2 bank card per the note; relevant on withdrawal rows.
     */
    private int cashMode;//提现方式 0支付宝、1微信、2银行卡
    private String buyerUserName;//买家用户名 可能为空
    private int associatedId;//关联订单或语音或直播发布的id
    /**
     * Chooses how the associated fields are shown: for codes 2 and 3 neither associated field is
     * returned, so the display text comes from the type alone, and for 4 and 5
     * associatedOrderNumber is an empty string.
     */
    private int orderRebateType;//返利类型：0订单返利、1评论返利、2点赞返利、3转发返利、4创建主播返利、5创建栏目直播返利
    private String associatedPublishTitle; //关联标题
    private String associatedOrderNumber;//关联订单号
    /**
     * These four fields describe the liking user on like-rebate rows; userId here is that user's
     * id.
     */
    private String giveLikeUserName;//点赞用户名称
    private String giveLikeUserHeadImage;//点赞用户头像
    private String giveLikeTime;//点赞时间
    private int userId;//点赞用户id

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

    public float getIntegralAfter() {
        return integralAfter;
    }

    public float getIntegralBefore() {
        return integralBefore;
    }

    public int getOrderRebateType() {
        return orderRebateType;
    }

    public float getRecordCount() {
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
     * Declared after the methods, yet getRecordTime and setRecordTime above reach it like any
     * other field.
     */
    private String recordTime;//创建时间
    private float cashMoney;//提现金额
    /**
     * 0 under review, 1 approved, 2 rejected; stored without range checks.
     */
    private int cashStatus;//审核状态：0审核中 、1审核通过、2审核未通过


}
