/*
 * Adds nothing to its parent; running it starts the detail screen's refresh.
 */
package com.zallaro.group.ui;

class StudentDetailAutoRefreshRunnable extends StudentDetailRefreshRunnable {

    StudentDetailAutoRefreshRunnable(StudentDetailActivity activity) {
        super(activity);
    }
}
