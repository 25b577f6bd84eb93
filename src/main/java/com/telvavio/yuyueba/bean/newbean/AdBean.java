/*
 * Describes one advertised activity by its id, name, image address, type flag and web address. It
 * can be filled in one step through the five-argument constructor, or built empty and then filled
 * field by field through the setters, none of which validate.
 */
package com.telvavio.yuyueba.bean.newbean;

public class AdBean {
    private int activityId;
    private String activityName;
    private String activityImageUrl;
    /**
     * Nothing here ties activityWebUrl to this flag, so a type 0 ad may still carry a URL and a
     * type 1 ad may have none; values other than 0 and 1 are not rejected either.
     */
    private int activityType; // 0：无跳转页面，1：活动链接
    private String activityWebUrl;

    /**
     * Leaves activityId and activityType at 0 and every String at null, so an ad built this way
     * reads as type 0 until setActivityType is called.
     */
    public AdBean() {
    }

    public AdBean(int activityId, String activityName, String activityImageUrl, int activityType, String activityWebUrl) {
        this.activityId = activityId;
        this.activityName = activityName;
        this.activityImageUrl = activityImageUrl;
        this.activityType = activityType;
        this.activityWebUrl = activityWebUrl;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityWebUrl() {
        return activityWebUrl;
    }

    public void setActivityWebUrl(String activityWebUrl) {
        this.activityWebUrl = activityWebUrl;
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "activityId=" + activityId +
                ", activityName='" + activityName + '\'' +
                ", activityImageUrl='" + activityImageUrl + '\'' +
                ", activityType=" + activityType +
                ", activityWebUrl='" + activityWebUrl + '\'' +
                '}';
    }
}
