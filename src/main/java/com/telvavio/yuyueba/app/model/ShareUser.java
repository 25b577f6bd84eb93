/*
 * A Serializable holder of one user's head-image address, exposed by a single getter.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShareUser implements Serializable {

    private String userHeadImage;

    public String getUserHeadImage() {
        return userHeadImage;
    }
}
