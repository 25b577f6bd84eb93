/*
 * Describes one picture by its path, together with an id, a camera flag, a selection flag and a
 * map of string-keyed booleans that callers pass in and read back.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.Map;

public class Photo implements Serializable {
    private int id;
    private String path;  // 照片路径
    private boolean isCamera;  // 是否是相机
    private Map<String, Boolean> map;  // 用于统计所选图片
    private boolean isSelect;  // 记录选中状态

    /**
     * Only path is set; id is 0, both flags are false and map is null until their setters run.
     */
    public Photo(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public Map<String, Boolean> getMap() {
        return map;
    }

    /**
     * The map is kept by reference, so several Photo objects given the same map all see each
     * other's changes to it.
     */
    public void setMap(Map<String, Boolean> map) {
        this.map = map;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
