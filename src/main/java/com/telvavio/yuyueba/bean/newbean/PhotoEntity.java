package com.telvavio.yuyueba.bean.newbean;

/**
 * One photo path kept in the local store.
 */
public class PhotoEntity {
    private int id;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
