/*
 * Read-only snapshot of a shop: its images, name, usable and collected counts, two int flags and
 * the contact details of a business manager. With getters only, its fields are filled by
 * reflection-based code and otherwise stay null or 0. The class does not tie the manager fields to
 * isBindBusinessManager; they are returned as stored whatever the flag holds.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MerchantsInfo implements Serializable {
	private String shopFacadeImageUrl;//店面形象图片地址
	private String shopProfileImageUrl;//店铺头像地址
	private String shopName;//店铺名称
	private int shopUsableCount;//店铺可用商品数量
	private int shopCollectCount;//被收藏的数量
	private int isMerchants;//是不是商家
	private int isBindBusinessManager;//是不是绑定了经营顾问
	private String businessManagerProfileImageUrl;//经营顾问头像地址
	private String businessManagerName;//经营顾问名称
	private String businessManagerPhone;//经营顾问联系电话

	public String getBusinessManagerName() {
		return businessManagerName;
	}

	public String getBusinessManagerPhone() {
		return businessManagerPhone;
	}

	public String getBusinessManagerProfileImageUrl() {
		return businessManagerProfileImageUrl;
	}

	public int getIsBindBusinessManager() {
		return isBindBusinessManager;
	}

	public int getIsMerchants() {
		return isMerchants;
	}

	public int getShopCollectCount() {
		return shopCollectCount;
	}

	public String getShopFacadeImageUrl() {
		return shopFacadeImageUrl;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopProfileImageUrl() {
		return shopProfileImageUrl;
	}

	public int getShopUsableCount() {
		return shopUsableCount;
	}
}
