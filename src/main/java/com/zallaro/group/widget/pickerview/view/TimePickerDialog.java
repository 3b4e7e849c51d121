/*
 * Chains two TimePickerViews. Confirming the first stores its date and opens the second.
 * Confirming the second sends the pair in order to the listener, with the earlier date first.
 */
package com.zallaro.group.widget.pickerview.view;

import android.content.Context;

import com.zallaro.group.widget.pickerview.TimePickerView;

import java.util.Date;

/**
 * Picks a range of dates: the first day, then the last (swapped when picked the other way round).
 */
public class TimePickerDialog {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date begin, Date end);
    }

    private final TimePickerView beginPicker;
    private final TimePickerView endPicker;
    private OnTimeSelectListener listener;
    /**
     * Set by the first picker and read when the second confirms; it is held between the two
     * dialogs.
     */
    private Date begin;

    public TimePickerDialog(Context context, TimePickerView.Type type) {
        beginPicker = new TimePickerView(context, type);
        endPicker = new TimePickerView(context, type);
        beginPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                begin = date;
                // The end picker opens only after the begin date is confirmed, so cancelling the
                // first dialog ends the whole flow.
                endPicker.show();
            }
        });
        endPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date end) {
                if (listener == null) return;
                // A range picked backwards is swapped: choosing the 10th and then the 3rd reports
                // (3rd, 10th). Equal dates pass through unchanged.
                if (end.before(begin)) {
                    listener.onTimeSelect(end, begin);
                } else {
                    listener.onTimeSelect(begin, end);
                }
            }
        });
    }

    public void setCyclic(boolean cyclic) {
        beginPicker.setCyclic(cyclic);
        endPicker.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The range the pickers open at (today for a null end).
     */
    public void setRange(Date begin, Date end) {
        // Either end falls back to today when it is null.
        beginPicker.setTime(begin == null ? new Date() : begin);
        endPicker.setTime(end == null ? new Date() : end);
    }

    public void show() {
        beginPicker.show();
    }
}
