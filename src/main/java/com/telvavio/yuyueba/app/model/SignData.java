/*
 * Carries the state of a user's daily sign-in screen: rewards that each need a number of sign-in
 * days, the dates already signed, today's status, the make-up card count, and one video with its
 * URL, cover, name, type and play duration. All fields are plain getter and setter state without
 * checks. Unlike most model classes here, it does not implement Serializable, so it cannot be
 * passed where a Serializable is required.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class SignData {
    private List<SignReward> signRewardList;
    private int userLookVideoStatus; // 用户观看视频签到状态
    private int userRetroactiveCardCount; // 用户补签卡数量
    /**
     * Dates are plain strings; no format is parsed or enforced here, so comparing them to a
     * calendar needs a format agreed between caller and source.
     */
    private List<String> userSignInDateList; // 用户签到时间集合
    /**
     * The day count is stored separately from the date list and is not derived from its size, so
     * the two may differ.
     */
    private int userSignInDays;
    private int userTodaySignStatus;
    private String videoCoverUrl;
    private int videoId;
    private String videoName;
    /**
     * Play duration is a bare int; its unit is not fixed by this class.
     */
    private int videoPlayDuration;
    private int videoType;
    private String videoUrl;

    public List<SignReward> getSignRewardList () {
        return signRewardList;
    }

    public int getUserLookVideoStatus () {
        return userLookVideoStatus;
    }

    public int getUserRetroactiveCardCount () {
        return userRetroactiveCardCount;
    }

    public List<String> getUserSignInDateList () {
        return userSignInDateList;
    }

    public int getUserSignInDays () {
        return userSignInDays;
    }

    public int getUserTodaySignStatus () {
        return userTodaySignStatus;
    }

    public String getVideoCoverUrl () {
        return videoCoverUrl;
    }

    public int getVideoId () {
        return videoId;
    }

    public String getVideoName () {
        return videoName;
    }

    public int getVideoPlayDuration () {
        return videoPlayDuration;
    }

    public int getVideoType () {
        return videoType;
    }

    public String getVideoUrl () {
        return videoUrl;
    }

    public void setSignRewardList (List<SignReward> signRewardList) {
        this.signRewardList = signRewardList;
    }

    public void setUserLookVideoStatus (int userLookVideoStatus) {
        this.userLookVideoStatus = userLookVideoStatus;
    }

    public void setUserRetroactiveCardCount (int userRetroactiveCardCount) {
        this.userRetroactiveCardCount = userRetroactiveCardCount;
    }

    public void setUserSignInDateList (List<String> userSignInDateList) {
        this.userSignInDateList = userSignInDateList;
    }

    public void setUserSignInDays (int userSignInDays) {
        this.userSignInDays = userSignInDays;
    }

    public void setUserTodaySignStatus (int userTodaySignStatus) {
        this.userTodaySignStatus = userTodaySignStatus;
    }

    public void setVideoCoverUrl (String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoId (int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName (String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPlayDuration (int videoPlayDuration) {
        this.videoPlayDuration = videoPlayDuration;
    }

    public void setVideoType (int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl (String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
