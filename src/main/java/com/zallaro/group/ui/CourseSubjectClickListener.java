/*
 * Moves the subject highlight and the selected subject id to the tapped position for
 * CourseListActivity.
 */
package com.zallaro.group.ui;

import com.zallaro.group.widget.XCFlowLayout;

/**
 * Choosing a subject shows its kept courses, or loads them when there are none yet.
 */
class CourseSubjectClickListener implements XCFlowLayout.SubjectClickListener {
    private final CourseListActivity activity;

    CourseSubjectClickListener(CourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(int position) {
        activity.subjectFlowLayout.update(position);
        activity.selectedSubjectId = activity.subjects.get(position).getId();
        // A subject with a non-empty kept list is shown without a request. A missing or empty one,
        // e.g. a subject with no courses, reloads each time it is picked.
        if (activity.coursesBySubject.get(activity.selectedSubjectId) != null
                && !activity.coursesBySubject.get(activity.selectedSubjectId).isEmpty()) {
            activity.updateCourseView(false);
        } else {
            activity.refreshLater();
        }
    }
}
