/*
 * Holds one user's profile and contact fields: head image, name, password, phone, several social
 * account fields, code, company id, ID card number and the front and back ID card images, plus
 * user_id. All thirteen fields are Strings, exposed through plain getters and setters. There is no
 * validation, toString or equality logic, so two beans with the same values are still different
 * objects.
 */
package com.telvavio.yuyueba.bean;

public class ContactCodeBean {
    private String user_headImg;
    private String user_name;
    /**
     * The password is kept as an ordinary String field and is returned as-is by its getter.
     */
    private String user_password;
    private String user_phoneNum;
    private String user_wx;
    private String user_wb;
    private String user_qq;
    /**
     * user_code is a separate field from user_id; this class gives neither field any format.
     */
    private String user_code;
    private String user_companyid;
    /**
     * The ID card number and the two ID card image fields below are stored as plain Strings with
     * no format checks.
     */
    private String user_IDCardNum;
    private String user_IDcardImgFrontal;
    private String user_IDcardImgBack;
    /**
     * user_id is set only through its setter, like every other field in this class.
     */
    private String user_id;

    public String getUser_headImg() {
        return user_headImg;
    }

    public void setUser_headImg(String user_headImg) {
        this.user_headImg = user_headImg;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_phoneNum() {
        return user_phoneNum;
    }

    public void setUser_phoneNum(String user_phoneNum) {
        this.user_phoneNum = user_phoneNum;
    }

    public String getUser_wx() {
        return user_wx;
    }

    public void setUser_wx(String user_wx) {
        this.user_wx = user_wx;
    }

    public String getUser_wb() {
        return user_wb;
    }

    public void setUser_wb(String user_wb) {
        this.user_wb = user_wb;
    }

    public String getUser_qq() {
        return user_qq;
    }

    public void setUser_qq(String user_qq) {
        this.user_qq = user_qq;
    }

    public String getUser_code() {
        return user_code;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    public String getUser_companyid() {
        return user_companyid;
    }

    public void setUser_companyid(String user_companyid) {
        this.user_companyid = user_companyid;
    }

    public String getUser_IDCardNum() {
        return user_IDCardNum;
    }

    public void setUser_IDCardNum(String user_IDCardNum) {
        this.user_IDCardNum = user_IDCardNum;
    }

    public String getUser_IDcardImgFrontal() {
        return user_IDcardImgFrontal;
    }

    public void setUser_IDcardImgFrontal(String user_IDcardImgFrontal) {
        this.user_IDcardImgFrontal = user_IDcardImgFrontal;
    }

    public String getUser_IDcardImgBack() {
        return user_IDcardImgBack;
    }

    public void setUser_IDcardImgBack(String user_IDcardImgBack) {
        this.user_IDcardImgBack = user_IDcardImgBack;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
