/*
 * Confirm sends the class time field's text, trimmed of spaces, to
 * OrderAddCourseDateActivity.updateClassTime.
 */
package com.zallaro.group.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    private final OrderAddCourseDateActivity activity;

    ConfirmClickListener(OrderAddCourseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateClassTime(activity.classTimeEdit.getText().toString().trim());
    }
}
