/*
 * Describes one business-scope option with id, name, hint, icon, sort order and status. Only id
 * and name have setters, so code building an instance by hand can fill just those two. The rest
 * keep null or 0 unless written directly, for example by Java deserialization.
 */
package com.telvavio.yuyueba.app.model;

import java.io.Serializable;

public class ShopScope implements Serializable {

    private String addTime;
    private String businessScopeHint;
    private String businessScopeIcon;
    private int businessScopeId;
    private String businessScopeName;
    private int sort;
    private int status;

    public String getAddTime () {
        return addTime;
    }

    public String getBusinessScopeHint () {
        return businessScopeHint;
    }

    public String getBusinessScopeIcon () {
        return businessScopeIcon;
    }

    public int getBusinessScopeId () {
        return businessScopeId;
    }

    public String getBusinessScopeName () {
        return businessScopeName;
    }

    public int getSort () {
        return sort;
    }

    public int getStatus () {
        return status;
    }

    public void setBusinessScopeId (int businessScopeId) {
        this.businessScopeId = businessScopeId;
    }

    public void setBusinessScopeName (String businessScopeName) {
        this.businessScopeName = businessScopeName;
    }
}
