/*
 * Serializable, read-only record of one user entry: id, name, head image, operation time as text,
 * and an integral count. Only getters exist, so the ints read 0 and the strings read null until
 * the fields are filled some other way.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * Function:  获取最新的奖励用户
 */
public class PublishSharePeople implements Serializable {

    /**
     * userId : 86
     * userName :
     * userHeadImage :
     * operateTime : 2017-07-29 09:33:44
     * userIntegralCount : 6
     */

    private int userId;
    private String userName;
    private String userHeadImage;
    private String operateTime;
    private int userIntegralCount;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public int getUserIntegralCount() {
        return userIntegralCount;
    }
}
