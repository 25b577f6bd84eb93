/*
 * Top of a nested order structure: buyer address, phone and name, plus a list of
 * MallOrdersListEntity, each holding MallOrderProductListEntity lines. Fields are set and read
 * through plain setters and getters with no checks, so a null or empty list is kept as given.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class MallOrderLotsBean {

	private String buyerAddress;
	private String buyerPhoneNumber;
	private String buyerName;

	private List<MallOrdersListEntity> mallOrdersList;

	public String getBuyerAddress() {
		return buyerAddress;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getBuyerPhoneNumber() {
		return buyerPhoneNumber;
	}

	public List<MallOrdersListEntity> getMallOrdersList() {
		return mallOrdersList;
	}

	public void setBuyerAddress(String buyerAddress) {
		this.buyerAddress = buyerAddress;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public void setBuyerPhoneNumber(String buyerPhoneNumber) {
		this.buyerPhoneNumber = buyerPhoneNumber;
	}

	public void setMallOrdersList(List<MallOrdersListEntity> mallOrdersList) {
		this.mallOrdersList = mallOrdersList;
	}

	@Override
	public String toString() {
		// Field order here differs from declaration order; the orders list prints through each
		// element's own toString, so the whole nested structure appears in one string, and a null
		// list prints as null.
		return "MallOrderLotsBean{" +
				"buyerAddress='" + buyerAddress + '\'' +
				", mallOrdersList=" + mallOrdersList +
				", buyerPhoneNumber='" + buyerPhoneNumber + '\'' +
				", buyerName='" + buyerName + '\'' +
				'}';
	}
}
