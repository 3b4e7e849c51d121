/*
 * Marks the calendar day matching a given Calendar's date with bold green text, comparing the
 * yyyy-MM-dd keys from SignedDateDecorator.
 */
package com.zallaro.group.ui.attendance.decorator;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.zallaro.group.widget.materialCalendar.CalendarDay;
import com.zallaro.group.widget.materialCalendar.DayViewDecorator;
import com.zallaro.group.widget.materialCalendar.DayViewFacade;

import java.util.Calendar;

/**
 * Shows today in bold green.
 */
public class TodayDecorator implements DayViewDecorator {
    private final String today;

    public TodayDecorator(Calendar today) {
        // The day is fixed at construction, so an instance kept past midnight still marks the
        // earlier day.
        this.today = SignedDateDecorator.key(today.getTime());
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return today.equals(SignedDateDecorator.key(day.getDate()));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        // The same green that SignedDateDecorator uses by default.
        view.addSpan(new ForegroundColorSpan(0xFF37B36F));
    }
}
