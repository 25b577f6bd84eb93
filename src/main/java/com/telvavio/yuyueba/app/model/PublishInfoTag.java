/*
 * Holds one tag name with a double score, set through the setters or the two-argument constructor,
 * and prints both in toString. Unlike PublishLabel it does not implement Serializable.
 */
package com.telvavio.yuyueba.app.model;

public class PublishInfoTag {

    /**
     * 关键字分
     */
    private double score;

    /**
     * 标签名称
     */
    private String tag;

    public double getScore() {
        return score;
    }

    public String getTag() {
        return tag;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Wraps the tag in single quotes: score 0.5 and tag x give PublishInfoTag{score=0.5,
        // tag='x'}, and a null tag prints as 'null'.
        return "PublishInfoTag{" +
                "score=" + score +
                ", tag='" + tag + '\'' +
                '}';
    }

    public PublishInfoTag() {
    }

    public PublishInfoTag(double score, String tag) {
        this.score = score;
        this.tag = tag;
    }
}
