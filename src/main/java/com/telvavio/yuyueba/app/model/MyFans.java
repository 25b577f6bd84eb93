/*
 * Holds one follower entry: the user's id, head image, name and three int flags. Every field
 * starts at 0 or null, and the setters fill them in.
 */
package com.telvavio.yuyueba.app.model;

public class MyFans {
    /**
     * concernUserId : 92
     * mutualFans : 0
     */

    private int concernUserId;
    private String userHeadImg;
    private String userName;
    private int mutualFans;
    private int isMerchants;
    private int isVip;

    public int getConcernUserId() {
        return concernUserId;
    }

    public int getIsMerchants() {
        return isMerchants;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getMutualFans() {
        return mutualFans;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setConcernUserId(int concernUserId) {
        this.concernUserId = concernUserId;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setMutualFans(int mutualFans) {
        this.mutualFans = mutualFans;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints concernUserId, userHeadImg, userName, mutualFans and isVip, quoting the strings.
     * isMerchants does not appear in the output.
     */
    @Override
    public String toString() {
        return "MyFans{" +
                "concernUserId=" + concernUserId +
                ", userHeadImg='" + userHeadImg + '\'' +
                ", userName='" + userName + '\'' +
                ", mutualFans=" + mutualFans +
                ", isVip=" + isVip +
                '}';
    }
}
