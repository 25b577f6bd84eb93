/*
 * Holds one order record as a plain data bean. Its twenty-six fields cover order identity,
 * timestamps, buyer contact, payment and refund references, amounts, goods details and shop, and
 * each has a getter and setter that store and return the value with no checks or conversion. An
 * instance is either built empty and filled setter by setter, or built in one step with the
 * all-fields constructor. Timestamps are kept as strings, so any parsing or formatting happens in
 * the code that reads them.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization can write a whole instance
 * without extra code.
 */
public class MyBusinessOrder implements Serializable{
	private int buyOrdersId;
	private int orderType;
	private String placeCreateTime;
	private String payCreateTime;
	private String orderNote;
	private String buyerName;
	private String buyerPhoneNumber;
	/**
	 * payOrderNumber and paymentOrderNo are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	private String payOrderNumber;
	private String paymentOrderNo;
	private int payWayType;
	/**
	 * goodsNum is a String, so it is stored and returned as text, and any arithmetic on it needs
	 * parsing by the caller.
	 */
	private String goodsNum;
	/**
	 * The three double amounts are independent: nothing here derives payMoney from aggregateMoney
	 * and deductionMoney or checks that they agree, and each setter stores exactly the value
	 * given.
	 */
	private double aggregateMoney;
	private double payMoney;
	private double deductionMoney;
	private int deductionIntegral;
	private String goodsName;
	private double goodsMoney;
	private int goodsId;
	private String imageUrl;
	private String moneyRefundTradeNo;
	private String outRefundNo;
	private int differTime;
	private String shopName;
	private String cancelTime;
	private String marginRefundTime;
	private String userName;
	/**
	 * With this constructor ints start at 0, doubles at 0.0 and strings at null until the setters
	 * run, so a reader cannot tell an unset amount from a real zero.
	 */
	public MyBusinessOrder() {
		super();
	}
	/**
	 * Getters come first, in alphabetical order rather than field order, and each returns its
	 * field as is, including null for an unset string.
	 */
	public double getAggregateMoney() {
		return aggregateMoney;
	}
	public int getBuyOrdersId() {
		return buyOrdersId;
	}
	public String getBuyerName() {
		return buyerName;
	}
	public String getBuyerPhoneNumber() {
		return buyerPhoneNumber;
	}
	public String getCancelTime() {
		return cancelTime;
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
	public String getMarginRefundTime() {
		return marginRefundTime;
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
	public String getUserName() {
		return userName;
	}
	/**
	 * Setters likewise accept any value, including negative amounts, null strings and zero ids,
	 * without validation.
	 */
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
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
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
	public void setMarginRefundTime(String marginRefundTime) {
		this.marginRefundTime = marginRefundTime;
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
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Parameters follow the field declaration order exactly, from buyOrdersId to userName. Many
	 * neighbours share a type (placeCreateTime, payCreateTime, orderNote and buyerName are all
	 * String), so swapping two arguments still compiles and silently stores values in the wrong
	 * fields.
	 */
	public MyBusinessOrder(int buyOrdersId, int orderType,
			String placeCreateTime, String payCreateTime, String orderNote,
			String buyerName, String buyerPhoneNumber, String payOrderNumber,
			String paymentOrderNo, int payWayType, String goodsNum,
			double aggregateMoney, double payMoney, double deductionMoney,
			int deductionIntegral, String goodsName, double goodsMoney,
			int goodsId, String imageUrl, String moneyRefundTradeNo,
			String outRefundNo, int differTime, String shopName,
			String cancelTime, String marginRefundTime, String userName) {
		// The explicit super() call only runs Object's constructor and changes nothing here.
		super();
		this.buyOrdersId = buyOrdersId;
		this.orderType = orderType;
		this.placeCreateTime = placeCreateTime;
		this.payCreateTime = payCreateTime;
		this.orderNote = orderNote;
		this.buyerName = buyerName;
		this.buyerPhoneNumber = buyerPhoneNumber;
		this.payOrderNumber = payOrderNumber;
		this.paymentOrderNo = paymentOrderNo;
		this.payWayType = payWayType;
		this.goodsNum = goodsNum;
		this.aggregateMoney = aggregateMoney;
		this.payMoney = payMoney;
		this.deductionMoney = deductionMoney;
		this.deductionIntegral = deductionIntegral;
		this.goodsName = goodsName;
		this.goodsMoney = goodsMoney;
		this.goodsId = goodsId;
		this.imageUrl = imageUrl;
		this.moneyRefundTradeNo = moneyRefundTradeNo;
		this.outRefundNo = outRefundNo;
		this.differTime = differTime;
		this.shopName = shopName;
		this.cancelTime = cancelTime;
		this.marginRefundTime = marginRefundTime;
		this.userName = userName;
	}
	
	
}
