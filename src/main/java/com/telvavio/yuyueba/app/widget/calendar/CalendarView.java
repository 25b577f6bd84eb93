/*
 * setMonth loads the day list and setAdapter the renderer; both call fillCells, which does nothing
 * until a renderer is set and then keeps one child view per day in the same order as days. A
 * child's index, its position in days and its grid cell (i % 7 across, i / 7 down) are one number
 * throughout measure, layout, drawing and clicks. The selection and the marks are painted only in
 * onDraw, so changing them needs an invalidate and no new cells.
 */
package com.telvavio.yuyueba.app.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.calendar.CalendarDay;
import app.ui.calendar.CalendarHelper;
import app.ui.calendar.CellRenderer;

/**
 * One month as a grid of 6 rows of 7 square cells, Sunday first, with the end of the month before
 * and the start of the month after (CalendarHelper.getMonthDays). The CellRenderer makes each
 * cell's view; a tap selects the cell and is reported to the OnItemClickListener. Days in
 * markedDates ("yyyy-MM-dd") get a round mark behind them, the selected day a ring.
 */
public class CalendarView extends ViewGroup {

    public int year;

    /**
     * 1 to 12, as passed to setMonth.
     */
    public int month;

    /**
     * From CalendarHelper; its size decides how many cells and rows there are.
     */
    public List<CalendarDay> days = new ArrayList<>();

    public CellRenderer adapter;

    public List<String> markedDates = new ArrayList<>();

    /**
     * -1 means none; setMonth resets it because positions belong to one month.
     */
    public int selectedPosition = -1;

    public OnItemClickListener onItemClickListener;

    public Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and the marks are drawn there; they come before the
        // children, so they sit behind the cell views.
        setWillNotDraw(false);
    }

    /**
     * Shows the given month (1 to 12).
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        days = CalendarHelper.getMonthDays(year, month);
        selectedPosition = -1;
        fillCells();
    }

    public void setAdapter(CellRenderer adapter) {
        this.adapter = adapter;
        fillCells();
    }

    public void setMarkedDates(List<String> markedDates) {
        // Null counts as no marks, so onDraw's contains always has a list.
        this.markedDates = markedDates == null ? new ArrayList<String>() : markedDates;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Renders one view a day, reusing the views it already has.
     */
    public void fillCells() {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            final int position = i;
            // The renderer is given the existing view at this index to reuse; if it returns
            // another, the old one is swapped out at the same index so index and position stay
            // equal.
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.render(old, this, days.get(i));
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            // Reset on each fill; the click reads days at tap time, so it gets the current month's
            // day.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    invalidate();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(CalendarView.this, v, position, days.get(position));
                    }
                }
            });
        }
        // Drops views left from a longer month, e.g. 42 days down to 35.
        while (getChildCount() > days.size()) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Square cells a seventh of the width; 720 px gives 102 px cells and 6 px left at the
        // right.
        int cell = width / 7;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Rounds up to whole weeks: 42 days give 6 rows, 35 give 5.
        int rows = (days.size() + 6) / 7;
        setMeasuredDimension(width, resolveSize(cell * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 7;
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % 7) * cell;
            int top = (i / 7) * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cell = getWidth() / 7;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            // Centre of the cell that onLayout gave this day.
            float cx = (i % 7) * cell + cell / 2f;
            float cy = (i / 7) * cell + cell / 2f;
            // Matches the day's formatted string exactly, so entries in any other form are never
            // marked.
            if (markedDates.contains(formatDate(day))) {
                markPaint.setStyle(Paint.Style.FILL);
                markPaint.setColor(Color.parseColor("#336145FC"));
                canvas.drawCircle(cx, cy, cell * 0.4f, markPaint);
            }
            // Drawn after the mark, so a selected marked day shows both.
            if (i == selectedPosition) {
                markPaint.setStyle(Paint.Style.STROKE);
                // The ring is a twentieth of the cell wide, but at least 2 px.
                markPaint.setStrokeWidth(Math.max(2f, cell / 20f));
                markPaint.setColor(Color.parseColor("#6145FC"));
                canvas.drawCircle(cx, cy, cell * 0.4f, markPaint);
            }
        }
    }

    /**
     * "yyyy-MM-dd", e.g. 2020-03-07, the form of the server's dates.
     */
    public static String formatDate(CalendarDay day) {
        // Month and day are padded to two digits, the year is not, e.g. 2020-3-7 becomes
        // 2020-03-07.
        return day.year + "-" + (day.month < 10 ? "0" : "") + day.month + "-" + (day.day < 10 ? "0" : "") + day.day;
    }

    public interface OnItemClickListener {
        void onItemClick(CalendarView calendarView, View view, int position, CalendarDay day);
    }
}
