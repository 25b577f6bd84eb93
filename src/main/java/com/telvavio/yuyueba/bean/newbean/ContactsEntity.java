/*
 * Plain holder of an id, a type and the contact value, all text, with getters and setters; each
 * reads null until set.
 */
package com.telvavio.yuyueba.bean.newbean;

/**
 * One contact kept in the local store.
 */
public class ContactsEntity {
    private String id;
    /**
     * The type is free text here; nothing checks its values.
     */
    private String type;
    private String contacts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

}
