/*
 * Describes one order inside MallOrderLotsBean: user and shop user ids, a note, two coupon ids and
 * the list of MallOrderProductListEntity lines. Every field has a plain getter and setter with no
 * checks. An int field left unset reads as 0, and the class cannot tell that apart from an id of
 * 0.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MallOrdersListEntity {
	private int userId;
	private int shopUserId;
	private String orderNote;
	private int orderUseCouponId;
	private int orderNewUserCouponId;

	private List<MallOrderProductListEntity> mallOrderProductList;

	public int getOrderNewUserCouponId() {
		return orderNewUserCouponId;
	}

	public void setOrderNewUserCouponId(int orderNewUserCouponId) {
		this.orderNewUserCouponId = orderNewUserCouponId;
	}

	public List<MallOrderProductListEntity> getMallOrderProductList() {
		return mallOrderProductList;
	}

	public String getOrderNote() {
		return orderNote;
	}

	public int getOrderUseCouponId() {
		return orderUseCouponId;
	}

	public int getShopUserId() {
		return shopUserId;
	}

	public int getUserId() {
		return userId;
	}

	public void setMallOrderProductList(List<MallOrderProductListEntity> mallOrderProductList) {
		this.mallOrderProductList = mallOrderProductList;
	}

	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}

	public void setOrderUseCouponId(int orderUseCouponId) {
		this.orderUseCouponId = orderUseCouponId;
	}

	public void setShopUserId(int shopUserId) {
		this.shopUserId = shopUserId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		// orderNewUserCouponId is not printed. The product list expands through each element's
		// toString, so an order with one line prints
		// mallOrderProductList=[MallOrderProductListEntity{...}] followed by the coupon, shop
		// user, user ids and the quoted note.
		return "MallOrdersListEntity{" +
				"mallOrderProductList=" + mallOrderProductList +
				", orderUseCouponId=" + orderUseCouponId +
				", shopUserId=" + shopUserId +
				", userId=" + userId +
				", orderNote='" + orderNote + '\'' +
				'}';
	}
}
