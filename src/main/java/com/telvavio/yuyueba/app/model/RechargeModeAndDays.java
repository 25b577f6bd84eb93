/*
 * Bundles the data for a user's recharge choice: name, phone number, remaining available days,
 * total score, a default selection index, and the list of RechargeMode templates to pick from.
 * Both constructors and all accessors are plain. The class neither checks defaultIndex against
 * payTemplateList nor copies the list it is given. toString chains into List.toString, which calls
 * RechargeMode.toString for each template.
 */
package com.telvavio.yuyueba.app.model;

import java.util.List;

/**
 * [
 * {
 * "userName":"",
 * "userPhoneNum":"",
 * "userAvailableDays":148,
 * "userAllScore":103,
 * "defaultIndex":2,
 * "payTemplateList":[
 * {
 * "templateId":1,
 * "templateName":"6个月",
 * "templatePrice":950.0,
 * "templateExtra":"超级招聘信息置顶+信息流推荐"
 * },
 * {
 * "templateId":2,
 * "templateName":"12个月",
 * "templatePrice":1980.0,
 * "templateExtra":"超级招聘信息置顶+信息流推荐"
 * },
 * {
 * "templateId":3,
 * "templateName":"24个月",
 * "templatePrice":3680.0,
 * "templateExtra":"超级招聘信息置顶+信息流推荐"
 * },
 * {
 * "templateId":4,
 * "templateName":"36个月",
 * "templatePrice":5500.0,
 * "templateExtra":"超级招聘信息置顶+信息流推荐"
 * }
 * ]
 * }
 * ]
 */

public class RechargeModeAndDays {


    /**
     * userName :
     * userPhoneNum :
     * userAvailableDays : 148
     * userAllScore : 103
     * defaultIndex : 2
     * payTemplateList : [{"templateId":1,"templateName":"6个月","templatePrice":950,"templateExtra":"超级招聘信息置顶+信息流推荐"},{"templateId":2,"templateName":"12个月","templatePrice":1980,"templateExtra":"超级招聘信息置顶+信息流推荐"},{"templateId":3,"templateName":"24个月","templatePrice":3680,"templateExtra":"超级招聘信息置顶+信息流推荐"},{"templateId":4,"templateName":"36个月","templatePrice":5500,"templateExtra":"超级招聘信息置顶+信息流推荐"}]
     */

    private String userName;
    private String userPhoneNum;
    /**
     * Count of days still available, kept apart from userAllScore. Neither value is derived from
     * the other or from the templates.
     */
    private int userAvailableDays;
    private int userAllScore;
    /**
     * The sample pairs 2 with a four-entry list. Before using this as a list index, check that 0
     * <= defaultIndex < payTemplateList.size(), because no check happens here and List.get throws
     * on an out-of-range index.
     */
    private int defaultIndex;
    /**
     * Held by reference. The constructor and setter store the caller's list, and the getter
     * returns it, so later changes by any holder are visible to all of them.
     */
    private List<RechargeMode> payTemplateList;

    public RechargeModeAndDays() {
    }

    public RechargeModeAndDays(String userName, String userPhoneNum, int userAvailableDays, int userAllScore, int defaultIndex, List<RechargeMode> payTemplateList) {
        this.userName = userName;
        this.userPhoneNum = userPhoneNum;
        this.userAvailableDays = userAvailableDays;
        this.userAllScore = userAllScore;
        this.defaultIndex = defaultIndex;
        this.payTemplateList = payTemplateList;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public List<RechargeMode> getPayTemplateList() {
        return payTemplateList;
    }

    public int getUserAllScore() {
        return userAllScore;
    }

    public int getUserAvailableDays() {
        return userAvailableDays;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setPayTemplateList(List<RechargeMode> payTemplateList) {
        this.payTemplateList = payTemplateList;
    }

    public void setUserAllScore(int userAllScore) {
        this.userAllScore = userAllScore;
    }

    public void setUserAvailableDays(int userAvailableDays) {
        this.userAvailableDays = userAvailableDays;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    @Override
    public String toString() {
        // A null payTemplateList prints as 'null'. Otherwise each element appears inside square
        // brackets through RechargeMode.toString, separated by commas.
        return "RechargeModeAndDays{" +
                "userName='" + userName + '\'' +
                ", userPhoneNum='" + userPhoneNum + '\'' +
                ", userAvailableDays=" + userAvailableDays +
                ", userAllScore=" + userAllScore +
                ", defaultIndex=" + defaultIndex +
                ", payTemplateList=" + payTemplateList +
                '}';
    }
}
