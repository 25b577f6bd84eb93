/*
 * Describes one gift item on a cart line: product and SKU ids, display fields such as image URL,
 * name and SKU text, plus inventory, status and type codes. It is the element type of the gift
 * list held by ShopCarBusinessBean.ShoppingCartListEntity. It repeats that line's shopCartId
 * field, but nothing here checks that the two match.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopCartGift implements Serializable {

    /**
     * Gift ids use giftProduct names rather than productId and productSkuId as on the cart line,
     * so code copying between the two types must map them by hand.
     */
    private int giftProductId;
    private int giftProductSkuId;
    private String productImageUrl;
    private int productInventory;
    private String productName;
    private String productSkuDetail;
    /**
     * Status and type are raw ints with no constants or checks here; an unset value reads as 0.
     */
    private int productStatus;
    private int productType;
    private int shopCartId;

    public int getGiftProductId () {
        return giftProductId;
    }

    public int getGiftProductSkuId () {
        return giftProductSkuId;
    }

    public String getProductImageUrl () {
        return productImageUrl;
    }

    public int getProductInventory () {
        return productInventory;
    }

    public String getProductName () {
        return productName;
    }

    public String getProductSkuDetail () {
        return productSkuDetail;
    }

    public int getProductStatus () {
        return productStatus;
    }

    public int getProductType () {
        return productType;
    }

    public int getShopCartId () {
        return shopCartId;
    }

    public void setGiftProductId (int giftProductId) {
        this.giftProductId = giftProductId;
    }

    public void setGiftProductSkuId (int giftProductSkuId) {
        this.giftProductSkuId = giftProductSkuId;
    }

    public void setProductImageUrl (String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductInventory (int productInventory) {
        this.productInventory = productInventory;
    }

    public void setProductName (String productName) {
        this.productName = productName;
    }

    public void setProductSkuDetail (String productSkuDetail) {
        this.productSkuDetail = productSkuDetail;
    }

    public void setProductStatus (int productStatus) {
        this.productStatus = productStatus;
    }

    public void setProductType (int productType) {
        this.productType = productType;
    }

    public void setShopCartId (int shopCartId) {
        this.shopCartId = shopCartId;
    }
}
