/*
 * Holds three distinct int constants for the locating, success and failure states.
 */
package com.telvavio.yuyueba.app.model;

public class LocateState {
    public final static int LOCATING = 111;
    public final static int SUCCESS = 888;
    public final static int FAILED = 666;
}
