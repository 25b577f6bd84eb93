/*
 * Bundles a user's VIP state with the list of VipTemplate options. The state covers the isVip
 * flag, remaining days, expiry time text, and remaining and total counts for video and top quotas.
 * Setters store values unchanged. vipExpirationTime has a getter but no setter, so it stays null
 * unless written without the class's methods.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class BuyVipMode implements Serializable {

    private List<VipTemplate> vipTemplateList;
    private int videoRemainingCount;
    private int videoTotalCount;
    private int isVip;
    /**
     * Remaining and total counts are independent fields, and nothing keeps remaining at or below
     * total. A display such as 3/5 comes straight from whatever values were set.
     */
    private int topRemainingCount;
    private int topTotalCount;
    private int vipRemainingDays;
    private String vipExpirationTime;

    public int getIsVip() {
        return isVip;
    }

    public int getTopRemainingCount() {
        return topRemainingCount;
    }

    public int getTopTotalCount() {
        return topTotalCount;
    }

    public int getVideoRemainingCount() {
        return videoRemainingCount;
    }

    public int getVideoTotalCount() {
        return videoTotalCount;
    }

    public String getVipExpirationTime() {
        return vipExpirationTime;
    }

    public int getVipRemainingDays() {
        return vipRemainingDays;
    }

    public List<VipTemplate> getVipTemplateList() {
        return vipTemplateList;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setTopRemainingCount(int topRemainingCount) {
        this.topRemainingCount = topRemainingCount;
    }

    public void setTopTotalCount(int topTotalCount) {
        this.topTotalCount = topTotalCount;
    }

    public void setVideoRemainingCount(int videoRemainingCount) {
        this.videoRemainingCount = videoRemainingCount;
    }

    public void setVideoTotalCount(int videoTotalCount) {
        this.videoTotalCount = videoTotalCount;
    }

    public void setVipRemainingDays(int vipRemainingDays) {
        this.vipRemainingDays = vipRemainingDays;
    }

    public void setVipTemplateList(List<VipTemplate> vipTemplateList) {
        this.vipTemplateList = vipTemplateList;
    }
}
