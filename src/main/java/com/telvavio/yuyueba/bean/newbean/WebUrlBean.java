/*
 * Holds one link with its owner ids as Strings, plus a selection flag. is_check is a plain boolean
 * that starts false, so a new link counts as not picked until it is set.
 */
package com.telvavio.yuyueba.bean.newbean;

import java.io.Serializable;

/**
 * One web link of the user's link library; is_check marks a picked one.
 */
public class WebUrlBean implements Serializable {
    private String webId;
    /**
     * A String here, so matching it against the int publishId of NewHomeItemBean needs a
     * conversion.
     */
    private String publishId;
    private String userId;
    private String webTitle;
    private String webUrl;
    /**
     * The accessors are named isIs_check and setIs_check after this field, so renaming the field
     * means renaming both.
     */
    private boolean is_check;

    public String getWebId() {
        return webId;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }

}
