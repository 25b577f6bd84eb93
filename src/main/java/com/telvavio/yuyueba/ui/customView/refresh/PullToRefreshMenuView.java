/*
 * Supplies a SwipeMenuListView as the refreshable child and judges readiness from its scroll
 * position.
 */
package com.telvavio.yuyueba.ui.customView.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull to refresh around a SwipeMenuListView.
 */
public class PullToRefreshMenuView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        return new SwipeMenuListView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        SwipeMenuListView list = getRefreshableView();
        // No rows shown counts as the top; otherwise item 0 must be first and its top not above
        // the top padding.
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullUp() {
        SwipeMenuListView list = getRefreshableView();
        // No adapter counts as the bottom; otherwise the last item must be visible, e.g. position
        // 19 of 20.
        return list.getAdapter() == null || list.getLastVisiblePosition() >= list.getAdapter().getCount() - 1;
    }
}
