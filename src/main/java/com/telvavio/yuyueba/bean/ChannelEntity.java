package com.telvavio.yuyueba.bean;

import java.io.Serializable;

/**
 * One classify channel of the home tabs and of a publish, as the server and the local store give it; selected marks it picked in a chooser.
 */
public class ChannelEntity implements Serializable {
    private String classifyId;
    private String classifyName;
    private boolean selected;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
