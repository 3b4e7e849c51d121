/*
 * Starts the student list's first load by triggering its pull-to-refresh from a posted task.
 */
package com.zallaro.group.ui.fragment;

class StudentFirstLoadRunnable implements Runnable {
    private final StudentManagementFragment fragment;

    StudentFirstLoadRunnable(StudentManagementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.autoRefresh();
    }
}
