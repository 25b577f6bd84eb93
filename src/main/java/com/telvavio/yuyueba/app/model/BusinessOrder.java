/*
 * Carries one shop order as a serializable bean. It holds identifiers, buyer and shop details,
 * money amounts, delivery data and a list of BusinessOrderProduct lines, plus a second set of
 * single-product fields at order level. Every getter returns its field exactly as stored, and
 * every setter overwrites its field with no checks. So amounts, status codes and lists hold
 * whatever the caller supplied, and no value is computed from another. toString is the only method
 * with logic, and it builds a text form from a subset of the fields.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Fields that are never set keep Java defaults: 0 for ints and float amounts, null for strings and
 * the product list. An order built but never filled therefore reports orderStatus 0, which is
 * outside the listed status codes, and payWayType 0, which is neither listed pay way.
 */
public class BusinessOrder implements Serializable {

    //订单编号
    private String orderNumber;
    //订单使用的优惠券ID
    private int orderUseCouponId;
    //订单ID
    private int orderId;
    //订单备注说明
    private String orderNote;
    //实际支付金额 （已扣除优惠券金额）
    private float payMoneyAmount;
    //订单运行状态 (1 待付款，2 待发货 3 待收货 4 已完成 10 待退换货，11 已退款，12 已换货)
    private int orderStatus;
    //订单创建时间
    private String orderCreateTime;
    //下单用户ID
    private int userId;
    //下单用户名称
    private String buyerName;
    //电话
    private String buyerPhoneNumber;
    //商家名称
    private String shopUserName;
    //商家ID
    private int shopUserId;
    //商家头像
    private String shopUserHeadImage;
    //商家当前可用的店铺优惠劵
    private String shopCouponInfo;
    //付款方式 （1 微信 2支付宝 ）
    private int payWayType;
    //新用户通用优惠劵优惠金额
    private float orderNewUserCouponDiscountAmount;
    //店铺优惠券优惠金额
    private float shopCouponDiscountAmount;
    //分享返利金额
    private float productActivityDiscountAmount;
    //总成交价
    private float totalAmount;
    //优惠金额
    private float discountsAmount;
    //快递公司名称
    private String deliveryCompany;
    //快递单号
    private String deliveryNumber;
    //快递单号序列码
    private String deliveryCode;
    //收货人地址
    private String buyerAddress;
    //商品实体类
    private List<BusinessOrderProduct> mallOrderProductList;

