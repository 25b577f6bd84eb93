/*
 * Carries one shop order with its buyer, seller, delivery, payment and discount details, plus the
 * ordered products as a list of UserOrderProduct items. Every field is reached only through a
 * getter and setter pair that stores or returns the value unchanged, with no validation and no
 * derived totals. Any relation between the amount fields, such as total minus discounts, must
 * therefore be kept by whoever fills the object. Money is held as float, and status, pay way and
 * order type are ints whose codes are not defined in this class.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class UserOrder {
    /**
     * orderNumber is a String and orderId an int, so the order has two separate identifiers and
     * neither can be derived from the other here.
     */
    private String orderNumber; // 商城订单号
    /**
     * Defaults to 0 when never set; this class offers no separate marker for an order that used no
     * coupon.
     */
    private int orderUseCouponId; // 使用优惠券编号
    private int orderId;//商城订单ID
    private String orderNote;//商城订单备注
    /**
     * Amounts are float, which holds 24 bits of precision: from 131,072 upward the gap between
     * adjacent floats is 0.015625, wider than one cent, so some cent amounts collapse onto a
     * neighbour. Format to two decimals for display and avoid chaining arithmetic on these fields.
     */
    private float payMoneyAmount;//支付金额
    private int orderStatus;//订单状态
    private String buyerAddress;//收货人地址
    private int payWayType;//支付类型
    private String shopUserHeadImage;//商家头像
    private String deliveryNumber;//物流单号
    private String shopCouponInfo;//商家优惠卷
    private String deliveryCode;//物流公司编码
    private String orderCreateTime;//下单时间
    private String buyerPhoneNumber;//收货人电话
    private int shopUserId;//商家Id
    private String buyerName;//收货人姓名
    private String deliveryCompany;//物流公司名称
    private int userId;//用户ID
    private float totalAmount;//总金额
    private float discountsAmount;//优惠总额
    private String shopUserName;//商家名称

    private int orderType; // 商城订单商品类型

    /**
     * These three discount amounts are stored apart from discountsAmount and nothing here adds
     * them up, so code showing both cannot assume they agree unless the values it was given
     * already do.
     */
    private float productActivityDiscountAmount; // 满减活动优惠金额
    private float shopCouponDiscountAmount; // 订单使用优惠券优惠总额
    private float orderNewUserCouponDiscountAmount; // 新人领取优惠券优惠总额

    /**
     * Shares its name with the per-item price field in UserOrderProduct, but the two are set
     * independently and nothing here links them.
     */
    private float productBuyingPrice; // 兑换商品金额

    /**
     * Stored and returned by reference and null until set, so check for null before iterating;
     * changes made to the returned list alter the order's own list.
     */
    private List<UserOrderProduct> mallOrderProductList;//订单商品列表


    public int getOrderUseCouponId() {
        return orderUseCouponId;
    }

    public void setOrderUseCouponId(int orderUseCouponId) {
        this.orderUseCouponId = orderUseCouponId;
    }

    public float getProductActivityDiscountAmount() {
        return productActivityDiscountAmount;
    }

    public void setProductActivityDiscountAmount(float productActivityDiscountAmount) {
        this.productActivityDiscountAmount = productActivityDiscountAmount;
    }

    public float getShopCouponDiscountAmount() {
        return shopCouponDiscountAmount;
    }

    public void setShopCouponDiscountAmount(float shopCouponDiscountAmount) {
        this.shopCouponDiscountAmount = shopCouponDiscountAmount;
    }

    public float getOrderNewUserCouponDiscountAmount() {
        return orderNewUserCouponDiscountAmount;
    }

    public void setOrderNewUserCouponDiscountAmount(float orderNewUserCouponDiscountAmount) {
        this.orderNewUserCouponDiscountAmount = orderNewUserCouponDiscountAmount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public float getProductBuyingPrice() {
        return productBuyingPrice;
    }

    public void setProductBuyingPrice(float productBuyingPrice) {
        this.productBuyingPrice = productBuyingPrice;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public float getDiscountsAmount() {
        return discountsAmount;
    }

    public void setDiscountsAmount(float discountsAmount) {
        this.discountsAmount = discountsAmount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public float getPayMoneyAmount() {
        return payMoneyAmount;
    }

    public void setPayMoneyAmount(float payMoneyAmount) {
        this.payMoneyAmount = payMoneyAmount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public String getShopUserHeadImage() {
        return shopUserHeadImage;
    }

    public void setShopUserHeadImage(String shopUserHeadImage) {
        this.shopUserHeadImage = shopUserHeadImage;
    }

    public String getDeliveryNumber() {
        return deliveryNumber;
    }

    public void setDeliveryNumber(String deliveryNumber) {
        this.deliveryNumber = deliveryNumber;
    }

    public String getShopCouponInfo() {
        return shopCouponInfo;
    }

    public void setShopCouponInfo(String shopCouponInfo) {
        this.shopCouponInfo = shopCouponInfo;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getBuyerPhoneNumber() {
        return buyerPhoneNumber;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        this.buyerPhoneNumber = buyerPhoneNumber;
    }

    public int getShopUserId() {
        return shopUserId;
    }

    public void setShopUserId(int shopUserId) {
        this.shopUserId = shopUserId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getShopUserName() {
        return shopUserName;
    }

    public void setShopUserName(String shopUserName) {
        this.shopUserName = shopUserName;
    }

    public List<UserOrderProduct> getMallOrderProductList() {
        return mallOrderProductList;
    }

    public void setMallOrderProductList(List<UserOrderProduct> mallOrderProductList) {
        this.mallOrderProductList = mallOrderProductList;
    }

    /**
     * The string includes the buyer's name, phone number and address, so logging it records those
     * personal details; orderType, productBuyingPrice and the three discount breakdown amounts are
     * left out.
     */
    @Override
    public String toString() {
        return "UserOrder{" +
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
