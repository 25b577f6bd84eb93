/*
 * Describes one child classification entry with an id and three text fields; Classify uses it as
 * the element type of its child list.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ClassifyChild implements Serializable {

    private int classifyId;
    private String classifyName,classifyTitle,classifyDetail;

    /**
     * Leaves the id at 0 and all text null, for callers that fill the fields through setters.
     */
    public ClassifyChild() {
    }

    public String getClassifyDetail() {
        return classifyDetail;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifyTitle() {
        return classifyTitle;
    }

    public void setClassifyDetail(String classifyDetail) {
        this.classifyDetail = classifyDetail;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setClassifyTitle(String classifyTitle) {
        this.classifyTitle = classifyTitle;
    }

    /**
     * Prints only classifyId and classifyName, so two entries that differ only in title or detail
     * log the same.
     */
    @Override
    public String toString() {
        return "ClassifyChild{" +
                "classifyId=" + classifyId +
                ", classifyName='" + classifyName + '\'' +
                '}';
    }

    /**
     * Sets only the id and the name; classifyTitle and classifyDetail stay null until their
     * setters run.
     */
    public ClassifyChild(int classifyId, String classifyName) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
    }
}
