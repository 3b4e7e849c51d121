package com.zallaro.group.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Asks the attendance calendar to open a page of the day (for a result).
 */
public class DayEvent {
    public SupportFragment fragment;
}
