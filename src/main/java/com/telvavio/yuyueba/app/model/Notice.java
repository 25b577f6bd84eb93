/*
 * Holds one notice entry as a mutable bean: its id, title, picture, link, add time and read flag,
 * with getters and setters that pass values straight through.
 */
package com.telvavio.yuyueba.app.model;

public class Notice {

    /**
     * An int rather than a boolean, so any value can be stored; it defaults to 0 when unset.
     */
    private int isRead;//是否已读
    private String noticeAddTime;//发布时间
    private int noticeId;
    private String noticeImageUrl;
    private String noticeTitle;
    private String noticeUrl;

    public int getIsRead() {
        return isRead;
    }

    public String getNoticeAddTime() {
        return noticeAddTime;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getNoticeImageUrl() {
        return noticeImageUrl;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNoticeAddTime(String noticeAddTime) {
        this.noticeAddTime = noticeAddTime;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeImageUrl(String noticeImageUrl) {
        this.noticeImageUrl = noticeImageUrl;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
