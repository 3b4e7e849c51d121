/*
 * Greys the text of each day that falls on a Saturday or a Sunday.
 */
package com.zallaro.group.ui.attendance.decorator;

import android.text.style.ForegroundColorSpan;

import com.zallaro.group.widget.materialCalendar.CalendarDay;
import com.zallaro.group.widget.materialCalendar.DayViewDecorator;
import com.zallaro.group.widget.materialCalendar.DayViewFacade;

import java.util.Calendar;

/**
 * Shows Saturdays and Sundays in grey.
 */
public class WeekendDecorator implements DayViewDecorator {
    private final Calendar calendar;

    public WeekendDecorator(Calendar calendar) {
        // A clone, so the setTime calls below never move the caller's calendar; the clone keeps
        // its time zone and week settings.
        this.calendar = (Calendar) calendar.clone();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // One calendar is reused for each day checked instead of making a new one each time.
        calendar.setTime(day.getDate());
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(0xFF999999));
    }
}
