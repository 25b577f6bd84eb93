/*
 * Records one purchase order as a Serializable mutable bean. It holds buyer contact details, the
 * goods' id, name, quantity and picture, the shop, several money amounts, points used, order and
 * payment type codes, order and refund numbers, and creation and payment times. Getters and
 * setters copy values in and out directly. No amount is computed from the others, and the type
 * codes are plain ints with no validation.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MyUserOrder implements Serializable{
    private int buyOrdersId;
    private String buyerName;//购买者姓名
    private String buyerPhoneNumber;//购买者电话号码
    /**
     * Points used and cash deducted are stored separately; the class does not convert points to
     * cash or check that the two agree.
     */
    private int deductionIntegral;//消耗积分
    private double deductionMoney;//抵扣现金
    /**
     * differTime has no unit defined here and is not derived from placeCreateTime or
     * payCreateTime.
     */
    private int differTime;
    private int goodsId;
    /**
     * goodsMoney, payMoney, deductionMoney and aggregateMoney are independent doubles. For
     * example, a goodsMoney of 50.0 with a deductionMoney of 5.0 does not make payMoney 45.0
     * unless the caller sets it so, and doubles also make cent amounts inexact.
     */
    private double goodsMoney;//购买价格
    private String goodsName;//商品名称
    /**
     * The quantity is text, so arithmetic on it needs parsing and handling of null or non-numeric
     * values.
     */
    private String goodsNum;//商品数量
    private String imageUrl;//商品图片
    /**
     * moneyRefundTradeNo, outRefundNo, paymentOrderNo and payOrderNumber are four separate
     * strings; the class neither links nor validates them, and each is null until set.
     */
    private String moneyRefundTradeNo;
    private String orderNote;//订单标识
    /**
     * Accepts any int; an unset orderType reads as 0, which is not one of the listed types.
     */
    private int orderType;//订单类型:1=余额订单，2=支付宝或微信支付订单,3=集合支付订单
    private String outRefundNo;
    private String payCreateTime;//购买时间
    private double payMoney;//实际支付.扫码无优惠后的金额
    private String payOrderNumber;//平台订单号
    private int payWayType;//支付方式
    private String paymentOrderNo;
    private String placeCreateTime;//生成时间
    private String shopName;//商家名称

    /**
     * The getter comes before its field's declaration; Java resolves fields across the whole
     * class, so this order has no effect.
     */
    public double getAggregateMoney() {
        return aggregateMoney;
    }

    private double aggregateMoney;//总金额


    public int getBuyOrdersId() {
        return buyOrdersId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerPhoneNumber() {
        return buyerPhoneNumber;
    }

    public int getDeductionIntegral() {
        return deductionIntegral;
    }

    public double getDeductionMoney() {
        return deductionMoney;
    }

    public int getDifferTime() {
        return differTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public double getGoodsMoney() {
        return goodsMoney;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMoneyRefundTradeNo() {
        return moneyRefundTradeNo;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public String getPayCreateTime() {
        return payCreateTime;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public int getPayWayType() {
        return payWayType;
    }

    public String getPaymentOrderNo() {
        return paymentOrderNo;
    }

    public String getPlaceCreateTime() {
        return placeCreateTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setAggregateMoney(double aggregateMoney) {
        this.aggregateMoney = aggregateMoney;
    }

    public void setBuyOrdersId(int buyOrdersId) {
        this.buyOrdersId = buyOrdersId;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerPhoneNumber(String buyerPhoneNumber) {
        this.buyerPhoneNumber = buyerPhoneNumber;
    }

    public void setDeductionIntegral(int deductionIntegral) {
        this.deductionIntegral = deductionIntegral;
    }

    public void setDeductionMoney(double deductionMoney) {
        this.deductionMoney = deductionMoney;
    }

    public void setDifferTime(int differTime) {
        this.differTime = differTime;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsMoney(double goodsMoney) {
        this.goodsMoney = goodsMoney;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNum(String goodsNum) {
        this.goodsNum = goodsNum;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMoneyRefundTradeNo(String moneyRefundTradeNo) {
        this.moneyRefundTradeNo = moneyRefundTradeNo;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOutRefundNo(String outRefundNo) {
        this.outRefundNo = outRefundNo;
    }

    public void setPayCreateTime(String payCreateTime) {
        this.payCreateTime = payCreateTime;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public void setPayWayType(int payWayType) {
        this.payWayType = payWayType;
    }

    public void setPaymentOrderNo(String paymentOrderNo) {
        this.paymentOrderNo = paymentOrderNo;
    }

    public void setPlaceCreateTime(String placeCreateTime) {
        this.placeCreateTime = placeCreateTime;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
