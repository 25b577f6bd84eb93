/*
 * Carries one product's data as plain fields: ids, three float prices, counts, a countdown, status
 * codes, and lists of ProductCoupon and GiftProduct. Every field except the gift list is read
 * through a getter and written through a setter. Nothing is computed or checked, so any value,
 * including negatives or nulls, is stored as given. Because the class is Serializable, the objects
 * held in its two lists must be serializable too for a whole product to be written out.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {
    private long productId; //商品id
    /**
     * Prices are float, so a value such as 19.9 is held as the nearest binary fraction, and adding
     * or comparing prices works on those approximations.
     */
    private float productCostPrice; //成本价
    /**
     * Held as whole seconds in an int; the class never counts it down, so it keeps the value last
     * set.
     */
    private int countDownSeconds; //到距离结束时间
    /**
     * Stored as an int rather than a boolean, so callers compare it against whatever codes they
     * use; the class attaches no meaning to it.
     */
    private int isTrafficRecommend; //是否为流量主推
    private List<ProductCoupon> productCouponList; //优惠券列表
    private int integralExchangeCount;  //商品积分兑换数量
    private float productCurrentPrice; //商品现价
    private String productUnit; //单位
    private int categoryId; //分类id
    private int shareRewardScore; //分享奖励积分
    private float productOriginalPrice; //商品原价
    private int productStatus; //商品状态
    private int buyersNumber; //购买人数
    private List<GiftProduct> giftProductList; //赠品列表
    private String imageUrl; //商品图片路径
    private String productName; //商品名称
    private int userId; //用户id
    private int productPurchaseCount; //商品购买数量
    private int productInventory;//商品库存

    public int getBuyersNumber() {
        return buyersNumber;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCountDownSeconds() {
        return countDownSeconds;
    }

    /**
     * The getter name differs from the field giftProductList, and this class never assigns that
     * field, so it stays null unless code outside these setters fills it.
     */
    public List<GiftProduct> getGiftList() {
        return giftProductList;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIntegralExchangeCount() {
        return integralExchangeCount;
    }

    public int getIsTrafficRecommend() {
        return isTrafficRecommend;
    }

    public float getProductCostPrice() {
        return productCostPrice;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this product's coupons.
     */
    public List<ProductCoupon> getProductCouponList() {
        return productCouponList;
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

    public int getProductPurchaseCount() {
        return productPurchaseCount;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public int getShareRewardScore() {
        return shareRewardScore;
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

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIntegralExchangeCount(int integralExchangeCount) {
        this.integralExchangeCount = integralExchangeCount;
    }

    public void setIsTrafficRecommend(int isTrafficRecommend) {
        this.isTrafficRecommend = isTrafficRecommend;
    }

    public void setProductCostPrice(float productCostPrice) {
        this.productCostPrice = productCostPrice;
    }

    public void setProductCouponList(List<ProductCoupon> productCouponList) {
        this.productCouponList = productCouponList;
    }

    public void setProductCurrentPrice(float productCurrentPrice) {
        this.productCurrentPrice = productCurrentPrice;
    }

    /**
     * productId is a long while userId and categoryId are ints, so moving a product id into an int
     * needs a cast that can lose high bits.
     */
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

    public void setShareRewardScore(int shareRewardScore) {
        this.shareRewardScore = shareRewardScore;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
