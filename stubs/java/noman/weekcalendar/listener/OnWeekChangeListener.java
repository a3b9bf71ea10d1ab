// Stands in for WeekCalendar (noman.weekcalendar.listener.OnWeekChangeListener).
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/**
 * Told the first day (Sunday) of the week now shown, and whether the user moved forward in time.
 */
public interface OnWeekChangeListener {
    void onWeekChange(DateTime firstDayOfTheWeek, boolean forward);
}
