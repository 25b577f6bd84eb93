/*
 * Carries one public String, success, set by its constructor.
 */
package com.telvavio.yuyueba.bean.newbean;

public class PublishEvent{
    public String success;

    public PublishEvent(String success) {
        this.success = success;
    }

    public String getSuccess() {
        return success;
    }
}
