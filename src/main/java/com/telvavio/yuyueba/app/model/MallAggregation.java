/*
 * Groups a list of looping pictures, six separate Product lists and a list of activity banners
 * into one object. It has getters only, so the lists come from reflection-based filling. Any list
 * never filled is null rather than empty, so callers must check before iterating.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance works only if Product and the List objects it holds are
 * serializable too.
 */
public class MallAggregation implements Serializable {
	private List<LoopingPicture> loopingPictureList;
	private List<Product> specialProductList;
	private List<Product> specialPriceProductList;
	private List<Product> purchaseProductList;
	private List<Product> giftProductList;
	private List<Product> exchangeProductList;
	private List<Product> promoteProductList;

	private List<MallActivityBanner> activityBannerList;

	public List<MallActivityBanner> getActivityBannerList() {
		return activityBannerList;
	}

	public List<Product> getExchangeProductList() {
		return exchangeProductList;
	}

	public List<Product> getGiftProductList() {
		return giftProductList;
	}

	public List<LoopingPicture> getLoopingPictureList() {
		return loopingPictureList;
	}

	public List<Product> getPromoteProductList() {
		return promoteProductList;
	}

	public List<Product> getPurchaseProductList() {
		return purchaseProductList;
	}

	public List<Product> getSpecialPriceProductList() {
		return specialPriceProductList;
	}

	public List<Product> getSpecialProductList() {
		return specialProductList;
	}
}
