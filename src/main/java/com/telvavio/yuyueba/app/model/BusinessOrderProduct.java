/*
 * Describes one product line inside an order: which product and SKU it is, its name, image,
 * quantity, price paid, return state and attached gift products. Getters and setters pass values
 * through unchanged, and only toString formats them. BusinessOrder.toString uses that format when
 * it prints its product list.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * A fresh instance has productReturnStatus 0, which matches the not-returned state, and a null
 * gift list.
 */
public class BusinessOrderProduct implements Serializable {

    //订单商品ID
    private long productId;
    //商品礼包列表
    private List<OrderListGiftProduct> mallOrderGiftProductList;
    //订单商品包裹ID
    private int mallOrderProductId;
    //订单ID
    private int orderId;
    //订单商品Sku类型ID
    private int productSkuId;
    //订单商品名称
    private String productName;
    //商品图片
    private String productImageUrl;
    //订单商品Sku 明细
    private String productSkuDetail;
    //订单商品数量
    private int productCount;
    //商品成交价格
    private float productBuyingPrice;
    //商品退货状态 (0 未退货 1退货中 2退货完成)
    private int productReturnStatus;

    /**
     * Returns the stored list itself, or null if setMallOrderGiftProductList was never called;
     * nothing here substitutes an empty list.
     */
    public List<OrderListGiftProduct> getMallOrderGiftProductList() {
        return mallOrderGiftProductList;
    }

    public int getMallOrderProductId() {
        return mallOrderProductId;
    }

    public int getOrderId() {
        return orderId;
    }

    /**
     * Nothing multiplies this by productCount, so any line total such as 3 × 9.5 = 28.5 is
     * computed by the caller.
     */
    public float getProductBuyingPrice() {
        return productBuyingPrice;
    }

    public int getProductCount() {
        return productCount;
    }

    public long getProductId() {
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

    public void setMallOrderGiftProductList(List<OrderListGiftProduct> mallOrderGiftProductList) {
        this.mallOrderGiftProductList = mallOrderGiftProductList;
    }

    public void setMallOrderProductId(int mallOrderProductId) {
        this.mallOrderProductId = mallOrderProductId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setProductBuyingPrice(float productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductId(long productId) {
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

    /**
     * Omits mallOrderProductId, productReturnStatus and the gift list, so two lines that differ
     * only in those fields print identically.
     */
    @Override
    public String toString() {
        return "BusinessOrderProduct{" +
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
