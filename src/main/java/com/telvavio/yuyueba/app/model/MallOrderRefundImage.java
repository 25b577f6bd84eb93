package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * A photo attached to an after-sale request. Serializable because the after-sale beans that hold
 * it are passed whole between screens.
 */
public class MallOrderRefundImage implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
