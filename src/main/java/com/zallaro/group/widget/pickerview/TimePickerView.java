/*
 * Opens a DatePicker in an AlertDialog, starting at the stored time and bounded by the year range.
 * The positive button writes the picked year, month and day back into the stored Calendar and
 * passes its Date to the listener. For YEAR_MONTH, the day is forced to 1.
 */
package com.zallaro.group.widget.pickerview;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (a day, or a month for YEAR_MONTH) in a dialog and hands it to the listener.
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    /**
     * Holds both the starting value and the last confirmed result, so reopening the picker shows
     * the previous choice.
     */
    private final Calendar time = Calendar.getInstance();
    /**
     * Default bounds, used unless setRange is called before show.
     */
    private int startYear = 1900;
    private int endYear = 2100;
    private OnTimeSelectListener listener;
    private AlertDialog dialog;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        // A null date keeps the current value, which is initially now.
        if (date != null) {
            time.setTime(date);
        }
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /**
     * The spinners here always wrap around, and the month keeps its year.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setYearMonthFixed(boolean fixed) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        Calendar min = Calendar.getInstance();
        min.set(startYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.set(endYear, Calendar.DECEMBER, 31);
        picker.setMinDate(min.getTimeInMillis());
        picker.setMaxDate(max.getTimeInMillis());
        // A null change listener means only the positive button reads the picker.
        picker.init(time.get(Calendar.YEAR), time.get(Calendar.MONTH), time.get(Calendar.DAY_OF_MONTH), null);
        dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // set changes only the date fields, so the time of day carries over from
                        // the stored value; in YEAR_MONTH a picked 17th becomes the 1st.
                        time.set(picker.getYear(), picker.getMonth(), type == Type.YEAR_MONTH ? 1 : picker.getDayOfMonth());
                        if (listener != null) {
                            // getTime returns a new Date, so later picks don't change a Date
                            // already handed out.
                            listener.onTimeSelect(time.getTime());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
