/*
 * Describes one product line inside an order: product and SKU ids, name, image, chosen variant,
 * count and price, return status, and a nested list of OrderListGiftProduct gifts. It implements
 * Serializable, so an instance can be written out whole, which needs the gift list and each of its
 * elements to be serializable at that moment. The accessors store and return values unchanged.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class UserOrderProduct implements Serializable {
    /**
     * productId is a long, unlike the int ids beside it, so a value above 2,147,483,647 fits here
     * but is truncated if cast into an int field such as orderId or productSkuId.
     */
    private long productId;//商品Id
    private int orderId;//订单ID
    private int productSkuId;//订单商品详细信息ID
    private String productName;//商品名称
    private String productImageUrl;//商品配图
    private String productSkuDetail;//产品型号
    /**
     * Count and unit price are kept separately and no line total is computed here; a caller
     * multiplying 3 by 9.9f gets a float that prints as 29.699999 rather than 29.7 unless it is
     * rounded for display.
     */
    private int productCount;//商品件数
    private float productBuyingPrice;//商品价格
    private int mallOrderProductId; // 订单商品ID

    private int productReturnStatus;//退货状态
    private int orderType; // 订单类型
    private int integralExchangeCount; // 积分兑换数量

    /**
     * Null until set and returned by reference, so check for null before iterating over the gifts.
     */
    private List<OrderListGiftProduct> mallOrderGiftProductList;


    public int getMallOrderProductId() {
        return mallOrderProductId;
    }

    public void setMallOrderProductId(int mallOrderProductId) {
        this.mallOrderProductId = mallOrderProductId;
    }

    public int getIntegralExchangeCount() {
        return integralExchangeCount;
    }

    public void setIntegralExchangeCount(int integralExchangeCount) {
        this.integralExchangeCount = integralExchangeCount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<OrderListGiftProduct> getMallOrderGiftProductList() {
        return mallOrderGiftProductList;
    }

    public void setMallOrderGiftProductList(List<OrderListGiftProduct> mallOrderGiftProductList) {
        this.mallOrderGiftProductList = mallOrderGiftProductList;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public String getProductSkuDetail() {
        return productSkuDetail;
    }

    public void setProductSkuDetail(String productSkuDetail) {
        this.productSkuDetail = productSkuDetail;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public float getProductBuyingPrice() {
        return productBuyingPrice;
    }

    public void setProductBuyingPrice(float productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public int getProductReturnStatus() {
        return productReturnStatus;
    }

    public void setProductReturnStatus(int productReturnStatus) {
        this.productReturnStatus = productReturnStatus;
    }

    /**
     * Covers the fields from productId through productBuyingPrice only; mallOrderProductId, return
     * status, order type, exchange count and the gift list do not appear in the output.
     */
    @Override
    public String toString() {
        return "UserOrderProduct{" +
                "productId=" + productId +
                ", orderId=" + orderId +
                ", productSkuId=" + productSkuId +
                ", productName='" + productName + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", productSkuDetail='" + productSkuDetail + '\'' +
                ", productCount=" + productCount +
                ", productBuyingPrice=" + productBuyingPrice +
                '}';
    }
}
