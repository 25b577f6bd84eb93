/*
 * Value object for one cell of a month grid; CalendarHelper.createDay builds and fills it.
 */
package app.ui.calendar;

public class CalendarDay {

    public String lunarText;

    public String festivalText;

    public int year;

    public int month;

    public int day;

    public int weekday;
    /**
     * 记录当前日期是上个月的日期还是这个月还是下个月
     */
    public int monthType;

    /**
     * weekday, lunarText and festivalText stay unset here; createDay assigns them after
     * construction.
     */
    public CalendarDay(int year, int month, int day, int monthType) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.monthType = monthType;
    }

    @Override
    public String toString() {
        return this.year + "/" + this.month + "/" + this.day;
    }
}
