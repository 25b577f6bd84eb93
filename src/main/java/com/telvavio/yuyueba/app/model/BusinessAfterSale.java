/*
 * Serializable record of one after-sale return or refund request on a merchant order, joining the
 * ordered product's ids, price, quantity and SKU data with the refund's type, status, amount,
 * courier details, reason, remark, time and buyer name, plus a list of MallOrderRefundImage
 * entries. Every field is a plain getter/setter pair with no checks, so the type and status codes
 * noted beside the fields are not enforced here. Prices are floats while quantity and time are
 * Strings, so arithmetic or date handling must parse them first.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商家售后
 */
public class BusinessAfterSale implements Serializable {

    private int mallOrderProductId;//售后产品id
    private int orderId;//订单id
    private int productId;//商品id
    private float productBuyingPrice;//购买价格
    /**
     * Kept as a String, so a quantity such as "2" must be parsed before it can be multiplied by
     * productBuyingPrice.
     */
    private String productCount;//购买数量
    private int productSkuId;//skuId
    private String productSkuDetail;//商品规格
    private String productName;//商品名称
    private String productImageUrl;//商品图片
    /**
     * Only 0 and 1 are documented; any other int is stored unchanged.
     */
    private int refundType;//0退货退款 1仅退款
    /**
     * Stored as received; nothing here checks the value against the 0 to 7 list or limits which
     * state may follow which.
     */
    private int productReturnStatus;//  退货状态：0待商家处理、1商家拒绝退货、2用户填写了退货物流信息,待卖家收货、3商家已收货退款成功、4商家同意退款协议、5用户已退货，待商家收货、 6退款成功、7商家拒绝退款
    private float orderRefundPrice;//退款金额
    /**
     * Courier name and number belong to the stage where the buyer has entered return shipping, per
     * the status list, and stay null unless set.
     */
    private String refundExpressName;//退货快递公司
    private String refundExpressNumber;//退货快递单号
    private String refundReason;//退款原因
    private String refundRemark; //退货备注
    private String refundTime;//创建时间
    private String buyerOrderName;//姓名

    /**
     * Null until set; the list is kept and returned by reference, not copied.
     */
    private List<MallOrderRefundImage> mallOrderRefundImageList;

    public String getBuyerOrderName() {
        return buyerOrderName;
    }

    public int getMallOrderProductId() {
        return mallOrderProductId;
    }

    public List<MallOrderRefundImage> getMallOrderRefundImageList() {
        return mallOrderRefundImageList;
    }

    public int getOrderId() {
        return orderId;
    }

    public float getOrderRefundPrice() {
        return orderRefundPrice;
    }

    public float getProductBuyingPrice() {
        return productBuyingPrice;
    }

    public String getProductCount() {
        return productCount;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductReturnStatus() {
        return productReturnStatus;
    }

    public String getProductSkuDetail() {
        return productSkuDetail;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public String getRefundExpressName() {
        return refundExpressName;
    }

    public String getRefundExpressNumber() {
        return refundExpressNumber;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setBuyerOrderName(String buyerOrderName) {
        this.buyerOrderName = buyerOrderName;
    }

    public void setMallOrderProductId(int mallOrderProductId) {
        this.mallOrderProductId = mallOrderProductId;
    }

    public void setMallOrderRefundImageList(List<MallOrderRefundImage> mallOrderRefundImageList) {
        this.mallOrderRefundImageList = mallOrderRefundImageList;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderRefundPrice(float orderRefundPrice) {
        this.orderRefundPrice = orderRefundPrice;
    }

    public void setProductBuyingPrice(float productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductReturnStatus(int productReturnStatus) {
        this.productReturnStatus = productReturnStatus;
    }

    public void setProductSkuDetail(String productSkuDetail) {
        this.productSkuDetail = productSkuDetail;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setRefundExpressName(String refundExpressName) {
        this.refundExpressName = refundExpressName;
    }

    public void setRefundExpressNumber(String refundExpressNumber) {
        this.refundExpressNumber = refundExpressNumber;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }
}
