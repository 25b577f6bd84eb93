/*
 * Groups a product category's id and name with a list of product summaries, each holding prices,
 * stock, seller id and buyer count. Both the outer and inner classes have full getters and setters
 * with no checks. The list is held by reference and is null until set. This ProductListEntity is a
 * different class from ProductPromoteTypeData.ProductListEntity despite having the same simple
 * name, so imports must name the intended one.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so is ProductListEntity, so productList is written along with it.
 */
public class ProductTypeData implements Serializable {

    private int productCategoryId;
    private String productCategoryName;

    /**
     * getProductList returns this same reference, so changes made through it alter the stored
     * list.
     */
    private List<ProductListEntity> productList;

    public int getProductCategoryId() {
        return productCategoryId;
    }

    public String getProductCategoryName() {
        return productCategoryName;
    }

    public List<ProductListEntity> getProductList() {
        return productList;
    }

    public void setProductCategoryId(int productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setProductList(List<ProductListEntity> productList) {
        this.productList = productList;
    }

    /**
     * As a non-static inner class, each entry carries a hidden reference to its ProductTypeData,
     * so serializing an entry on its own also writes the whole enclosing object, including the
     * category name and the full list.
     */
    public class ProductListEntity implements Serializable {
        private int buyersNumber; //购买人数
        private int categoryId;
        private String imageUrl;
        /**
         * Prices are float, so cents are approximated; for example 19.99f is stored as about
         * 19.9899998.
         */
        private float productCostPrice;
        private float productCurrentPrice;
        /**
         * productId is a long while categoryId and userId are ints, so an id from this entry can
         * be passed to ProductDetail.setProductId without a cast.
         */
        private long productId;
        private int productInventory;
        private String productName;
        private float productOriginalPrice;
        /**
         * productStatus is a bare int with no constants or checks defined here.
         */
        private int productStatus;
        private String productUnit;
        private int userId;

        public int getBuyersNumber() {
            return buyersNumber;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public float getProductCostPrice() {
            return productCostPrice;
        }

        public float getProductCurrentPrice() {
            return productCurrentPrice;
        }

        public long getProductId() {
            return productId;
        }

        public int getProductInventory() {
            return productInventory;
        }

        public String getProductName() {
            return productName;
        }

        public float getProductOriginalPrice() {
            return productOriginalPrice;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public int getUserId() {
            return userId;
        }

        public void setBuyersNumber(int buyersNumber) {
            this.buyersNumber = buyersNumber;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProductCostPrice(float productCostPrice) {
            this.productCostPrice = productCostPrice;
        }

        public void setProductCurrentPrice(float productCurrentPrice) {
            this.productCurrentPrice = productCurrentPrice;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public void setProductInventory(int productInventory) {
            this.productInventory = productInventory;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductOriginalPrice(float productOriginalPrice) {
            this.productOriginalPrice = productOriginalPrice;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
