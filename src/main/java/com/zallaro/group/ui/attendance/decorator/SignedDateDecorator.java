/*
 * Draws a small coloured dot below each calendar day found in a given list of dates. The dates are
 * turned into yyyy-MM-dd keys in a set at construction, and shouldDecorate compares each day by
 * the same key, so the time of day never affects a match. The package-private constructor lets a
 * subclass choose another colour and keep this drawing.
 */
package com.zallaro.group.ui.attendance.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.zallaro.group.widget.materialCalendar.CalendarDay;
import com.zallaro.group.widget.materialCalendar.DayViewDecorator;
import com.zallaro.group.widget.materialCalendar.DayViewFacade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

/**
 * Puts a green dot under the days whose class times were all taken.
 */
public class SignedDateDecorator implements DayViewDecorator {
    /**
     * A set gives a fast lookup for each day and drops duplicate dates.
     */
    private final HashSet<String> days = new HashSet<>();
    private final int radius;
    private final int color;

    public SignedDateDecorator(ArrayList<Date> dates, int radius) {
        this(dates, radius, 0xFF37B36F);
    }

    SignedDateDecorator(ArrayList<Date> dates, int radius, int color) {
        for (Date date : dates) {
            days.add(key(date));
        }
        this.radius = radius;
        this.color = color;
    }

    /**
     * TodayDecorator uses this same key so both compare days alike; Locale.US keeps the digits
     * ASCII, and a new format is made on each call.
     */
    static String key(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return days.contains(key(day.getDate()));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                                       CharSequence text, int start, int end, int lineNumber) {
                // The paint is also used for the day text, so its colour is restored after the dot
                // is drawn.
                int oldColor = paint.getColor();
                paint.setColor(color);
                // The dot is centred across the cell and sits one radius below the text bottom, so
                // radius 4 and bottom 40 put its centre at y 44.
                canvas.drawCircle((left + right) / 2, bottom + radius, radius, paint);
                paint.setColor(oldColor);
            }
        });
    }
}
