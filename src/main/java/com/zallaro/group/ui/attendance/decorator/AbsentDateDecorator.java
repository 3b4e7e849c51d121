package com.zallaro.group.ui.attendance.decorator;

import java.util.ArrayList;
import java.util.Date;

/**
 * Puts a red dot under the days on which a trainee was absent.
 */
public class AbsentDateDecorator extends SignedDateDecorator {

    public AbsentDateDecorator(ArrayList<Date> dates, int radius) {
        super(dates, radius, 0xFFF44336);
    }
}
