package com.zallaro.group.widget.materialCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * What a decorator may change on a day: the spans put on its number.
 */
public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();

    public void addSpan(Object span) {
        spans.add(span);
    }
}
