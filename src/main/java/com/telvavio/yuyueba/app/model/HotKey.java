/*
 * Pairs an int id with a hot name; build it empty and set the fields, or pass both to the
 * constructor. toString prints, for example, HotKey{id=1, hotName='x'}, and nothing compares or
 * validates the values.
 */
package com.telvavio.yuyueba.app.model;

public class HotKey {

    private int id;
    private String hotName;

    public HotKey() {
    }


    public String getHotName() {
        return hotName;
    }

    public int getId() {
        return id;
    }

    public void setHotName(String hotName) {
        this.hotName = hotName;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "HotKey{" +
                "id=" + id +
                ", hotName='" + hotName + '\'' +
                '}';
    }

    public HotKey(int id, String hotName) {
        this.id = id;
        this.hotName = hotName;
    }
}
