/*
 * Pairs a promote classification id with a display label. Both are set through the constructor and
 * can be read or replaced afterwards.
 */
package com.telvavio.yuyueba.app.model;

public class PublishRecommendTag {

    /**
     * promoteClassifyId : 20
     * labelContent : accclll
     */

    private int promoteClassifyId;
    private String labelContent;

    /**
     * There is no no-argument constructor, so every instance is created with both values supplied.
     */
    public PublishRecommendTag(int promoteClassifyId, String labelContent) {
        this.promoteClassifyId = promoteClassifyId;
        this.labelContent = labelContent;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    public int getPromoteClassifyId() {
        return promoteClassifyId;
    }

    public void setPromoteClassifyId(int promoteClassifyId) {
        this.promoteClassifyId = promoteClassifyId;
    }

    /**
     * Produces, for example, PublishRecommendTag{promoteClassifyId=20, labelContent='accclll'}. A
     * null label prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PublishRecommendTag{" +
                "promoteClassifyId=" + promoteClassifyId +
                ", labelContent='" + labelContent + '\'' +
                '}';
    }
}
