/*
 * Carries one update notice: whether the update is forced, its title, detail text, id, type code,
 * link and visibility code, each with a getter and setter and no checks.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class GetUpdateMessageBean implements Serializable {

    /**
     * forceUpdate : true
     * noticeDetail : 1.更多的商家项目和订单管理详细功能
     * 2.商家入驻条款微调
     * 3.升级需要升级项目免费赠送一次
     * <p>
     * noticeId : 210140916133928021123
     * noticeTitle : 新版本下载
     * noticeType : 2
     * noticeVisible : 0
     */

    private boolean forceUpdate;
    /**
     * The sample detail runs over several numbered lines, so this text can hold line breaks that a
     * single-line view would cut off.
     */
    private String noticeDetail;
    /**
     * Kept as text: a 21-digit id like the sample above fits neither an int nor a long.
     */
    private String noticeId;
    private String noticeTitle;
    private int noticeType;
    /**
     * noticeUrl is absent from the sample record above; when never set it stays null, so check it
     * before opening or parsing it.
     */
    private String noticeUrl;
    private int noticeVisible;

    /**
     * A boolean field defaults to false, so an instance whose forceUpdate was never set reads as
     * not forced.
     */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getNoticeDetail() {
        return noticeDetail;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public int getNoticeVisible() {
        return noticeVisible;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setNoticeDetail(String noticeDetail) {
        this.noticeDetail = noticeDetail;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setNoticeVisible(int noticeVisible) {
        this.noticeVisible = noticeVisible;
    }
}
