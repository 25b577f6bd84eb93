/*
 * Holds one video entry with its cover image URL, title, play duration and video URL, and is
 * Serializable so an instance can be written out or passed whole wherever Java serialization is
 * used.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class VideoAds implements Serializable {
    private String videoCoverUrl; // 封面图
    private String videoName; // 视频标题
    /**
     * Duration is a bare int with no unit fixed in this class, so confirm what unit the supplied
     * value uses before converting it to minutes or seconds.
     */
    private int videoPlayDuration; // 视频时长
    private String videoUrl; // 视频url

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public int getVideoPlayDuration() {
        return videoPlayDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPlayDuration(int videoPlayDuration) {
        this.videoPlayDuration = videoPlayDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
