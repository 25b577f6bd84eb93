/*
 * Wraps one search string set at construction; the field is public and mutable.
 */
package com.telvavio.yuyueba.bean.newbean;

public class SearchEvent {
    public String getSearch() {
        return search;
    }

    public String search;
    public SearchEvent(String search) {
        this.search = search;
    }
}
