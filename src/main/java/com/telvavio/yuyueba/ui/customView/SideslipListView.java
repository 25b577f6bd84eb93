/*
 * ListView that watches horizontal drags on rows and slides a row left by the width of its last
 * child to uncover it, remembering that row as mOpenItem. A press on any other row closes the open
 * one and consumes the press. Any slide clears mAllowItemClick, which click handlers read through
 * isAllowItemClick. turnNormal scrolls the open row back and forgets it.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left to show the delete button that ends each row (the row's last
 * child). One row is open at a time; a tap elsewhere closes it instead of clicking a row.
 */
public class SideslipListView extends ListView {
    /**
     * Minimum travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * The row under the current press, null over blank space, and the row now slid open.
     */
    private View mTouchItem, mOpenItem;
    private boolean mAllowItemClick = true;

    public SideslipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isDeleteShow() {
        return mOpenItem != null;
    }

    public boolean isAllowItemClick() {
        return mAllowItemClick;
    }

    public void turnNormal() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mAllowItemClick = true;
                int position = pointToPosition((int) mDownX, (int) mDownY);
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                mTouchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // The press is consumed here without reaching ListView's own handling, and the
                // click flag stays off for this gesture.
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    turnNormal();
                    mAllowItemClick = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Only mostly horizontal drags past the slop count; a null row fails the
                // instanceof test and never slides.
                if (mTouchItem instanceof ViewGroup && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mAllowItemClick = false;
                    ViewGroup row = (ViewGroup) mTouchItem;
                    if (dx < 0 && row.getChildCount() > 1) {
                        // Scrolling the row's content by its last child's width uncovers that
                        // child; a row with one child cannot slide.
                        row.scrollTo(row.getChildAt(row.getChildCount() - 1).getWidth(), 0);
                        mOpenItem = row;
                    } else if (dx > 0 && mOpenItem == row) {
                        turnNormal();
                    }
                    // Consuming these moves keeps them from ListView's own scrolling and click
                    // handling.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
