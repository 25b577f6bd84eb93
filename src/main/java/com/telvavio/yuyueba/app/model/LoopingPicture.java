/*
 * Holds one picture entry: id, status and type codes, image address, title, a link, three share
 * fields, and a background image and colour. Every field has a getter, and all but the two
 * background fields have a setter. Those two can only be filled by reflection-based code such as a
 * deserializer, and otherwise stay null. It implements Serializable, and all its fields are ints
 * or Strings, so an instance can be written out whole.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class LoopingPicture implements Serializable {
	private int pictureId;
	/**
	 * Status and type are plain int codes; the class stores whatever value it is given and checks
	 * no range.
	 */
	private int pictureStatus;
	private int pictureType;
	private String pictureUrl;
	private String pictureTitle;

	private String linkAddress;

	private String shareUrl;
	private String sharePictureUrl;
	private String sharePictureContent;

	private String backgroundImageUrl;
	private String backgroundColor;

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public String getBackgroundImageUrl() {
		return backgroundImageUrl;
	}

	public String getLinkAddress() {
		return linkAddress;
	}

	public int getPictureId() {
		return pictureId;
	}

	public int getPictureStatus() {
		return pictureStatus;
	}

	public String getPictureTitle() {
		return pictureTitle;
	}

	public int getPictureType() {
		return pictureType;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}


	public String getSharePictureContent() {
		return sharePictureContent;
	}

	public String getSharePictureUrl() {
		return sharePictureUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setLinkAddress(String linkAddress) {
		this.linkAddress = linkAddress;
	}

	public void setPictureId(int pictureId) {
		this.pictureId = pictureId;
	}

	public void setPictureStatus(int pictureStatus) {
		this.pictureStatus = pictureStatus;
	}

	public void setPictureTitle(String pictureTitle) {
		this.pictureTitle = pictureTitle;
	}

	public void setPictureType(int pictureType) {
		this.pictureType = pictureType;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}


	public void setSharePictureContent(String sharePictureContent) {
		this.sharePictureContent = sharePictureContent;
	}

	public void setSharePictureUrl(String sharePictureUrl) {
		this.sharePictureUrl = sharePictureUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
