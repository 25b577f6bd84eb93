/*
 * Serializable holder for one SKU's id, image URL and attribute text, each with a plain getter and
 * setter; the no-argument constructor leaves the strings null and skuId 0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ProductSku implements Serializable {
    private String imageUrl;
    private String skuAttributeDetail;
    private int skuId;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSkuAttributeDetail() {
        return skuAttributeDetail;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSkuAttributeDetail(String skuAttributeDetail) {
        this.skuAttributeDetail = skuAttributeDetail;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public ProductSku() {
    }

}
