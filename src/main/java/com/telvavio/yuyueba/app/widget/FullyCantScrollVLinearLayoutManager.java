package com.telvavio.yuyueba.app.widget;

import android.content.Context;

/**
 * A FullyLinearLayoutManager whose list does not scroll vertically itself, for a list nested in a
 * vertical list or scroll view.
 */
public class FullyCantScrollVLinearLayoutManager extends FullyLinearLayoutManager {

    public FullyCantScrollVLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
