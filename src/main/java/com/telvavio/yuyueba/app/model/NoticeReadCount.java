/*
 * Wraps a single int count of unread notices, which defaults to 0 until set.
 */
package com.telvavio.yuyueba.app.model;

public class NoticeReadCount {

    private int notReadCount;

    public int getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(int notReadCount) {
        this.notReadCount = notReadCount;
    }
}
