/*
 * Read-only image record linking an image id and URL to a subscribe id; with no setters, values
 * arrive only through field-level writes.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class SubscribeImage implements Serializable{
    private int subscribeId;
    private int subscribeImageId;
    private String subscribeImageUrl;

    public int getSubscribeId () {
        return subscribeId;
    }

    public int getSubscribeImageId () {
        return subscribeImageId;
    }

    public String getSubscribeImageUrl () {
        return subscribeImageUrl;
    }
}
