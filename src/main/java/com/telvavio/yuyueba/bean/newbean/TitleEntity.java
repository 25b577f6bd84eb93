/*
 * Stores one title as an id and its text, both Strings, with no logic beyond the accessors.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One title kept in the local store.
 */
public class TitleEntity {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
