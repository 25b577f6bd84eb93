/*
 * Groups a classification id and name with a list of ClassifyChild entries. Both types implement
 * Serializable, so a Classify and its children can pass through Java serialization, provided the
 * List implementation is serializable too.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;
import java.util.List;

public class Classify implements Serializable {
    private int classifyId;
    private String classifyName,classifyPic;
    /**
     * The setter and the constructor store the given list reference without copying it, and it may
     * be null.
     */
    private List<ClassifyChild> childrenClassifies;

    public Classify() {
    }

    public List<ClassifyChild> getChildrenClassifies() {
        return childrenClassifies;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public String getClassifyPic() {
        return classifyPic;
    }

    public void setChildrenClassifies(List<ClassifyChild> childrenClassifies) {
        this.childrenClassifies = childrenClassifies;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    /**
     * Prints the id, the name and the child list, each child through ClassifyChild.toString, which
     * shows only its id and name.
     */
    @Override
    public String toString() {
        return "Classify{" +
                "classifyId=" + classifyId +
                ", classifyName='" + classifyName + '\'' +
                ", childrenClassifies=" + childrenClassifies +
                '}';
    }

    public Classify(int classifyId, String classifyName, List<ClassifyChild> childrenClassifies) {
        this.classifyId = classifyId;
        this.classifyName = classifyName;
        this.childrenClassifies = childrenClassifies;
    }
}
