/*
 * Read-only pair of a navigation id and name, with no setters, kept in the navigation list of
 * MallActivityBanner.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class MallActivityNavigation implements Serializable{
	private int navigationId;

	public int getNavigationId() {
		return navigationId;
	}

	public String getNavigationName() {
		return navigationName;
	}

	private String navigationName;
}
