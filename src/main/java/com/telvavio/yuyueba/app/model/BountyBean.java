/*
 * Read-only Serializable view of a mission: ids, name, completion time, merchant amount, two float
 * prices and a status code. With no setters and only the implicit constructor, its private fields
 * can be filled only reflectively, as by a deserializer; otherwise every getter returns 0 or null.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class BountyBean implements Serializable {

    private int missionCompletionTime;
    private int missionId;
    private int missionMerchantAmount;
    private String missionName;
    private float missionPrice;
    private float missionVipPrice;
    private int userMissionStatus;

    public int getMissionCompletionTime() {
        return missionCompletionTime;
    }

    public int getMissionId() {
        return missionId;
    }

    public int getMissionMerchantAmount() {
        return missionMerchantAmount;
    }

    public String getMissionName() {
        return missionName;
    }

    public float getMissionPrice() {
        return missionPrice;
    }

    public float getMissionVipPrice() {
        return missionVipPrice;
    }

    public int getUserMissionStatus() {
        return userMissionStatus;
    }
}
