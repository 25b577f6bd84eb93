/*
 * Carries one user's home-page data: concern, fan, mutual-fan and publish counts, a list of
 * publications and profile Strings, each read and written through getters and setters that pass
 * values through without checks.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class UserHomeData {

    private int concernCount;
    private int fansCount;
    private String imUserId;
    /**
     * isVip is an int with no meanings defined here; unset, it reads 0.
     */
    private int isVip;
    private int mutualFans;
    /**
     * publishCount is stored apart from publishList; nothing keeps it equal to publishList.size(),
     * so a count of 20 can sit beside a list of 10 items.
     */
    private int publishCount;
    /**
     * Null until setPublishList is called; the setter keeps the caller's list reference and
     * getPublishList returns that same reference.
     */
    private List<UserHomePublish> publishList;
    private String userHeadImg;
    private String  userName;
    private String userPhoneNumber;

    public int getConcernCount() {
        return concernCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getImUserId() {
        return imUserId;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getMutualFans() {
        return mutualFans;
    }

    public int getPublishCount() {
        return publishCount;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<UserHomePublish> getPublishList() {
        return publishList;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setConcernCount(int concernCount) {
        this.concernCount = concernCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMutualFans(int mutualFans) {
        this.mutualFans = mutualFans;
    }

    public void setPublishCount(int publishCount) {
        this.publishCount = publishCount;
    }

    /**
     * Does not copy or check the list, and does not update publishCount.
     */
    public void setPublishList(List<UserHomePublish> publishList) {
        this.publishList = publishList;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }
}
