/*
 * Describes one notice by its id, title, type flag, detail text, URL and visibility flag. It is
 * built through either constructor and changed through setters, none of which validate, so both
 * the text and the URL can be present or absent whatever the type flag says.
 */
package com.telvavio.yuyueba.bean.newbean;

public class HomeNoticeBean {
    private int noticeId;
    private String noticeTitle;
    /**
     * Both noticeDetail and noticeUrl are kept whatever this flag holds, and values other than 0
     * and 1 are not rejected.
     */
    private int noticeType; //0： 内容信息，1：网页链接信息
    private String noticeDetail;
    private String noticeUrl;
    /**
     * The code gives no meaning for this int flag's values, and the no-argument constructor leaves
     * it at 0.
     */
    private int noticeVisible;

    public HomeNoticeBean() {
    }

    public HomeNoticeBean(int noticeId, String noticeTitle, int noticeType, String noticeDetail, String noticeUrl, int noticeVisible) {
        this.noticeId = noticeId;
        this.noticeTitle = noticeTitle;
        this.noticeType = noticeType;
        this.noticeDetail = noticeDetail;
        this.noticeUrl = noticeUrl;
        this.noticeVisible = noticeVisible;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeDetail() {
        return noticeDetail;
    }

    public void setNoticeDetail(String noticeDetail) {
        this.noticeDetail = noticeDetail;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public int getNoticeVisible() {
        return noticeVisible;
    }

    public void setNoticeVisible(int noticeVisible) {
        this.noticeVisible = noticeVisible;
    }

    @Override
    public String toString() {
        // Prints ints bare and Strings in quotes, so a notice with no URL shows noticeUrl='null'.
        return "HomeNoticeBean{" +
                "noticeId=" + noticeId +
                ", noticeTitle='" + noticeTitle + '\'' +
                ", noticeType=" + noticeType +
                ", noticeDetail='" + noticeDetail + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", noticeVisible=" + noticeVisible +
                '}';
    }
}
