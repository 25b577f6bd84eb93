package com.telvavio.yuyueba.app.model;

/**
 * The envelope of every backend answer: status 200 is success, data holds the payload (callers
 * turn it back into JSON to read it as their own type), errorMessage the server's message.
 */
public class Result {
    private int status;
    private Object data;
    private String errorMessage;

    public int getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
