/*
 * Describes a gift product: its id, name, image, current and original prices as floats, the chosen
 * SKU id and spec text, and the list of available SKUs.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class GiftProduct implements Serializable {
    private float productCurrentPrice;
    /**
     * productId is a long while currentSkuId is an int, so code moving ids between them must not
     * assume the same range.
     */
    private long productId;
    private String productName;
    private float productOriginalPrice;
    private String imageUrl;
    /**
     * currentSkuId and currentSpe are set apart from productSkuList; nothing checks that the
     * chosen id appears in the list, so callers changing the selection must keep the three in
     * step.
     */
    private int currentSkuId;
    private String currentSpe;
    private List<ProductSku> productSkuList;

    public int getCurrentSkuId() {
        return currentSkuId;
    }

    public String getCurrentSpe() {
        return currentSpe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public float getProductCurrentPrice() {
        return productCurrentPrice;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public float getProductOriginalPrice() {
        return productOriginalPrice;
    }

    /**
     * Returns the stored list reference or null, not a copy.
     */
    public List<ProductSku> getProductSkuList() {
        return productSkuList;
    }

    public void setCurrentSkuId(int currentSkuId) {
        this.currentSkuId = currentSkuId;
    }

    public void setCurrentSpe(String currentSpe) {
        this.currentSpe = currentSpe;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setProductCurrentPrice(float productCurrentPrice) {
        this.productCurrentPrice = productCurrentPrice;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductOriginalPrice(float productOriginalPrice) {
        this.productOriginalPrice = productOriginalPrice;
    }

    public void setProductSkuList(List<ProductSku> productSkuList) {
        this.productSkuList = productSkuList;
    }
}
