/*
 * Both overrides return false, so the RecyclerView ignores drags and flings on either axis. The
 * span count is passed unchanged to FullyGridLayoutManager.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;

/**
 * A FullyGridLayoutManager whose grid scrolls in neither direction itself.
 */
public class FullyCantScrollVHGridLayoutManager extends FullyGridLayoutManager {

    public FullyCantScrollVHGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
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
