/*
 * Holds one listing item: its publish_id, image URL, name, add time, money, camera flag, concern
 * count, distance and classify_id, all as Strings. It has getters, setters and a toString for
 * logging, and no other logic. Its fields match CollectBean's, except that it has classify_id
 * where CollectBean has collecting_id.
 */
package com.telvavio.yuyueba.bean;

public class HomeItemBean {

    private String publish_id;
   private String imageURL;
    private String publish_name;
     private String addTime;
   private String money;
    private String haveWebCam;
    private String concernCount;
    private String distance;
   /**
    * classify_id is the only field here that CollectBean does not have.
    */
   private String classify_id;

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

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    /**
     * Prints all nine fields in declaration order, each in single quotes.
     */
    @Override
    public String toString() {
        return "HomeItemBean{" +
                "publish_id='" + publish_id + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", publish_name='" + publish_name + '\'' +
                ", addTime='" + addTime + '\'' +
                ", money='" + money + '\'' +
                ", haveWebCam='" + haveWebCam + '\'' +
                ", concernCount='" + concernCount + '\'' +
                ", distance='" + distance + '\'' +
                ", classify_id='" + classify_id + '\'' +
                '}';
    }

}
