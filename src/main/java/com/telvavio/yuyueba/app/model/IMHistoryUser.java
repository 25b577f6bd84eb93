/*
 * Exposes a user's head image and name through getters only. With no setters or constructor, both
 * stay null unless written reflectively.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class IMHistoryUser implements Serializable {

    private String userHeadimg;
    private String userName;

    public String getUserHeadimg() {
        return userHeadimg;
    }

    public String getUserName() {
        return userName;
    }
}
