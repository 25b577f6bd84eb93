/*
 * Builds and caches the 42-cell grid of CalendarDay objects shown for one month: the tail of the
 * previous month, the month itself, then the start of the next. Every cell goes through createDay,
 * which lets Calendar roll out-of-range dates into the neighbouring month and then attaches
 * weekday, lunar and festival text.
 */
package app.ui.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CalendarHelper {

    public static HashMap<String, List<CalendarDay>> monthCache = new HashMap<String, List<CalendarDay>>();

    public static CalendarDay createDay(int year, int month, int date, int monthType) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so e.g. (2024, 3, 0) becomes 2024/2/29; the normalized
        // year, month and day are read back below.
        calendar.set(year, month - 1, date);

        int resultYear = calendar.get(Calendar.YEAR);
        int resultMonth = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        CalendarDay calendarDay = new CalendarDay(resultYear, resultMonth, day, monthType);
        calendarDay.weekday = CalendarUtils.getWeekday(resultYear, resultMonth, day);
        String[] info = LunarCalendar.getLunarAndFestival(resultYear, resultMonth, day);
        calendarDay.lunarText = info[0];
        calendarDay.festivalText = info[1];
        return calendarDay;
    }

    public static List<CalendarDay> getMonthDays(int year, int month) {
        String key = "" + year + month;
        if (monthCache.containsKey(key)) {
            List<CalendarDay> days = monthCache.get(key);
            if (days != null) {
                return days;
            } else {
                monthCache.remove(key);
            }
        }

        List<CalendarDay> days = new ArrayList<>();
        // Cached before it is filled, so later calls get this same list object.
        monthCache.put(key, days);

        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Wednesday (4) gets offset 3 and
        // leading dates -2, -1, 0.
        int offset = CalendarUtils.getWeekday(year, month, 1) - 1;
        int startDate = 1 - offset;
        int daysInMonth = CalendarUtils.getDaysInMonth(year, month);
        for (int date = startDate; date <= 0; date++) {
            days.add(createDay(year, month, date, -1));
        }

        for (int date = 1; date <= daysInMonth; date++) {
            days.add(createDay(year, month, date, 0));
        }
        // Pads to 42 cells (six weeks); e.g. offset 3 and 31 days leave 8 trailing days.
        int extraDays = 42 - offset - daysInMonth;
        for (int date = daysInMonth + 1; date <= daysInMonth + extraDays; date++) {
            days.add(createDay(year, month, date, 1));
        }
        return days;
    }
}
