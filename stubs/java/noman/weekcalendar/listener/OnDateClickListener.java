// Stands in for WeekCalendar (noman.weekcalendar.listener.OnDateClickListener).
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

/**
 * Told which day (at the start of that day) was tapped.
 */
public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
