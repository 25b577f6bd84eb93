/*
 * Holds one follow message: its id, the related user's id, name and picture, two int follow flags
 * and the send time as text, each with a plain getter and setter.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class FollowInfo implements Serializable {


    private int messageId;
    private int relevanceUserId;
    private String relevanceUserName;
    private String relevanceUserPic;
    /**
     * isConcern and isBeConcern are set separately and nothing links them, so any pair of values
     * can be stored; the class gives the ints no meaning.
     */
    private int isConcern;
    private int isBeConcern;
    /**
     * Send time kept as a string; convert it before comparing or doing arithmetic on it.
     */
    private String messageShowSendTime;

    public int getIsBeConcern() {
        return isBeConcern;
    }

    public int getIsConcern() {
        return isConcern;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageShowSendTime() {
        return messageShowSendTime;
    }

    public int getRelevanceUserId() {
        return relevanceUserId;
    }

    public String getRelevanceUserName() {
        return relevanceUserName;
    }

    public String getRelevanceUserPic() {
        return relevanceUserPic;
    }

    public void setIsBeConcern(int isBeConcern) {
        this.isBeConcern = isBeConcern;
    }

    public void setIsConcern(int isConcern) {
        this.isConcern = isConcern;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMessageShowSendTime(String messageShowSendTime) {
        this.messageShowSendTime = messageShowSendTime;
    }

    public void setRelevanceUserId(int relevanceUserId) {
        this.relevanceUserId = relevanceUserId;
    }

    public void setRelevanceUserName(String relevanceUserName) {
        this.relevanceUserName = relevanceUserName;
    }

    public void setRelevanceUserPic(String relevanceUserPic) {
        this.relevanceUserPic = relevanceUserPic;
    }
}
