/*
 * Tapping the course screen's failed-load view starts over from the subjects, because that view
 * shows when the subjects failed to load.
 */
package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.base.OnOfflineListener;

class CourseListOfflineListener implements OnOfflineListener {
    private final CourseListActivity activity;

    CourseListOfflineListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSubjects();
    }
}
