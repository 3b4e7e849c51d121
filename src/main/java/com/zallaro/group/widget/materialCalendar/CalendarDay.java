/*
 * Holds a fixed year, zero-based month and day of month taken from a Calendar or Date. It converts
 * them back to a midnight Calendar or Date in the default time zone. Two instances are equal when
 * all three fields match, so it can key maps and sets.
 */
package com.zallaro.group.widget.materialCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (year, month from 0, day of month).
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the result is midnight and two calls for the
        // same day give equal times.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month
                && ((CalendarDay) o).day == day;
    }

    @Override
    public int hashCode() {
        // Packs the fields so that valid days never collide, since the month is below 12 and the
        // day below 32; year 10, month 3, day 7 gives (10*12+3)*32+7 = 3943.
        return (year * 12 + month) * 32 + day;
    }
}
