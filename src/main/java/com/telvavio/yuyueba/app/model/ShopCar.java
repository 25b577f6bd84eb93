/*
 * Groups a shop id with a list of product details; the list is stored and returned by reference,
 * not copied.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class ShopCar {
    private int shopId;
    private List<ProductDetail> products;

    /**
     * Leaves shopId at 0 and products null until the setters run.
     */
    public ShopCar() {}

    public List<ProductDetail> getProducts() {
        return products;
    }

    public int getShopId() {
        return shopId;
    }

    public void setProducts(List<ProductDetail> products) {
        this.products = products;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public ShopCar(int shopId, List<ProductDetail> products) {
        this.shopId = shopId;
        this.products = products;
    }
}
