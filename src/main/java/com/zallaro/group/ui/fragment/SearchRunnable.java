package com.zallaro.group.ui.fragment;

/**
 * Searches the keyword from the first page.
 */
class SearchRunnable implements Runnable {
    private final StudentSearchFragment fragment;

    SearchRunnable(StudentSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.page = 1;
        fragment.loadStudents();
    }
}
