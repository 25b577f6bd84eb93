/*
 * Keeps one current index into an adapter and rebuilds its children around it. rebuild lays out
 * the item views from current-2 to current+2; on a non-cyclic wheel, positions outside the range
 * get the adapter's empty item. setCurrentItem wraps or clamps the index, notifies the listeners
 * with the old and new values, then rebuilds. Touch moves call it with the number of whole item
 * heights dragged, and setting the adapter or the cyclic flag also rebuilds.
 */
package com.telvavio.yuyueba.release.common.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telvavio.yuyueba.release.common.view.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing the current item of its adapter in the middle of five. A vertical
 * drag moves the current item by one for each item height dragged; cyclic wheels wrap around.
 */
public class WheelView extends LinearLayout {
    /**
     * VISIBLE_ITEMS / 2 is 2, so the current item is the third of five rows.
     */
    private static final int VISIBLE_ITEMS = 5;
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private float mLastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        rebuild();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter, or one that has no items, the call does nothing and mCurrentItem keeps
        // its value.
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // The double modulo keeps negative indexes in range: with count 12, index -1 gives
            // ((-1 % 12) + 12) % 12 = 11.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic wheels clamp instead: with count 12, 15 becomes 11 and -3 becomes 0.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // An index that doesn't change neither notifies the listeners nor rebuilds.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Listeners run before rebuild, so getCurrentItem already returns the new index while the
        // old views are still shown.
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemsCount();
        for (int i = mCurrentItem - VISIBLE_ITEMS / 2; i <= mCurrentItem + VISIBLE_ITEMS / 2; i++) {
            // On a non-cyclic wheel at item 0, the first two slots get i = -2 and -1; these fail
            // the range test below and show the empty item.
            int index = mCyclic && count > 0 ? ((i % count) + count) % count : i;
            View item = index >= 0 && index < count ? mAdapter.getItem(index, null, this) : null;
            addView(item != null ? item : mAdapter.getEmptyItem(null, this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The first child's height is used for every row, and Math.max(1, ...) avoids
                // dividing by zero before layout.
                int itemHeight = getChildCount() > 0 ? Math.max(1, getChildAt(0).getHeight()) : 1;
                // The cast truncates toward zero, so a drag shorter than one row gives no step:
                // with mLastY 300, y 170 and height 60, 130 / 60 gives 2 steps forward.
                int steps = (int) ((mLastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    // Only the distance used is taken off the anchor: 300 - 120 = 180, so the
                    // leftover 10 pixels carry into the next move.
                    mLastY -= steps * itemHeight;
                    setCurrentItem(mCurrentItem + steps);
                }
                return true;
        }
        // UP and other actions fall through to LinearLayout's default handling.
        return super.onTouchEvent(event);
    }
}
