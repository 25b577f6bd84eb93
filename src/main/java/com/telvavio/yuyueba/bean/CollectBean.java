/*
 * Holds one collected listing, with its own collecting_id next to the publish_id of the listing
 * and that listing's display fields. Every value, including money, distance, counts and the camera
 * flag, is a String, so parsing is left to the caller. toString prints all nine fields for
 * logging.
 */
package com.telvavio.yuyueba.bean;

public class CollectBean {
    /**
     * Identifies this collected record itself, separate from the publish_id of the listing it
     * refers to.
     */
    private String collecting_id;
    private String publish_id;
    private String imageURL;
    private String publish_name;
    private String addTime;
    /**
     * Money is stored as text, exactly as it was received, with no numeric conversion here.
     */
    private String money;
    /**
     * The camera flag is a String, not a boolean, so callers compare its text.
     */
    private String haveWebCam;
    private String concernCount;
    private String distance;

    public String getCollecting_id() {
        return collecting_id;
    }

    public void setCollecting_id(String collecting_id) {
        this.collecting_id = collecting_id;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getPublish_name() {
        return publish_name;
    }

    public void setPublish_name(String publish_name) {
        this.publish_name = publish_name;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getHaveWebCam() {
        return haveWebCam;
    }

    public void setHaveWebCam(String haveWebCam) {
        this.haveWebCam = haveWebCam;
    }

    public String getConcernCount() {
        return concernCount;
    }

    public void setConcernCount(String concernCount) {
        this.concernCount = concernCount;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Every field is printed in single quotes, so a null field shows as 'null'.
        return "CollectBean{" +
                "collecting_id='" + collecting_id + '\'' +
                ", publish_id='" + publish_id + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", publish_name='" + publish_name + '\'' +
                ", addTime='" + addTime + '\'' +
                ", money='" + money + '\'' +
                ", haveWebCam='" + haveWebCam + '\'' +
                ", concernCount='" + concernCount + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
