/*
 * Carries one after-sale record for an ordered product: order and product ids, SKU, prices, count,
 * return status, refund type, reason, remark, time and return shipment details, plus lists of gift
 * products and refund images. Each field has a getter and setter that pass values through with no
 * checks or conversion, so the object holds exactly what its setters were given. Unset references
 * read as null and unset numbers as 0, and no method depends on another having been called first.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class UserAfterSale implements Serializable {
    private String buyerOrderName; //订单号
    /**
     * Null until setMallOrderGiftProductList is called, not an empty list, so code iterating it
     * has to allow for null.
     */
    private List<OrderListGiftProduct> mallOrderGiftProductList; //赠品
    /**
     * mallOrderProductId, orderId, productId and productSkuId are independent ints; nothing here
     * checks that they refer to the same order line.
     */
    private int mallOrderProductId;
    private List<MallOrderRefundImage> mallOrderRefundImageList; //图片
    private int orderId;
    /**
     * Both prices are floats stored as given, with no rounding or check that the refund stays
     * within the buying price.
     */
    private float orderRefundPrice; //退款价格
    private float productBuyingPrice;
    /**
     * productCount is a String, unlike the int ids, so numeric use needs parsing by the caller and
     * a non-numeric value is kept unchanged.
     */
    private String productCount;
    private int productId;
    private String productImageUrl;
    private String productName;
    /**
     * productReturnStatus and refundType are bare ints with no meanings defined in this class; an
     * unset value reads 0, the same as an explicit 0.
     */
    private int productReturnStatus;
    private String productSkuDetail;
    private int productSkuId;
    /**
     * The express name and number are free text kept as given, and they stay null unless their
     * setters run.
     */
    private String refundExpressName;
    private String refundExpressNumber;
    private String refundReason;
    private String refundRemark;
    /**
     * refundTime is text in whatever format it was set with; nothing here parses or orders it.
     */
    private String refundTime;
    private int refundType;

    public String getBuyerOrderName() {
        return buyerOrderName;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this object
     * and in any other holder of that list.
     */
    public List<OrderListGiftProduct> getMallOrderGiftProductList() {
        return mallOrderGiftProductList;
    }

    public int getMallOrderProductId() {
        return mallOrderProductId;
    }

    /**
     * Also returns the stored reference, which is null if the setter was never called.
     */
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

    /**
     * Keeps the caller's list reference without copying, so later changes to that list appear
     * here.
     */
    public void setMallOrderGiftProductList(List<OrderListGiftProduct> mallOrderGiftProductList) {
        this.mallOrderGiftProductList = mallOrderGiftProductList;
    }

    public void setMallOrderProductId(int mallOrderProductId) {
        this.mallOrderProductId = mallOrderProductId;
    }

    /**
     * Shares the caller's image list the same way as the gift list; passing null clears it.
     */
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
