package com.telvavio.yuyueba.bean;

import java.io.Serializable;

/**
 * One contact of a publish: its type (as a number in text) and the number or account.
 */
public class ContactsBean implements Serializable {
    private String contact_type;
    private String contact_num;

    public String getContact_type() {
        return contact_type;
    }

    public void setContact_type(String contact_type) {
        this.contact_type = contact_type;
    }

    public String getContact_num() {
        return contact_num;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

}
