/*
 * Describes one invite message: its id, title, content, content link, image and display send time,
 * plus an invite type, an amount, an award flag and the related user's name and picture. Only
 * getters exist, with no setters or constructor, so within this class nothing assigns the fields
 * and they read 0 or null unless written reflectively. The send time is kept as display text and
 * never parsed.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class InviteInfo implements Serializable {

    private int inviteType;
    private int changeAmount;
    private int isReceiveAward;
    private String messageContent;
    private String messageContentUrl;
    private int messageId;
    private String messageImageUrl;
    private String messageShowSendTime;
    private String messageTitle;
    private String relevanceUserName;
    private String relevanceUserPic;

    public int getInviteType() {
        return inviteType;
    }

    public int getChangeAmount() {
        return changeAmount;
    }

    public int getIsReceiveAward() {
        return isReceiveAward;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageContentUrl() {
        return messageContentUrl;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public String getMessageShowSendTime() {
        return messageShowSendTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getRelevanceUserName() {
        return relevanceUserName;
    }

    public String getRelevanceUserPic() {
        return relevanceUserPic;
    }
}
