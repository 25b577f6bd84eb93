/*
 * Serializable holder for one head-image string, readable through a getter only.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class PromoteUserInfo implements Serializable {

    private String userHeadImage;

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public PromoteUserInfo() {
    }

}
