package com.telvavio.yuyueba.app.model;

/**
 * Posted on EventBus when the main screen switches tabs; tab is 1 to 4, left to right.
 */
public class TabChangeEvent {
    private int tab;

    public TabChangeEvent(int tab) {
        this.tab = tab;
    }
}
