package com.zallaro.group.ui.studentmanage.widget;

import android.view.View;

import com.zallaro.group.widget.state.StateLayout;

/**
 * The loading, failed-load and content states of a student's attendance page; with loading true it
 * starts in the loading state, as the page loads when it is first shown.
 */
public class AttendStateLayout extends StateLayout {

    public AttendStateLayout(View contentView, boolean loading) {
        super(contentView);
        if (loading) {
            showLoading();
        }
    }
}
