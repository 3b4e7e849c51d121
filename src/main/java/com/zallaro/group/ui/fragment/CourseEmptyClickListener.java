/*
 * Tapping the empty view on the student course screen asks the fragment to refresh later.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

class CourseEmptyClickListener implements View.OnClickListener {
    private final StudentCourseFragmnet fragment;

    CourseEmptyClickListener(StudentCourseFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshLater();
    }
}
