package com.telvavio.yuyueba.app.model;

/**
 * A reward filter of the home list: id is sent as rewardType ("all", "1" share, "2" dianxuan),
 * name is shown.
 */
public class IncentivesType {
    private String id;
    private String name;

    public IncentivesType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
