/*
 * Carries two int browse-reward values through getters only. With no setters or constructor, both
 * read 0 unless written reflectively.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class LingQuJiangLiBean implements Serializable{

    private int browseRewardBroughtOut;
    private int browseRewardCount;

    public int getBrowseRewardBroughtOut() {
        return browseRewardBroughtOut;
    }

    public int getBrowseRewardCount() {
        return browseRewardCount;
    }
}
