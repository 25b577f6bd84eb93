/*
 * Groups a directory path and name with the list of Photo objects in it and a selected flag; with
 * no constructor, every field starts as null or false.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class PhotoFolder implements Serializable {
    private String dirPath;  // 当前文件夹路径
    private String name;  // 当前文件夹名字
    private List<Photo> photoList;  // 当前文件夹的照片
    private boolean isSelected;  // 当前文件夹是否被选中

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through getPhotoList.
     */
    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public void setIsSelected(boolean select) {
        isSelected = select;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
