/*
 * Pairs a gift product id with its SKU id in a small mutable holder.
 */
package com.telvavio.yuyueba.app.model;

public class OrderGiftProduct {

    private int giftProductId;//赠品id
    private int giftProductSkuId;//赠品skuid

    /**
     * Because this is the only constructor, Java provides no no-argument one, so every instance
     * must be created with both ids.
     */
    public OrderGiftProduct(int giftProductId, int giftProductSkuId) {
        this.giftProductId = giftProductId;
        this.giftProductSkuId = giftProductSkuId;
    }

    public int getGiftProductId() {
        return giftProductId;
    }

    public int getGiftProductSkuId() {
        return giftProductSkuId;
    }

    public void setGiftProductId(int giftProductId) {
        this.giftProductId = giftProductId;
    }

    public void setGiftProductSkuId(int giftProductSkuId) {
        this.giftProductSkuId = giftProductSkuId;
    }
}
