package com.telvavio.yuyueba.app.widget;

import android.content.Context;

/**
 * A FullyLinearLayoutManager whose list scrolls in neither direction itself; the screen's scroll
 * view moves it.
 */
public class FullyCantScrollVHLinearLayoutManager extends FullyLinearLayoutManager {

    public FullyCantScrollVHLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
