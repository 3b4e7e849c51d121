package com.zallaro.group.widget.materialCalendar;

/**
 * Decorates the days it chooses (spans on the day's number).
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
