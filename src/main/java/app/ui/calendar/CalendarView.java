/*
 * Contract for a calendar view: selection, item height and top-view listener.
 */
package app.ui.calendar;

public interface CalendarView {

    public int[] getCurrentSelectPositon();

    public int getItemHeight();

    public void setCaledarTopViewChangeListener(CalendarTopViewChangeListener listener);

}
