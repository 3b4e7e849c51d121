/*
 * Turns the shown month's first day into the calendar's header text.
 */
package com.zallaro.group.widget.materialCalendar.format;

import com.zallaro.group.widget.materialCalendar.CalendarDay;

public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
