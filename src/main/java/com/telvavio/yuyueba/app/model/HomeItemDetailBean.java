/*
 * Holds the detail view of one published item: the poster's nickname and head image, the publish
 * name and text, a list of image URLs, an address with string coordinates, counters and several
 * int flags. Values enter either through setters after the empty constructor or all at once
 * through the sixteen-argument constructor, and toString prints them all. No method checks,
 * converts or derives any value, so unset ints read 0 and unset strings and the image list read
 * null.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class HomeItemDetailBean {


    private String nickName;
    private String addTime;
    private String headImage;
    /**
     * isFollow, isNavigate and isCollect are int flags with no boolean helper; this class attaches
     * no meaning to their values.
     */
    private int isFollow;
    private int shareCount;
    private int readCount;
    private String publishName;
    private String publishDetails;
    /**
     * Null until set. The getter returns the stored list itself, so callers share it and can
     * change it.
     */
    private List<String> imageUrls;
    private String address;
    /**
     * Longitude and latitude are text, so numeric use needs parsing, for example with
     * Double.parseDouble, which throws on null or non-numeric input.
     */
    private String longitude;
    private String latitude;
    private int isNavigate;
    private int isCollect;
    /**
     * numberOfViews and readCount are separate counters; neither is computed from the other.
     */
    private int numberOfViews;
    private int thirdUrl;

    /**
     * Leaves every field at its default, 0 or null.
     */
    public HomeItemDetailBean() {
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public String getHeadImage() {
        return headImage;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsNavigate() {
        return isNavigate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNumberOfViews() {
        return numberOfViews;
    }

    public String getPublishDetails() {
        return publishDetails;
    }

    public String getPublishName() {
        return publishName;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getThirdUrl() {
        return thirdUrl;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsNavigate(int isNavigate) {
        this.isNavigate = isNavigate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumberOfViews(int numberOfViews) {
        this.numberOfViews = numberOfViews;
    }

    public void setPublishDetails(String publishDetails) {
        this.publishDetails = publishDetails;
    }

    public void setPublishName(String publishName) {
        this.publishName = publishName;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setThirdUrl(int thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    /**
     * Prints the fields in declaration order and quotes the strings. A bean with only nickName x
     * set starts HomeItemDetailBean{nickName='x', addTime='null', headImage='null', isFollow=0,
     * ...}.
     */
    @Override
    public String toString() {
        return "HomeItemDetailBean{" +
                "nickName='" + nickName + '\'' +
                ", addTime='" + addTime + '\'' +
                ", headImage='" + headImage + '\'' +
                ", isFollow=" + isFollow +
                ", shareCount=" + shareCount +
                ", readCount=" + readCount +
                ", publishName='" + publishName + '\'' +
                ", publishDetails='" + publishDetails + '\'' +
                ", imageUrls=" + imageUrls +
                ", address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", isNavigate=" + isNavigate +
                ", isCollect=" + isCollect +
                ", numberOfViews=" + numberOfViews +
                ", thirdUrl=" + thirdUrl +
                '}';
    }

    /**
     * Parameters follow field order, with longitude before latitude and shareCount before
     * readCount. Several neighbouring parameters share a type, so swapped arguments compile
     * without error; match positions with care.
     */
    public HomeItemDetailBean(String nickName, String addTime, String headImage, int isFollow, int shareCount, int readCount, String publishName, String publishDetails, List<String> imageUrls, String address, String longitude, String latitude, int isNavigate, int isCollect, int numberOfViews, int thirdUrl) {
        this.nickName = nickName;
        this.addTime = addTime;
        this.headImage = headImage;
        this.isFollow = isFollow;
        this.shareCount = shareCount;
        this.readCount = readCount;
        this.publishName = publishName;
        this.publishDetails = publishDetails;
        this.imageUrls = imageUrls;
        this.address = address;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isNavigate = isNavigate;
        this.isCollect = isCollect;
        this.numberOfViews = numberOfViews;
        this.thirdUrl = thirdUrl;
    }
}
