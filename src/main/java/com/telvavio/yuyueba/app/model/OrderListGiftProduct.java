/*
 * Holds one gift item attached to an order line: two ids fixed at construction, plus the
 * order-line id, image URL, name and SKU detail filled in through setters. It is Serializable with
 * no declared serialVersionUID, so Java derives that id from the class shape, and adding or
 * removing a field makes older serialized copies unreadable.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class OrderListGiftProduct implements Serializable {
    private int giftProductId; //赠品id
    private int giftProductSkuId; //赠品流水id
    private int mallOrderProductId; //订单商品流水id
    private String productImageUrl; //赠品图片
    private String productName; //赠品名称
    private String productSkuDetail; //sku规格详情


    /**
     * Only the two gift ids are set here; mallOrderProductId starts at 0 and the three strings at
     * null until their setters run.
     */
    public OrderListGiftProduct(int giftProductId, int giftProductSkuId) {
        this.giftProductId = giftProductId;
        this.giftProductSkuId = giftProductSkuId;
    }

    public int getGiftProductId() {
        return giftProductId;
    }

    public int getGiftProductSkuId() {
        return giftProductSkuId;
    }

    public int getMallOrderProductId() {
        return mallOrderProductId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSkuDetail() {
        return productSkuDetail;
    }

    public void setGiftProductId(int giftProductId) {
        this.giftProductId = giftProductId;
    }

    public void setGiftProductSkuId(int giftProductSkuId) {
        this.giftProductSkuId = giftProductSkuId;
    }

    public void setMallOrderProductId(int mallOrderProductId) {
        this.mallOrderProductId = mallOrderProductId;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSkuDetail(String productSkuDetail) {
        this.productSkuDetail = productSkuDetail;
    }
}
