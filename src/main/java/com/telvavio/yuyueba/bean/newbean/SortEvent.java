/*
 * Wraps one sort string given at construction, exposed by field and getter.
 */
package com.telvavio.yuyueba.bean.newbean;

public class SortEvent {

    public String getSort() {
        return sort;
    }

    public String sort;
    public SortEvent(String sort) {
        this.sort = sort;
    }
}
