package com.zallaro.group.widget.materialCalendar;

public interface OnMonthChangedListener {

    /**
     * date is the first day of the month now shown.
     */
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
