/*
 * Describes a camera peripheral by its id, name, device number, linked publish id, password and
 * owning user, plus a selection flag. Every field is mutable through its getter and setter with no
 * validation, and all identifiers are Strings.
 */
package com.telvavio.yuyueba.bean.newbean;

public class CameraUrlBean {
    private String webcamId; //外设的id,新增时为空,查询、修改及删除时不为空
    private String webcamName;//外设名称
    private String webcamDevicesn;//外设编号
    /**
     * Nothing in this class links this value to userId or webcamId, and the setter accepts null.
     */
    private String publishId;
    private String webcamPassword;//摄像头密码
    private String userId;//用户Id
    /**
     * Starts false for every new instance, and toString leaves it out, so two beans that differ
     * only in this flag print the same text.
     */
    private boolean is_check;

    /**
     * The getter is called isIs_check because the boolean field's own name already begins with
     * is_.
     */
    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

    public String getWebcamId() {
        return webcamId;
    }

    public void setWebcamId(String webcamId) {
        this.webcamId = webcamId;
    }

    public String getWebcamName() {
        return webcamName;
    }

    public void setWebcamName(String webcamName) {
        this.webcamName = webcamName;
    }

    public String getWebcamDevicesn() {
        return webcamDevicesn;
    }

    public void setWebcamDevicesn(String webcamDevicesn) {
        this.webcamDevicesn = webcamDevicesn;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getWebcamPassword() {
        return webcamPassword;
    }

    public void setWebcamPassword(String webcamPassword) {
        this.webcamPassword = webcamPassword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "CameraUrlBean{" +
                "webcamId='" + webcamId + '\'' +
                ", webcamName='" + webcamName + '\'' +
                ", webcamDevicesn='" + webcamDevicesn + '\'' +
                ", publishId='" + publishId + '\'' +
                ", webcamPassword='" + webcamPassword + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
