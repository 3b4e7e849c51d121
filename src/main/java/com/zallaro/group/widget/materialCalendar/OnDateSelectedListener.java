/*
 * Called when the calendar view reports a tapped day.
 */
package com.zallaro.group.widget.materialCalendar;

public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
