/*
 * Static java.util.Calendar helpers that take 1-based months and convert them to Calendar's
 * 0-based months.
 */
package app.ui.calendar;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtils {

    //一个月里面有多少天
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 keeps the instance inside the target month before its maximum is read.
        calendar.set(year, month - 1, 1);
        //返回当前月份的最大天数
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getWeekday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        // 1 is Sunday through 7 Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }


    public static int[] getYearMonthDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Returns year, 1-based month and day.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)};
    }
}
