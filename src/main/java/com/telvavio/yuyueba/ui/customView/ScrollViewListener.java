package com.telvavio.yuyueba.ui.customView;

/**
 * Told of each scroll of a CustomScrollView.
 */
public interface ScrollViewListener {
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
