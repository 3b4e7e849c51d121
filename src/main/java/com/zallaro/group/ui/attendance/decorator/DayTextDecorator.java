/*
 * Applies one text colour span to every calendar day; the colour is read from resources once, at
 * construction, not for each day.
 */
package com.zallaro.group.ui.attendance.decorator;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import com.zallaro.group.R;
import com.zallaro.group.widget.materialCalendar.CalendarDay;
import com.zallaro.group.widget.materialCalendar.DayViewDecorator;
import com.zallaro.group.widget.materialCalendar.DayViewFacade;

/**
 * Gives every day the calendar's text colour.
 */
public class DayTextDecorator implements DayViewDecorator {
    private final int color;

    public DayTextDecorator(Context context) {
        color = context.getResources().getColor(R.color.edu_text_dark);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches every day with no check at all.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
