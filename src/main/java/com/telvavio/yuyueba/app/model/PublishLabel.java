/*
 * Pairs an int label id with its text as a Serializable value; PublishDetail keeps a list of
 * these.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

/**
 * description：发布标签实体
 */
public class PublishLabel implements Serializable {

    /**
     * 标签内容
     */
    private String labelContent;

    /**
     * 标签ID
     */
    private int labelId;

    public String getLabelContent() {
        return labelContent;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public PublishLabel() {
    }

    /**
     * The id comes first and the content second; because the types differ, passing them swapped
     * does not compile.
     */
    public PublishLabel(int labelId, String labelContent) {
        this.labelId = labelId;
        this.labelContent = labelContent;
    }
}
