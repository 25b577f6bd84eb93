/*
 * Pairs a classify id with its display name, both stored as strings, with setters, an all-field
 * constructor and a quoted toString such as HomePageChannel{classifyId='2', classifyName='x'}. The
 * id is a String here but an int in HomeData's promoted items, so matching the two needs a
 * conversion.
 */
package com.telvavio.yuyueba.app.model;

public class HomePageChannel {

    private String classifyId;
    private String classifyName;

    public HomePageChannel() {
    }

    public String getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    @Override
    public String toString() {
        return "HomePageChannel{" +
                "classifyId='" + classifyId + '\'' +
                ", classifyName='" + classifyName + '\'' +
                '}';
    }

    public HomePageChannel(String classifyId, String classifyName) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
    }
}
