/*
 * Wraps one child view, built by the subclass during construction, and watches vertical drags over
 * it without taking them. On a move past the touch slop, isReadyForPullDown or isReadyForPullUp
 * decides whether the listener gets a pull-down or pull-up call. Each call blocks further ones
 * until onRefreshComplete.
 */
package com.telvavio.yuyueba.ui.customView.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one scrolling view. A drag down while it is at its top asks the listener to refresh; a
 * drag up at its bottom asks it to load more, each while enabled, until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T mRefreshableView;
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    private boolean mScrollLoadEnabled;
    /**
     * Set when a listener call is made and cleared only by onRefreshComplete; while set, moves
     * trigger nothing.
     */
    private boolean mRefreshing;
    /**
     * Y of the last ACTION_DOWN; each move's drag distance is measured from it.
     */
    private float mDownY;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Runs inside the base constructor, before subclass fields are initialised, so the
        // subclass must not rely on them here.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        mScrollLoadEnabled = enabled;
    }

    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && mRefreshListener != null) {
            float dy = ev.getY() - mDownY;
            // Example: with a slop of 16 px, a down at y 100 and a move to 120 give dy 20, which
            // is a pull down if the child is at its top.
            if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
                mRefreshing = true;
                mRefreshListener.onPullDownToRefresh(this);
            } else if (dy < -mTouchSlop && (mPullLoadEnabled || mScrollLoadEnabled) && isReadyForPullUp()) {
                mRefreshing = true;
                mRefreshListener.onPullUpToRefresh(this);
            }
        }
        // Always false, so the child keeps receiving every event and still scrolls.
        return false;
    }
}
