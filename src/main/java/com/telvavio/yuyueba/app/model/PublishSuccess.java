/*
 * Serializable, read-only result pairing a publishId with a rewardCount. Both are ints, so a value
 * that was never assigned reads as 0.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class PublishSuccess implements Serializable {

    /**
     * publishId : 238
     * rewardCount : null
     */

    private int publishId;
    private int rewardCount;

    public int getPublishId() {
        return publishId;
    }

    public int getRewardCount() {
        return rewardCount;
    }
}
