/*
 * One purchasable template, holding an id, name, price and extra description. The no-argument
 * constructor leaves every field at its default, and the four-argument constructor sets all four
 * fields. RechargeModeAndDays keeps a list of these, and its toString embeds this class's toString
 * for each entry.
 */
package com.telvavio.yuyueba.app.model;

public class RechargeMode {

    /**
     * templateId : 1
     * templateName : 6个月
     * templatePrice : 950.0
     * templateExtra : 超级招聘信息置顶+信息流推荐
     */

    private int templateId;
    private String templateName;
    /**
     * Stored as a float. Whole prices such as 950.0 are exact, but values like 0.1 are not exactly
     * representable, so convert carefully before doing money arithmetic.
     */
    private float templatePrice;
    private String templateExtra;

    public RechargeMode() {
    }

    public RechargeMode(int templateId, String templateName, float templatePrice, String templateExtra) {
        this.templateId = templateId;
        this.templateName = templateName;
        this.templatePrice = templatePrice;
        this.templateExtra = templateExtra;
    }

    public String getTemplateExtra() {
        return templateExtra;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public float getTemplatePrice() {
        return templatePrice;
    }

    public void setTemplateExtra(String templateExtra) {
        this.templateExtra = templateExtra;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplatePrice(float templatePrice) {
        this.templatePrice = templatePrice;
    }

    @Override
    public String toString() {
        // Prints, for example, RechargeMode{templateId=1, templateName='x', templatePrice=950.0,
        // templateExtra='y'}. Float formatting always shows at least one decimal digit, and null
        // strings appear as 'null'.
        return "RechargeMode{" +
                "templateId=" + templateId +
                ", templateName='" + templateName + '\'' +
                ", templatePrice=" + templatePrice +
                ", templateExtra='" + templateExtra + '\'' +
                '}';
    }
}
