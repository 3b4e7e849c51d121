/*
 * Adds nothing to CourseRefreshRunnable and runs exactly what it runs, under a separate type.
 */
package com.zallaro.group.ui.fragment;

class CourseFirstLoadRunnable extends CourseRefreshRunnable {

    CourseFirstLoadRunnable(StudentCourseFragmnet fragment) {
        super(fragment);
    }
}
