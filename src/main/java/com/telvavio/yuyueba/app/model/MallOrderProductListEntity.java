/*
 * Describes one product line of an order: product id, SKU id, a count and a list of
 * OrderGiftProduct entries, all set and read without checks; MallOrdersListEntity holds a list of
 * these.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MallOrderProductListEntity {

	private int productId;
	private int productSkuId;

	public int getProductId() {
		return productId;
	}

	public int getProductSkuId() {
		return productSkuId;
	}

	public List<OrderGiftProduct> getMallOrderGiftProductList() {
		return mallOrderGiftProductList;
	}

	public void setMallOrderGiftProductList(List<OrderGiftProduct> mallOrderGiftProductList) {
		this.mallOrderGiftProductList = mallOrderGiftProductList;
	}

	private int productCount;
	private List<OrderGiftProduct> mallOrderGiftProductList;

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductSkuId(int productSkuId) {
		this.productSkuId = productSkuId;
	}

	@Override
	public String toString() {
		// The gift list is left out, so productSkuId=3, productId=7, productCount=2 prints
		// MallOrderProductListEntity{productSkuId=3, productId=7, productCount=2} whatever gifts
		// are attached.
		return "MallOrderProductListEntity{" +
				"productSkuId=" + productSkuId +
				", productId=" + productId +
				", productCount=" + productCount +
				'}';
	}
}
