/*
 * Wraps one message string, set at construction, in a public field.
 */
package com.telvavio.yuyueba.bean.newbean;

public class UpdateEvent {
    public String message;
    public UpdateEvent(String message) {
        this.message = message;
    }
}
