/*
 * Tracks whether a NestedScrollView is idle, being dragged or settling, and reports state changes
 * and a scroll offset scaled by 0.65 to a listener. Touch events flip the touching flag, and each
 * one schedules a delayed check on a main-thread Handler. That check reschedules itself every 60
 * ms until no touch is active and scrollY stays the same between two checks, and then it reports
 * idle. onScrollChanged also sets dragging or settling directly on every scroll step.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AnimationNestedScrollView extends NestedScrollView {
    /**
     * State codes passed to onScrollStateChanged: 0 idle, 1 dragging, 2 settling; scrollState
     * starts at idle.
     */
    public int stateIdle = 0;
    public int stateDragging = 1;
    public int stateSettling = 2;
    public OnAnimationScrollListener listener;

    public boolean touching = false;
    public int scrollState = 0;

    public AnimationNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationNestedScrollView(Context context) {
        super(context);
    }

    /**
     * Notifies the listener only on an actual change, so repeated calls with the same state from
     * the check loop and from onScrollChanged produce one callback.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null)
                listener.onScrollStateChanged(state);
        }
    }

    /*
     * Marks the start of a touch and schedules a scroll state check.
     */
    public final void onTouchDown(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            postScrollCheck();
        }
    }

    /*
     * Marks the end of a touch and schedules a scroll state check.
     */
    public final void onTouchUp(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            postScrollCheck();
        }
    }

    /**
     * Dropping any pending message before posting keeps at most one check queued, so a burst of
     * touch events collapses into a single check 60 ms after the last one.
     */
    public final void postScrollCheck() {
        scrollHandler.removeMessages(1);
        scrollHandler.sendEmptyMessageDelayed(1, 60);
    }

    public final Handler scrollHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Scroll position seen at the previous check; MIN_VALUE means none, so the first check
        // after an idle report can never match and report idle at once.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Example: at scrollY 200 with a finger down, the dragging branch reports
                // onSettling(130); a later check that sees 200 again with no touch reports idle.
                int currentY = getScrollY();
                // scrolling finished?
                if (!touching && lastScrollY == currentY) {
                    // set idle
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(stateIdle);
                } else if (touching) {
                    // dragging
                    if (listener != null)
                        listener.onSettling(getScrollY() * 0.65f);
                    setScrollState(stateDragging);
                    lastScrollY = currentY;
                    // check again in next cycle
                    postScrollCheck();
                } else {
                    // settling
                    setScrollState(stateSettling);
                    lastScrollY = currentY;
                    // check again in next cycle
                    postScrollCheck();
                }
            }
            return false;
        }
    });

    public void setOnAnimationScrollListener(OnAnimationScrollListener listener) {
        this.listener = listener;
    }

    public interface OnAnimationScrollListener {

        public void onScrollStateChanged(int state);

        public void onScrolled(float offset);

        public void onSettling(float offset);
    }

    /**
     * Both this and onTouchEvent may see the same event; a repeated ACTION_DOWN reaches onTouchUp
     * once touching is set and is ignored there, so the flag only changes on down, up or cancel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touching)
            onTouchUp(ev);
        else
            onTouchDown(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touching)
            onTouchUp(ev);
        else
            onTouchDown(ev);

        return super.onTouchEvent(ev);
    }

    /**
     * Every scroll step sets the state from touching and reports onScrolled with the scaled
     * offset; only the Handler loop brings the state back to idle.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (touching)
            setScrollState(stateDragging);
        else
            setScrollState(stateSettling);
        if (listener != null)
            listener.onScrolled(getScrollY() * 0.65f);
    }
}
