/*
 * Listens to the swipe-back layout and acts only when an edge is touched; the scroll-state and
 * threshold callbacks are left empty.
 */
package com.zallaro.group.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.zallaro.group.widget.swipeback.SwipeBackLayout;

/**
 * Swiping the screen away from its edge first hides the keyboard (of the student search).
 */
class StudentManagementSwipeListener implements SwipeBackLayout.SwipeListener {
    private final StudentManagementActivity activity;

    StudentManagementSwipeListener(StudentManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        // Without a focused view there is no window token to pass, so nothing is hidden. The focus
        // is read a second time to get the token.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {
    }

    @Override
    public void onScrollOverThreshold() {
    }
}
