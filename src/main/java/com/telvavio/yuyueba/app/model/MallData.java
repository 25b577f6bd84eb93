/*
 * Mutable holder for a product list, a recommended product list and a looping picture list. Unlike
 * MallAggregation it does not implement Serializable. Each setter stores the given list reference
 * itself, so later changes to that list show through the getter.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MallData {
	private List<Product> productList;

	private List<Product> recommendProductList;

	private List<LoopingPicture> loopingPictureList;

	public List<LoopingPicture> getLoopingPictureList() {
		return loopingPictureList;
	}

	public List<Product> getProductList() {
		return productList;
	}

	public List<Product> getRecommendProductList() {
		return recommendProductList;
	}

	public void setLoopingPictureList(List<LoopingPicture> loopingPictureList) {
		this.loopingPictureList = loopingPictureList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	public void setRecommendProductList(List<Product> recommendProductList) {
		this.recommendProductList = recommendProductList;
	}
}
