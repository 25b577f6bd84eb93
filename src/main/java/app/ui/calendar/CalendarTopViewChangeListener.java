/*
 * Callback receiving the CalendarView whose top view has changed.
 */
package app.ui.calendar;

public interface CalendarTopViewChangeListener {
    void onTopViewChanged(CalendarView controller);
}
