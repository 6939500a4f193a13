// Stand-in for OnCalendarChangedListener of NCalendar (not served by any registry).
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /** Called when the selected day changes; month is 1-based. */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
