/*
 * Same as CourseListRefresh: running it starts the course list's pull refresh.
 */
package com.zallaro.group.ui;

class CourseListInitRefresh extends CourseListRefresh {

    CourseListInitRefresh(CourseListActivity activity) {
        super(activity);
    }
}
