/*
 * Holds one message record: its id, text, icon, image and content links, the related user's name,
 * and an event type, point amount, read flag and award flag. Only getters exist, so nothing here
 * assigns the fields; an instance built with new keeps 0 and null everywhere, and values arrive
 * only through a path that writes fields directly, such as Java deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * 点选消息
 */
public class DianXuanInfo implements Serializable {
    /**
     * 消息主键
     */
    private int messageId;
    /**
     * 消息内容
     */
    private String messageContent;
    /**
     * 消息图标URL
     */
    private String messageIconUrl;
    /**
     * 消息图片URL
     */
    private String messageImageUrl;
    /**
     * 消息内容URL
     */
    private String messageContentUrl;
    /**
     * 相关联的用户名称
     */
    private String relevanceUserName;
    /**
     * 点选类型: 1、点赞2、转发3、评论
     */
    private int changeType;
    /**
     * 点选积分数目
     */
    private int changeAmount;
    /**
     * 消息发送时间的毫秒数
     */
    private String messageShowSendTime;
    /**
     * 是否已读: 0、否1、是
     */
    private int haveRead;
    /**
     * 获奖标识：0、未中奖1、中小奖2、中大奖
     */
    private int whetherAward;

    public int getChangeAmount() {
        return changeAmount;
    }

    public int getChangeType() {
        return changeType;
    }

    public int getHaveRead() {
        return haveRead;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageContentUrl() {
        return messageContentUrl;
    }

    public String getMessageIconUrl() {
        return messageIconUrl;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    /**
     * The send time is text, not a number, so it must be parsed, for example with Long.parseLong,
     * before any time arithmetic; that call throws on null or non-digit text.
     */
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
