/*
 * Subclass of CalendarView that sends each day tap, through its onDay override, to listeners typed
 * with CalendarShowView. Because onDay does not call super, listeners set through CalendarView's
 * own setters are never told of taps on this view.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The month grid of CalendarView, reporting to listeners that take this view.
 */
public class CalendarShowView extends CalendarView {
    private OnDataClickListener mOnDataClickListener;
    private OnDateChangeListener mOnDateChangeListener;

    public interface OnDataClickListener {
        void onDataClick(CalendarShowView view, int year, int month, int dayOfMonth);
    }

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarShowView view, boolean select, int year, int month, int dayOfMonth);
    }

    public CalendarShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDataClickListener(OnDataClickListener listener) {
        mOnDataClickListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    @Override
    protected void onDay(boolean selected, int year, int month, int day) {
        // The change listener is told first, then the click listener; month is 0-based as in
        // Calendar, and selected is the state after any toggle.
        if (mOnDateChangeListener != null) {
            mOnDateChangeListener.onSelectedDayChange(this, selected, year, month, day);
        }
        if (mOnDataClickListener != null) {
            mOnDataClickListener.onDataClick(this, year, month, day);
        }
    }
}
