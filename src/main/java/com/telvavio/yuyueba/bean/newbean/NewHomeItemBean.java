/*
 * Holds one publish of a list, filled field by field from a JSON element. HomeFragment builds
 * these with Gson, so each field name must match its JSON key. Keys with no matching field are
 * ignored, and missing keys leave the field at 0 or null.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;

/**
 * One publish of the home feed, the drafts and the my-publish list.
 */
public class NewHomeItemBean implements Serializable {
    /**
     * Sent on as the publish_id extra when a home item is clicked.
     */
    private int publishId;
    private String publishName;
    private String imageUrl;
    private String addTime;
    /**
     * A whole number that HomeFragment forwards unchanged as a string extra, so 350 is sent as
     * "350".
     */
    private int distance;
    /**
     * These counts are stored as sent; no relation between them is enforced here.
     */
    private int appointmentCount;
    private int concernCount;
    private int haveWebCam;
    private int webCount;
    /**
     * score, latitude and longitude are Strings, so a numeric JSON value is kept as its text
     * rather than converted.
     */
    private String score;
    private String latitude;
    private String longitude;
    /**
     * positionType and status are raw int codes; this class gives them no meaning and does not
     * check them.
     */
    private int positionType;
    private int status;

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public String getPublishName() {
        return publishName;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public int getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public int getHaveWebCam() {
        return haveWebCam;
    }

    public void setHaveWebCam(int haveWebCam) {
        this.haveWebCam = haveWebCam;
    }

    public int getWebCount() {
        return webCount;
    }

    public void setWebCount(int webCount) {
        this.webCount = webCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
