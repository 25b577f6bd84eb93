/*
 * Serializable, read-only record of one pinning event: which entry it was (publishId,
 * publishTitle, publishImageUrl), who pinned it (userId), and when (topTime, as unparsed text).
 * Only getters exist, so the ints start at 0 and the strings at null until filled.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * <p>
 * 加置顶历史
 */

public class PublishTopHistory implements Serializable {


    /**
     * publishId : 70
     * userId : 86
     * publishTitle : sfsf2
     * publishImageUrl :
     * topTime : 2017-08-11 17:01:50
     */

    private int publishId;
    private int userId;
    private String publishTitle;
    private String publishImageUrl;
    private String topTime;

    public int getPublishId() {
        return publishId;
    }

    public int getUserId() {
        return userId;
    }

    public String getPublishTitle() {
        return publishTitle;
    }

    public String getPublishImageUrl() {
        return publishImageUrl;
    }

    public String getTopTime() {
        return topTime;
    }
}
