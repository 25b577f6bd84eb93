/*
 * A read-only record of one message: content, image address, display send time, a related user
 * name, a change amount and type, and an award flag. All values are int or String. Only getters
 * exist, so values stay at their defaults unless fields are written directly, for example by Java
 * deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    private int changeAmount;
    private int changeType;
    private String messageContent;
    private int messageId;
    private String messageImageUrl;
    private String messageShowSendTime;
    private String relevanceUserName;
    private int whetherAward;

    public int getChangeAmount() {
        return changeAmount;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getMessageContent() {
        return messageContent;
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

    public String getRelevanceUserName() {
        return relevanceUserName;
    }

    public int getWhetherAward() {
        return whetherAward;
    }
}
