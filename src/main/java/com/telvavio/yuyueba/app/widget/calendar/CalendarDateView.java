/*
 * Opens on the device's current month, taken when the view is built.
 */
package com.telvavio.yuyueba.app.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The sign-in calendar: a CalendarView showing the current month.
 */
public class CalendarDateView extends CalendarView {

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so +1 gives the 1 to 12 that setMonth takes.
        setMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }
}
