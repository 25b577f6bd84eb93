/*
 * Holds two string lists, hot searches and search history, with plain getters and setters. Each
 * list is null until set and is returned as the same object, not a copy.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

public class HotAndAllTags {

    private List<String> hotSearchList;
    private List<String> searchHistoryList;

    public List<String> getHotSearchList() {
        return hotSearchList;
    }

    public List<String> getSearchHistoryList() {
        return searchHistoryList;
    }

    public void setHotSearchList(List<String> hotSearchList) {
        this.hotSearchList = hotSearchList;
    }

    public void setSearchHistoryList(List<String> searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
    }
}
