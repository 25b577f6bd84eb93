/*
 * Holds an icon entry as an id, an int iconUrl and a title, set by its only constructor and
 * changeable afterwards through setters.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MallIcon implements Serializable {

	public MallIcon(int id, int iconUrl, String iconTitle) {
		this.id = id;
		this.iconUrl = iconUrl;
		this.iconTitle = iconTitle;
	}

	private int id;
	private int iconUrl;
	private String iconTitle;

	public String getIconTitle() {
		return iconTitle;
	}

	public int getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}

	public void setIconTitle(String iconTitle) {
		this.iconTitle = iconTitle;
	}

	public void setIconUrl(int iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// iconUrl is printed inside quotes, so new MallIcon(1, 5, "a") gives MallIcon{id=1,
		// iconUrl='5', iconTitle='a'}, and a null title prints as 'null'.
		return "MallIcon{" +
				"id=" + id +
				", iconUrl='" + iconUrl + '\'' +
				", iconTitle='" + iconTitle + '\'' +
				'}';
	}
}
