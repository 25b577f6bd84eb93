/*
 * Mutable value holder for one promotional activity: an id, a name, a type code, image and web
 * addresses, a share image and share address, and a detail text. It can be filled field by field
 * through the setters after the no-argument constructor, or all at once through the eight-argument
 * constructor. No method checks or transforms a value, so nulls and zeros pass through exactly as
 * given.
 */
package com.telvavio.yuyueba.app.model;

public class AdBean {

    private int activityId;
    private String activityName;
    private String activityImageUrl;
    private int activityType;
    private String activityWebUrl;
    private String shareImageUrl;
    private String activityDetail;
    private String shareUrl;

    public String getActivityDetail() {
        return activityDetail;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityImageUrl() {
        return activityImageUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getActivityWebUrl() {
        return activityWebUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setActivityImageUrl(String activityImageUrl) {
        this.activityImageUrl = activityImageUrl;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActivityWebUrl(String activityWebUrl) {
        this.activityWebUrl = activityWebUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        // Builds a debug string in field-declaration order; String fields are wrapped in single
        // quotes and print as null when unset, while the two int fields print bare, e.g.
        // activityId=0 for a fresh instance.
        return "AdBean{" +
                "activityId=" + activityId +
                ", activityName='" + activityName + '\'' +
                ", activityImageUrl='" + activityImageUrl + '\'' +
                ", activityType=" + activityType +
                ", activityWebUrl='" + activityWebUrl + '\'' +
                ", shareImageUrl='" + shareImageUrl + '\'' +
                ", activityDetail='" + activityDetail + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }

    /**
     * Leaves every int at 0 and every String at null until setters run.
     */
    public AdBean() {
    }

    /**
     * Parameter order matches field declaration order, with the two ints in first and fourth
     * place; swapping two String arguments still compiles, so callers must keep this order.
     */
    public AdBean(int activityId, String activityName, String activityImageUrl, int activityType, String activityWebUrl, String shareImageUrl, String activityDetail, String shareUrl) {
        this.activityId = activityId;
        this.activityName = activityName;
        this.activityImageUrl = activityImageUrl;
        this.activityType = activityType;
        this.activityWebUrl = activityWebUrl;
        this.shareImageUrl = shareImageUrl;
        this.activityDetail = activityDetail;
        this.shareUrl = shareUrl;
    }
}
