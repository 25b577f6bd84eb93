/*
 * Builds or reuses the View that displays one CalendarDay.
 */
package app.ui.calendar;

import android.view.View;
import android.view.ViewGroup;

public interface CellRenderer {
    public View render(View view, ViewGroup parent, CalendarDay calendarDay);
}
