/*
 * Plain holder of three text fields with getters and setters and no logic; each reads null until
 * set.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One contact of the user's contact library; contactType "1" QQ, "2" WeChat, "3" phone, "4" telephone.
 */
public class ContactBean {
    private String contactId;
    /**
     * A type code held as text, so it matches only when compared as a string such as "3", never as
     * an int.
     */
    private String contactType;
    private String contactNumber;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

}
