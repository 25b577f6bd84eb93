/*
 * Holds one shop's part of a shopping cart: the shop's id and name, the new-user coupons that shop
 * offers, and its cart lines, each modelled by the inner ShoppingCartListEntity with its own gift
 * list. Every field is plain state behind getters and setters, with no validation, copying or
 * cross-checking. Callers therefore own the lists they pass in and see later changes to them. Both
 * the outer bean and its inner type implement Serializable, so a whole bean can travel through
 * Java serialization with its lines.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class ShopCarBusinessBean implements Serializable{

    /**
     * The shop id is stored here and again on every cart line; nothing in this class keeps the two
     * in agreement, so a caller filling both must set them to the same value.
     */
    private int shopId;
    private String shopName;
    private List<ProductActivityCoupon> shopNewUserCouponList;
    private List<ShoppingCartListEntity> shoppingCartList;

    public int getShopId () {
        return shopId;
    }

    public String getShopName () {
        return shopName;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; the value stays
     * null until the setter runs.
     */
    public List<ProductActivityCoupon> getShopNewUserCouponList () {
        return shopNewUserCouponList;
    }

    public List<ShoppingCartListEntity> getShoppingCartList () {
        return shoppingCartList;
    }

    public void setShopId (int shopId) {
        this.shopId = shopId;
    }

    public void setShopName (String shopName) {
        this.shopName = shopName;
    }

    public void setShopNewUserCouponList (List<ProductActivityCoupon> shopNewUserCouponList) {
        this.shopNewUserCouponList = shopNewUserCouponList;
    }

    public void setShoppingCartList (List<ShoppingCartListEntity> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }

    /**
     * Prints cart lines, name and id but leaves out shopNewUserCouponList. A null list prints as
     * the word null. Each cart line prints in the default Object form, because
     * ShoppingCartListEntity has no toString of its own.
     */
    @Override
    public String toString () {
        return "ShopCarBusinessBean{" +
            "shoppingCartList=" + shoppingCartList +
            ", shopName='" + shopName + '\'' +
            ", shopId=" + shopId +
            '}';
    }

    /**
     * A single cart line. As a non-static inner class, each instance carries a hidden reference to
     * an enclosing ShopCarBusinessBean. It must be created as outer.new ShoppingCartListEntity(),
     * and serializing it also writes that enclosing bean.
     */
    public class ShoppingCartListEntity implements Serializable{
        private String addTime;
        private List<ProductActivityCoupon> productActivityCouponList;
        /**
         * productCount, productInventory and productPurchaseCount are independent ints with no
         * bound checked between them, so a count above inventory is stored as given.
         */
        private int productCount;
        private float productCurrentPrice;
        private int productId;
        private String productImageUrl;
        private int productInventory;
        private String productName;
        private int productPurchaseCount;
        private String productSkuDetail;
        private int productSkuId;
        private int productStatus;
        private int productType;
        /**
         * The field name differs from its accessors, getShopCartGiftProductList and
         * setShopCartGiftProductList; anything that maps by field name sees giftProductList
         * instead.
         */
        private List<ShopCartGift> giftProductList;
        private int shopCartId;
        private int shopId;
        private int userId;

        public String getAddTime () {
            return addTime;
        }

        public List<ProductActivityCoupon> getProductActivityCouponList () {
            return productActivityCouponList;
        }

        public int getProductCount () {
            return productCount;
        }

        public float getProductCurrentPrice () {
            return productCurrentPrice;
        }

        public int getProductId () {
            return productId;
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

        public int getProductPurchaseCount () {
            return productPurchaseCount;
        }

        public String getProductSkuDetail () {
            return productSkuDetail;
        }

        public int getProductSkuId () {
            return productSkuId;
        }

        public int getProductStatus () {
            return productStatus;
        }

        public int getProductType () {
            return productType;
        }

        public List<ShopCartGift> getShopCartGiftProductList () {
            return giftProductList;
        }

        public int getShopCartId () {
            return shopCartId;
        }

        public int getShopId () {
            return shopId;
        }

        public int getUserId () {
            return userId;
        }

        public void setAddTime (String addTime) {
            this.addTime = addTime;
        }

        public void setProductActivityCouponList (List<ProductActivityCoupon> productActivityCouponList) {
            this.productActivityCouponList = productActivityCouponList;
        }

        public void setProductCount (int productCount) {
            this.productCount = productCount;
        }

        public void setProductCurrentPrice (float productCurrentPrice) {
            this.productCurrentPrice = productCurrentPrice;
        }

        public void setProductId (int productId) {
            this.productId = productId;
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

        public void setProductPurchaseCount (int productPurchaseCount) {
            this.productPurchaseCount = productPurchaseCount;
        }

        public void setProductSkuDetail (String productSkuDetail) {
            this.productSkuDetail = productSkuDetail;
        }

        public void setProductSkuId (int productSkuId) {
            this.productSkuId = productSkuId;
        }

        public void setProductStatus (int productStatus) {
            this.productStatus = productStatus;
        }

        public void setProductType (int productType) {
            this.productType = productType;
        }

        public void setShopCartGiftProductList (List<ShopCartGift> shopCartGiftProductList) {
            this.giftProductList = shopCartGiftProductList;
        }

        public void setShopCartId (int shopCartId) {
            this.shopCartId = shopCartId;
        }

        public void setShopId (int shopId) {
            this.shopId = shopId;
        }

        public void setUserId (int userId) {
            this.userId = userId;
        }
    }
}
