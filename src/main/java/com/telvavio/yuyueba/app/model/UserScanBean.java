/*
 * Holds a user's phone number, invite code, head image and name, filled either field by field
 * after the empty constructor or all at once through the four-argument one.
 */
package com.telvavio.yuyueba.app.model;

public class UserScanBean {
    private String userPhonenum;
    private String inviteCode;
    private String userHeadimg;
    private String userName;

    /**
     * Leaves every field null until its setter is called.
     */
    public UserScanBean() {
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    @Override
    public String toString() {
        return "UserScanBean{" +
                "userPhonenum='" + userPhonenum + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", userHeadimg='" + userHeadimg + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }

    /**
     * All four parameters are Strings, so the compiler cannot catch a swapped pair; pass them in
     * the order phone, invite code, head image, name.
     */
    public UserScanBean(String userPhonenum, String inviteCode, String userHeadimg, String userName) {

        this.userPhonenum = userPhonenum;
        this.inviteCode = inviteCode;
        this.userHeadimg = userHeadimg;
        this.userName = userName;
    }
}
