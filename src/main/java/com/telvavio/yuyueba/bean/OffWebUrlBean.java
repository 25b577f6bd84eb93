/*
 * Wraps a single web_url String with a getter and setter.
 */
package com.telvavio.yuyueba.bean;

public class OffWebUrlBean {
    private String web_url;

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