    //订单商品ID
    private long productId;
    //订单商品名称
    private String productName;
    //商品图片
    private String productImageUrl;
    //订单商品Sku类型ID
    private int productSkuId;
    //订单商品Sku 明细
    private String productSkuDetail;
    //订单商品数量
    private int productCount;
    //商品成交价格
    private float productBuyingPrice;
    //订单是否领取平台的分享奖励 (1 待领取 2已领取)
    private int orderShareRewardReceiveStatus;
    //可领取分享奖励份额
    private int productShareRewardCount;

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getOrderUseCouponId() {
        return orderUseCouponId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNote() {
        return orderNote;
    }

    /**
     * Returns the stored amount as is, with no recomputation from totalAmount and the discounts.
     * With totalAmount 100 and discountsAmount 20 this still reads 0 until setPayMoneyAmount(80)
     * is called.
     */
    public float getPayMoneyAmount() {
        return payMoneyAmount;
    }

    /**
     * Returns the raw status code, which callers map to a state themselves. setOrderStatus accepts
     * any int, so a value such as 5 passes through unchanged.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public int getUserId() {
        return userId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhoneNumber() {
        return buyerPhoneNumber;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public String getShopUserHeadImage() {
        return shopUserHeadImage;
    }

    public String getShopCouponInfo() {
        return shopCouponInfo;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public float getOrderNewUserCouponDiscountAmount() {
        return orderNewUserCouponDiscountAmount;
    }

    public float getShopCouponDiscountAmount() {
        return shopCouponDiscountAmount;
    }

    public float getProductActivityDiscountAmount() {
        return productActivityDiscountAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    /**
     * discountsAmount is held apart from the new-user coupon, shop coupon and share-rebate
     * amounts, and nothing here keeps it equal to their sum.
     */
    public float getDiscountsAmount() {
        return discountsAmount;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    /**
     * Hands back the same list reference that was set, so changes made through it show in this
     * order. Returns null when the list was never set.
     */
    public List<BusinessOrderProduct> getMallOrderProductList() {
        return mallOrderProductList;
    }

    /**
     * The group from productId to productShareRewardCount repeats per-line data at order level.
     * Nothing links it to the entries in mallOrderProductList, so these values say nothing about
     * that list.
     */
    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public int getProductSkuId() {
        return productSkuId;
    }

    public String getProductSkuDetail() {
        return productSkuDetail;
    }

    public int getProductCount() {
        return productCount;
    }

    public float getProductBuyingPrice() {
        return productBuyingPrice;
    }

    /**
     * Returns 0 when never set, which is neither the to-claim code nor the claimed code; the
     * setter accepts any int.
     */
    public int getOrderShareRewardReceiveStatus() {
        return orderShareRewardReceiveStatus;
    }

    public int getProductShareRewardCount() {
        return productShareRewardCount;
    }

    /**
     * Setters store the argument without trimming or null checks, so passing null sets the field
     * to null.
     */
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderUseCouponId(int orderUseCouponId) {
        this.orderUseCouponId = orderUseCouponId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    /**
     * Accepts any float, including negatives and NaN. As a float, 19.99 is kept as the nearest
     * binary value, and Float.toString still prints it as 19.99.
     */
    public void setPayMoneyAmount(float payMoneyAmount) {
        this.payMoneyAmount = payMoneyAmount;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        this.buyerPhoneNumber = buyerPhoneNumber;
    }

    public void setShopUserName(String shopUserName) {
        this.shopUserName = shopUserName;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public void setShopUserHeadImage(String shopUserHeadImage) {
        this.shopUserHeadImage = shopUserHeadImage;
    }

    public void setShopCouponInfo(String shopCouponInfo) {
        this.shopCouponInfo = shopCouponInfo;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public void setOrderNewUserCouponDiscountAmount(float orderNewUserCouponDiscountAmount) {
        this.orderNewUserCouponDiscountAmount = orderNewUserCouponDiscountAmount;
    }

    public void setShopCouponDiscountAmount(float shopCouponDiscountAmount) {
        this.shopCouponDiscountAmount = shopCouponDiscountAmount;
    }

    public void setProductActivityDiscountAmount(float productActivityDiscountAmount) {
        this.productActivityDiscountAmount = productActivityDiscountAmount;
    }

    /**
     * Changing the total does not adjust discountsAmount or payMoneyAmount; each one has to be set
     * separately.
     */
    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setDiscountsAmount(float discountsAmount) {
        this.discountsAmount = discountsAmount;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later additions to that list appear
     * in this order and in toString.
     */
    public void setMallOrderProductList(List<BusinessOrderProduct> mallOrderProductList) {
        this.mallOrderProductList = mallOrderProductList;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
    }

    public void setProductSkuId(int productSkuId) {
        this.productSkuId = productSkuId;
    }

    public void setProductSkuDetail(String productSkuDetail) {
        this.productSkuDetail = productSkuDetail;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductBuyingPrice(float productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public void setOrderShareRewardReceiveStatus(int orderShareRewardReceiveStatus) {
        this.orderShareRewardReceiveStatus = orderShareRewardReceiveStatus;
    }

    public void setProductShareRewardCount(int productShareRewardCount) {
        this.productShareRewardCount = productShareRewardCount;
    }

    /**
     * Prints identifiers, buyer, shop, delivery and the totals. It leaves out the single-product
     * fields and the new-user coupon, shop coupon and share-rebate amounts, and a newly added
     * field appears only if it is appended here.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null orderNote
        // prints as orderNote='null'. The product list is rendered by the list's own toString,
        // which prints each BusinessOrderProduct in that class's format, and a null list prints as
        // null.
        return "BusinessOrder{" +
                "orderNumber='" + orderNumber + '\'' +
                ", orderUseCouponId=" + orderUseCouponId +
                ", orderId=" + orderId +
                ", orderNote='" + orderNote + '\'' +
                ", payMoneyAmount=" + payMoneyAmount +
                ", orderStatus=" + orderStatus +
                ", buyerAddress='" + buyerAddress + '\'' +
                ", payWayType=" + payWayType +
                ", shopUserHeadImage='" + shopUserHeadImage + '\'' +
                ", deliveryNumber='" + deliveryNumber + '\'' +
                ", shopCouponInfo='" + shopCouponInfo + '\'' +
                ", deliveryCode='" + deliveryCode + '\'' +
                ", orderCreateTime='" + orderCreateTime + '\'' +
                ", buyerPhoneNumber='" + buyerPhoneNumber + '\'' +
                ", shopUserId=" + shopUserId +
                ", buyerName='" + buyerName + '\'' +
                ", deliveryCompany='" + deliveryCompany + '\'' +
                ", userId=" + userId +
                ", totalAmount=" + totalAmount +
                ", discountsAmount=" + discountsAmount +
                ", shopUserName='" + shopUserName + '\'' +
                ", mallOrderProductList=" + mallOrderProductList +
                '}';
    }
}
