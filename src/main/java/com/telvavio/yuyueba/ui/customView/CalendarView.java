/*
 * Draws the days of the month held in mCalendar on a 7-by-6 grid, Sunday first, and maps a
 * finished tap back to a day number. clickDay toggles that day's text in mSelectDate when changes
 * are enabled and redraws, then onDay reports the day to listeners; subclasses override onDay to
 * reroute the reports. nextMonth, lastMonth and setCalendar change the shown month and request a
 * redraw. Selections persist across months, since each text carries its own year and month.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A month grid. Selected days are kept as "yyyy-MM-dd" texts; while date changes are on, a tap
 * on a day adds or removes it. Every tap on a day is reported, with the month 0-based.
 */
public class CalendarView extends View {
    /**
     * Six rows fit any month: at most 6 leading blanks plus 31 days fill 37 of the 42 cells.
     */
    private static final int COLUMNS = 7, ROWS = 6;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only its year and month are used; drawing and hit-testing ignore its day of month.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Compared by string equality in contains and remove, so entries must match the zero-padded
     * form dateText builds.
     */
    private List<String> mSelectDate = new ArrayList<>();
    private boolean mChangeDateStatus;
    private OnDataClickListener mOnDataClickListener;
    private OnDateChangeListener mOnDateChangeListener;

    public interface OnDataClickListener {
        void onDataClick(CalendarView view, int year, int month, int dayOfMonth);
    }

    public interface OnDateChangeListener {
        void onSelectedDayChange(CalendarView view, boolean select, int year, int month, int dayOfMonth);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns the live instance; changing it does not redraw until something calls invalidate.
     */
    public Calendar getCalendar() {
        return mCalendar;
    }

    /**
     * Keeps the passed reference, so later changes the caller makes to it also move the view.
     */
    public void setCalendar(Calendar calendar) {
        mCalendar = calendar;
        invalidate();
    }

    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    public void nextMonth() {
        mCalendar.add(Calendar.MONTH, 1);
        invalidate();
    }

    public void lastMonth() {
        mCalendar.add(Calendar.MONTH, -1);
        invalidate();
    }

    /**
     * Returns the live list, so edits show on the next redraw; setSelectDate, by contrast, copies
     * its input.
     */
    public List<String> getSelectDate() {
        return mSelectDate;
    }

    public void setSelectDate(List<String> dates) {
        mSelectDate = dates == null ? new ArrayList<String>() : new ArrayList<>(dates);
        invalidate();
    }

    public void setChangeDateStatus(boolean changeDateStatus) {
        mChangeDateStatus = changeDateStatus;
    }

    public void setTypeface(Typeface typeface) {
        mPaint.setTypeface(typeface);
        invalidate();
    }

    public void setOnDataClickListener(OnDataClickListener listener) {
        mOnDataClickListener = listener;
    }

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        mOnDateChangeListener = listener;
    }

    /**
     * Column of day 1, 0 for Sunday up to 6 for Saturday, since DAY_OF_WEEK runs from SUNDAY as 1.
     * A month starting on Wednesday (4) gives 3.
     */
    private int firstCell() {
        Calendar first = (Calendar) mCalendar.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    /**
     * Adds 1 because Calendar.MONTH is 0-based, and the fixed locale keeps the digits ASCII; month
     * index 2 with day 5 ends in "-03-05".
     */
    private String dateText(int day) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", getYear(), getMonth() + 1, day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / (float) COLUMNS, cellH = getHeight() / (float) ROWS;
        // Text is a third of the cell height; the baseline is shifted down by a third of that size
        // so the digits sit roughly centred on cy.
        mPaint.setTextSize(cellH / 3);
        int offset = firstCell();
        int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            // With offset 3, day 5 lands in cell 7, which is column 0 of row 1.
            int cell = offset + day - 1;
            float cx = (cell % COLUMNS + 0.5f) * cellW, cy = (cell / COLUMNS + 0.5f) * cellH;
            boolean selected = mSelectDate.contains(dateText(day));
            if (selected) {
                mPaint.setColor(Color.rgb(0x33, 0x99, 0xff));
                // The circle's radius is 40% of the smaller cell side, so it stays inside the
                // cell.
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.5f, mPaint);
            }
            mPaint.setColor(selected ? Color.WHITE : Color.DKGRAY);
            canvas.drawText(String.valueOf(day), cx, cy + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming the down event is what lets the matching up event reach this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // A zero width or height would give zero cell sizes to divide by below.
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int col = (int) (event.getX() / (getWidth() / (float) COLUMNS));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
        // Inverts the drawing layout: row 1, column 0 with offset 3 gives 7 + 0 - 3 + 1 = 5. Taps
        // on blank cells fall outside 1..days and are consumed without effect.
        int day = row * COLUMNS + col - firstCell() + 1;
        if (day >= 1 && day <= mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            clickDay(day);
        }
        return true;
    }

    /** A tap on the given day of the shown month. */
    public void clickDay(int day) {
        String date = dateText(day);
        boolean selected = mSelectDate.contains(date);
        // With changes off, the selection stays as it is and the report carries the day's current
        // membership.
        if (mChangeDateStatus) {
            if (selected) {
                mSelectDate.remove(date);
            } else {
                mSelectDate.add(date);
            }
            selected = !selected;
            invalidate();
        }
        // The month passed on stays 0-based.
        onDay(selected, getYear(), getMonth(), day);
    }

    protected void onDay(boolean selected, int year, int month, int day) {
        if (mOnDateChangeListener != null) {
            mOnDateChangeListener.onSelectedDayChange(this, selected, year, month, day);
        }
        if (mOnDataClickListener != null) {
            mOnDataClickListener.onDataClick(this, year, month, day);
        }
    }
}
