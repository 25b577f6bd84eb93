/*
 * Converts a Gregorian date to a Chinese lunar year, month, day and leap flag. It counts days from
 * 1900-01-31, walks LUNAR_INFO year by year and then month by month, then names the result and
 * looks up its festival. getLunarAndFestival is the public entry point. Outside the covered range
 * it gives only the solar festival.
 */
package app.ui.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for 1900-2049 from the month table, and the festival of a day.
 */
public class LunarCalendar {

    // Per lunar year: bits 15..4 = months 1..12 big (30 days) or small (29), bits 3..0 = the leap
    // month (0 none), bit 16 = the leap month is big.
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0
    };

    private static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static int leapMonth(int year) {
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    private static int leapDays(int year) {
        if (leapMonth(year) == 0) {
            return 0;
        }
        return (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int monthDays(int year, int month) {
        // Month must be 1 to 12: month 1 tests 0x8000 and month 12 tests 0x10.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // Starts from twelve 29-day months (348 days) and adds one for each set bit from 0x8000
        // down to 0x10, which are the twelve month bits. It then adds the leap month's days.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) {
                sum++;
            }
        }
        return sum + leapDays(year);
    }

    /** {lunar year, month, day, 1 if in the leap month} of a solar date (month 1-12). */
    static int[] toLunar(int year, int month, int day) {
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(1900, Calendar.JANUARY, 31);
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, day);
        // Both dates are at midnight UTC, so the millisecond difference is a whole number of days
        // with no daylight-saving shift. For example, 1900-02-01 gives offset 1.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
        int lunarYear = 1900;
        // Subtracts whole lunar years while the remaining offset covers one. Afterwards, offset is
        // the 0-based day index within lunarYear.
        while (lunarYear < 2050 && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leap = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            if (offset < days) {
                break;
            }
            offset -= days;
            // After the regular month whose number equals the leap month comes its leap copy, then
            // the next number. With leap 4 the order is 1, 2, 3, 4, leap 4, 5.
            if (!isLeap && leap == lunarMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // Offset is 0-based within the month, so offset 0 becomes day 1.
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }

    private static String dayName(int day) {
        // Exact tens get their own names. Other days join a tens prefix and a digit: 21 gives
        // tens[2] with DIGITS[0], and 5 gives 初五.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        String[] tens = {"初", "十", "廿", "三"};
        return tens[day / 10] + DIGITS[day % 10 - 1];
    }

    private static String solarFestival(int month, int day) {
        // month * 100 + day packs the date into one key, for example October 1 becomes 1001.
        switch (month * 100 + day) {
            case 101: return "元旦";
            case 214: return "情人节";
            case 308: return "妇女节";
            case 312: return "植树节";
            case 501: return "劳动节";
            case 504: return "青年节";
            case 601: return "儿童节";
            case 701: return "建党节";
            case 801: return "建军节";
            case 910: return "教师节";
            case 1001: return "国庆节";
            case 1225: return "圣诞节";
            default: return "";
        }
    }

    private static String lunarFestival(int year, int month, int day, boolean leap) {
        // A leap month repeats a month number, so it never carries a lunar festival.
        if (leap) {
            return "";
        }
        switch (month * 100 + day) {
            case 101: return "春节";
            case 115: return "元宵节";
            case 505: return "端午节";
            case 707: return "七夕";
            case 815: return "中秋节";
            case 909: return "重阳节";
            case 1208: return "腊八节";
            default:
                // The last day of lunar month 12 is day 29 or day 30 depending on its bit, so that
                // day is read from the table rather than fixed.
                int lastDay = monthDays(year, 12);
                return month == 12 && day == lastDay ? "除夕" : "";
        }
    }

    /**
     * {lunar text, festival text} of a solar date (month 1-12): the lunar day's name, or the
     * month's name on its first day; the festival is "" when there is none.
     */
    public static String[] getLunarAndFestival(int year, int month, int day) {
        // 1900-01-31 is the base of the day count. Earlier days, and years after 2049, have no
        // table entry, so their lunar text is empty.
        if (year < 1900 || year > 2049 || (year == 1900 && month == 1 && day < 31)) {
            return new String[]{"", solarFestival(month, day)};
        }
        int[] lunar = toLunar(year, month, day);
        boolean leap = lunar[3] == 1;
        // Day 1 shows the month name, with 闰 before it in a leap month; any other day shows its
        // day name.
        String lunarText = lunar[2] == 1
                ? (leap ? "闰" : "") + MONTH_NAMES[lunar[1] - 1] + "月"
                : dayName(lunar[2]);
        String festival = lunarFestival(lunar[0], lunar[1], lunar[2], leap);
        // A lunar festival takes priority, and the solar festival fills in only when the lunar one
        // is empty.
        if (festival.isEmpty()) {
            festival = solarFestival(month, day);
        }
        return new String[]{lunarText, festival};
    }
}
