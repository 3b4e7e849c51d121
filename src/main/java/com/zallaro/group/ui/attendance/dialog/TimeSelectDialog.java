/*
 * Shows a dialog with a date picker above a 24-hour time picker; on confirm it writes the chosen
 * moment into a TextView as yyyy-MM-dd HH:mm. The calendar field holds the starting moment: the
 * current time by default, or the time parsed from the constructor string. Confirming updates that
 * same calendar, so a later show on the same instance starts from the last confirmed time, while
 * cancelling changes nothing.
 */
package com.zallaro.group.ui.attendance.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day and a time ("yyyy-MM-dd HH:mm") into a text view, starting from the time given (or
 * now when that is not a time).
 */
public class TimeSelectDialog {
    private final Context context;
    private final Calendar calendar = Calendar.getInstance();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    public TimeSelectDialog(Context context, String time) {
        this.context = context;
        try {
            // When parsing fails, the calendar keeps the current time it was created with.
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            // not a time yet ("请选择"): start from now
        }
    }

    public AlertDialog show(final TextView target) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        // Calendar and DatePicker both count months from 0, so the value passes through unchanged;
        // the null listener skips change callbacks.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        return new AlertDialog.Builder(context)
                .setTitle("选择时间")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds and milliseconds are not reset, but the format leaves them out
                        // of the text.
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        target.setText(format.format(calendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
