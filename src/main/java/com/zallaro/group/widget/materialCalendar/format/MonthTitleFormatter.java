/*
 * Formats a month title by passing the day's midnight Date to the given DateFormat, whose pattern
 * decides which fields appear.
 */
package com.zallaro.group.widget.materialCalendar.format;

import com.zallaro.group.widget.materialCalendar.CalendarDay;

import java.text.DateFormat;

/**
 * The month's title in a date format.
 */
public class MonthTitleFormatter implements TitleFormatter {
    private final DateFormat dateFormat;

    public MonthTitleFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
