/*
 * Keeps a name, three float amounts and three ints that are assigned only by the seven-argument
 * constructor and then read through getters and toString, with no setter to change them
 * afterwards.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class TuiJianRenWu implements Serializable {
    private String name;
    private float normalOnceMoney;
    private float vipOnceMoney;
    private  float allMoney;
    private  int time;
    private  int people;
    private int id;

    /**
     * Arguments map one-to-one onto the fields in declared order, e.g. ("a", 2.0f, 1.5f, 100f, 3,
     * 50, 9) gives normalOnceMoney 2.0, vipOnceMoney 1.5, allMoney 100.0, time 3, people 50, id 9;
     * swapping two floats or two ints still compiles, so callers must keep this order.
     */
    public TuiJianRenWu(String name, float normalOnceMoney, float vipOnceMoney, float allMoney, int time, int people, int id) {
        this.name = name;
        this.normalOnceMoney = normalOnceMoney;
        this.vipOnceMoney = vipOnceMoney;
        this.allMoney = allMoney;
        this.time = time;
        this.people = people;
        this.id = id;
    }

    public float getAllMoney() {
        return allMoney;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getNormalOnceMoney() {
        return normalOnceMoney;
    }

    public int getPeople() {
        return people;
    }

    public int getTime() {
        return time;
    }

    public float getVipOnceMoney() {
        return vipOnceMoney;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declared order, floats in Java's default form, so the example
        // instance gives TuiJianRenWu{name='a', normalOnceMoney=2.0, vipOnceMoney=1.5,
        // allMoney=100.0, ...}.
        return "TuiJianRenWu{" +
                "name='" + name + '\'' +
                ", normalOnceMoney=" + normalOnceMoney +
                ", vipOnceMoney=" + vipOnceMoney +
                ", allMoney=" + allMoney +
                ", time=" + time +
                ", people=" + people +
                ", id=" + id +
                '}';
    }

    /**
     * Leaves name null and every number at 0; with no setters, the shown code never fills them
     * afterwards.
     */
    public TuiJianRenWu() {
    }
}
