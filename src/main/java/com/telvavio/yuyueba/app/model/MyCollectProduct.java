/*
 * Holds one product's listing data as a plain bean: id, name, unit, image, three prices,
 * inventory, buyer count and a status code. Setters store values and getters return them
 * unchanged. No constructor is declared, so the implicit no-argument one leaves numbers at 0 and
 * strings null until the setters run.
 */
package com.telvavio.yuyueba.app.model;

public class MyCollectProduct {
	private int buyersNumber;
	private String imageUrl;
	/**
	 * The three prices are floats, so values such as 0.1 are held only approximately. Nothing here
	 * relates cost, current and original price to each other.
	 */
	private float productCostPrice;
	private float productCurrentPrice;
	/**
	 * productId is a long, unlike the int ids in the neighbouring models, so it needs a cast to
	 * fit an int-typed id.
	 */
	private long productId;
	private int productInventory;
	private String productName;
	private float productOriginalPrice;
	private int productStatus;
	private String productUnit;
	public int getBuyersNumber() {
		return buyersNumber;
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
	public void setBuyersNumber(int buyersNumber) {
		this.buyersNumber = buyersNumber;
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
	
	
}
