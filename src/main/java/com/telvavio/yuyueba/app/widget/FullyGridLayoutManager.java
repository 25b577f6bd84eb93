package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A vertical GridLayoutManager for grids inside a scroll view: with wrap_content the grid is
 * measured to hold all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
