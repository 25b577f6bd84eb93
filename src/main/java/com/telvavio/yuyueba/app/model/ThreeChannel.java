/*
 * Describes one partner channel entry with an id, name, icon and a URL to open. It can be made
 * empty and filled by setters, or built in one step by the four-argument constructor.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ThreeChannel implements Serializable{

    private int cooperationId;
    private String cooperationName;
    private String cooperationSkipUrl;
    private String cooperationIcon;

    /**
     * Kept explicitly because the four-argument constructor below would otherwise remove the
     * default one.
     */
    public ThreeChannel () {
        super();
    }

    public String getCooperationIcon () {
        return cooperationIcon;
    }

    public int getCooperationId () {
        return cooperationId;
    }

    public String getCooperationName () {
        return cooperationName;
    }

    public String getCooperationSkipUrl () {
        return cooperationSkipUrl;
    }

    public void setCooperationIcon (String cooperationIcon) {
        this.cooperationIcon = cooperationIcon;
    }

    public void setCooperationId (int cooperationId) {
        this.cooperationId = cooperationId;
    }

    public void setCooperationName (String cooperationName) {
        this.cooperationName = cooperationName;
    }

    public void setCooperationSkipUrl (String cooperationSkipUrl) {
        this.cooperationSkipUrl = cooperationSkipUrl;
    }

    /**
     * Arguments follow field declaration order; the name and URL Strings sit side by side and can
     * be swapped without a compile error.
     */
    public ThreeChannel (int cooperationId, String cooperationName, String cooperationSkipUrl,
        String cooperationIcon) {
        this.cooperationId = cooperationId;
        this.cooperationName = cooperationName;
        this.cooperationSkipUrl = cooperationSkipUrl;
        this.cooperationIcon = cooperationIcon;
    }
}
