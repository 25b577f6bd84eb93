package com.telvavio.yuyueba.ui.customView.refresh;

/**
 * Fills the menu of each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
