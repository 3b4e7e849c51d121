package com.zallaro.group.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * The search bar above the student list: it keeps its touches (no swipe starts there) and a tap
 * opens the student search.
 */
class NoticeTouchListener implements View.OnTouchListener {
    private final StudentManagementFragment fragment;

    NoticeTouchListener(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            fragment.studentActivity.switchFragment(fragment, fragment.studentActivity.searchFragment);
        }
        return true;
    }
}
