/*
 * Pairs a title's id with its text, both Strings; unlike TitleEntity, its fields are named titleId
 * and titleDetail.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One title of the user's title library.
 */
public class TitleBean {
    private String titleId;
    private String titleDetail;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleDetail() {
        return titleDetail;
    }

    public void setTitleDetail(String titleDetail) {
        this.titleDetail = titleDetail;
    }

}
