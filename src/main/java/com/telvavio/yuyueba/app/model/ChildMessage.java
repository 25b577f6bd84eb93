/*
 * Exposes three int and seven string fields through getters only; no setter or constructor here
 * assigns them, so they keep Java defaults (0 or null) unless filled another way, such as Java
 * deserialization, which Serializable allows.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ChildMessage implements Serializable {
    private int messageClassifyId,inviteType, messageNotReadCount;
    private String messageClassifyIcon, messageClassifyName,
            messageClassifySmallIcon, messageShowSendTime,
            message, messageTitle,relevanceUserName;

    public int getInviteType() {
        return inviteType;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageClassifyIcon() {
        return messageClassifyIcon;
    }

    public int getMessageClassifyId() {
        return messageClassifyId;
    }

    public String getMessageClassifyName() {
        return messageClassifyName;
    }

    public String getMessageClassifySmallIcon() {
        return messageClassifySmallIcon;
    }

    /**
     * Returns the stored count as is; nothing here keeps it non-negative or ties it to any list.
     */
    public int getMessageNotReadCount() {
        return messageNotReadCount;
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
}
