/*
 * A mutable record of one user action: the time kept as a string, the user's head-image address
 * and the user's name. It has no constructor logic and does not implement Serializable.
 */
package com.telvavio.yuyueba.app.model;

public class ShareAndDianXuan {

    private String operateTime;
    private String userHeadImage;
    private String userName;

    public String getOperateTime() {
        return operateTime;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
