package com.telvavio.yuyueba.app.model;

/**
 * A row of the local read-status table: the id of an info post the user has opened.
 */
public class InfoReadStatus {
    private String infoId;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
