/*
 * Read-only history entry for a video: video id, video user id, URL, cover image and add time as a
 * string. With only getters, values arrive solely through field-level writes such as Java
 * deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ThrowVideoHistory implements Serializable {

    private String addTime;
    private String videoCoverImageUrl;
    private int videoId;
    private String videoUrl;
    private int videoUserId;

    public String getAddTime() {
        return addTime;
    }

    public String getVideoCoverImageUrl() {
        return videoCoverImageUrl;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoUserId() {
        return videoUserId;
    }
}
