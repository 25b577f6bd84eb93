/*
 * Read-only holder for one activity: id, title, banner and detail image addresses, background
 * colour and its MallActivityNavigation entries. With no setters or constructor, only
 * reflection-based code can fill its fields; otherwise they stay 0 or null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class MallActivityBanner implements Serializable {

	private int activityId;
	private String activityTitle;
	private String activityBannerImageUrl;
	private String activityDetailImageUrl;
	private String backgroundColor;

	private List<MallActivityNavigation> activityNavigationList;

	public String getActivityBannerImageUrl() {
		return activityBannerImageUrl;
	}

	public String getActivityDetailImageUrl() {
		return activityDetailImageUrl;
	}

	public int getActivityId() {
		return activityId;
	}

	public List<MallActivityNavigation> getActivityNavigationList() {
		return activityNavigationList;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}
}
