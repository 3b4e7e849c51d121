package com.zallaro.group.widget.materialCalendar.format;

public interface WeekDayFormatter {

    /**
     * dayOfWeek as Calendar.SUNDAY .. Calendar.SATURDAY.
     */
    CharSequence format(int dayOfWeek);
}
