package com.telvavio.yuyueba.testing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.androidkun.xtablayout.XTabLayout;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Touches a control as a person would: brings it into sight by scrolling its scrolling parents, then touches its
 * window at the control's middle. A control that is hidden, 0 px, disabled, outside the window or covered by another
 * view that takes the touch fails the test.
 */
public final class Touch {

    private Touch() {
    }

    public static void tap(View view) {
        settle(view);
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError(name + " doesn't show (" + view.getWidth() + "x" + view.getHeight() + " px): a person can't touch it");
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(view);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || !seen.contains(x, y) || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError(name + "'s middle (" + x + "," + y + ") lies outside the window or its parents' bounds");
        }
        if (!view.isEnabled()) {
            throw new AssertionError(name + " is disabled");
        }
        Object listeners = ReflectionHelpers.callInstanceMethod(view, "getListenerInfo");
        View.OnTouchListener own = ReflectionHelpers.getField(listeners, "mOnTouchListener");
        boolean[] reached = new boolean[1];
        view.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.setOnTouchListener(own);
        if (!reached[0]) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
            throw new AssertionError(name + " is covered: another view takes the touch at its middle");
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // a list takes its item's click once the pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    /** The row at this place of a list, scrolled into the list's sight as a person would. */
    public static View row(RecyclerView list, int position) {
        settle(list);
        list.scrollToPosition(position);
        settle(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("the list shows no row " + position);
        }
        return holder.itemView;
    }

    /** The item at this place of a list or grid, scrolled into its sight as a person would. */
    public static View item(AbsListView list, int position) {
        settle(list);
        list.setSelection(position);
        settle(list);
        View item = list.getChildAt(position - list.getFirstVisiblePosition());
        if (item == null) {
            throw new AssertionError("the list shows no item " + position);
        }
        return item;
    }

    /**
     * The frames a window draws over a second: a slide or scroll started before ends on them (Robolectric draws
     * none by itself, and a tab bar still settling its scroll takes a touch as a stop of that scroll).
     */
    public static void frames(View window) {
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            window.draw(frame);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the tab at the index of a screen as drawn, and lets the pages slide to it. */
    public static void tab(XTabLayout tabs, ViewPager pages, int index) {
        View window = tabs.getRootView();
        frames(window);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
        frames(window);
        if (pages.getScrollX() != index * pages.getWidth()) {
            throw new AssertionError("the pages didn't slide to tab " + index);
        }
    }

    /** Runs what is due and lets the window lay out what changed, as the next frames would, before the person looks. */
    private static void settle(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int frame = 0; frame < 20 && view.getRootView().isLayoutRequested(); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }
}
