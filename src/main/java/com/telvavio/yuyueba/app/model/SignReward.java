/*
 * One sign-in reward: id, name, type, receive status, and signNeedDays, the number of sign-in days
 * it requires. Its only link to SignData is being listed there. Checking whether a user has enough
 * days is left to callers, for example comparing userSignInDays 5 against signNeedDays 7.
 */
package com.telvavio.yuyueba.app.model;

public class SignReward {

    private int rewardId;
    private String rewardName;
    private int rewardReceiveStatus;
    private int rewardType;
    private int signNeedDays;

    public int getRewardId () {
        return rewardId;
    }

    public String getRewardName () {
        return rewardName;
    }

    public int getRewardReceiveStatus () {
        return rewardReceiveStatus;
    }

    public int getRewardType () {
        return rewardType;
    }

    public int getSignNeedDays () {
        return signNeedDays;
    }

    public void setRewardId (int rewardId) {
        this.rewardId = rewardId;
    }

    public void setRewardName (String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardReceiveStatus (int rewardReceiveStatus) {
        this.rewardReceiveStatus = rewardReceiveStatus;
    }

    public void setRewardType (int rewardType) {
        this.rewardType = rewardType;
    }

    public void setSignNeedDays (int signNeedDays) {
        this.signNeedDays = signNeedDays;
    }
}
