/*
 * Holds a user's profile as sixteen String fields, each with a getter and setter, and has no
 * constructor, checks or toString. Its field names and types match UserDetailBean, so copying
 * between the two is a plain get and set per field with no conversion.
 */
package com.telvavio.yuyueba.bean.newbean;

public class NewUserDetailBean {
    /**
     * The id is text here, but CarResourceOrder holds userId as an int, so it has to be parsed
     * when moving the id across.
     */
    private String userId;
    private String userHeadimg;
    private String userName;
    private String userPassword;
    private String userPhonenum;
    private String userWx;
    private String userWb;
    private String userQq;
    private String userCode;
    private String userCompanyid;
    private String userIdcardnum;//身份证号码
    private String userIdcardimgfrontal; //身份证正面照
    private String userIdcardimgback ;//身份证反面照
    private String userCompressimg;//人证和身份证证合照片
    /**
     * Nothing here keeps userAvailableDays at or below this value. Because both are Strings,
     * comparing them as text gives wrong orders: "10".compareTo("9") is negative, so they must be
     * parsed before they are compared.
     */
    private String userMaxPublishNum;//最大预约点数
    /**
     * Integer.parseInt turns this into a number, but a null value throws NumberFormatException, so
     * check it before converting.
     */
    private String userAvailableDays; //用户现存可用点数

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public void setUserHeadimg(String userHeadimg) {
        this.userHeadimg = userHeadimg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPhonenum() {
        return userPhonenum;
    }

    public void setUserPhonenum(String userPhonenum) {
        this.userPhonenum = userPhonenum;
    }

    public String getUserWx() {
        return userWx;
    }

    public void setUserWx(String userWx) {
        this.userWx = userWx;
    }

    public String getUserWb() {
        return userWb;
    }

    public void setUserWb(String userWb) {
        this.userWb = userWb;
    }

    public String getUserQq() {
        return userQq;
    }

    public void setUserQq(String userQq) {
        this.userQq = userQq;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCompanyid() {
        return userCompanyid;
    }

    public void setUserCompanyid(String userCompanyid) {
        this.userCompanyid = userCompanyid;
    }

    public String getUserIdcardnum() {
        return userIdcardnum;
    }

    public void setUserIdcardnum(String userIdcardnum) {
        this.userIdcardnum = userIdcardnum;
    }

    public String getUserIdcardimgfrontal() {
        return userIdcardimgfrontal;
    }

    public void setUserIdcardimgfrontal(String userIdcardimgfrontal) {
        this.userIdcardimgfrontal = userIdcardimgfrontal;
    }

    public String getUserIdcardimgback() {
        return userIdcardimgback;
    }

    public void setUserIdcardimgback(String userIdcardimgback) {
        this.userIdcardimgback = userIdcardimgback;
    }

    public String getUserCompressimg() {
        return userCompressimg;
    }

    public void setUserCompressimg(String userCompressimg) {
        this.userCompressimg = userCompressimg;
    }

    public String getUserMaxPublishNum() {
        return userMaxPublishNum;
    }

    public void setUserMaxPublishNum(String userMaxPublishNum) {
        this.userMaxPublishNum = userMaxPublishNum;
    }

    public String getUserAvailableDays() {
        return userAvailableDays;
    }

    public void setUserAvailableDays(String userAvailableDays) {
        this.userAvailableDays = userAvailableDays;
    }
}
