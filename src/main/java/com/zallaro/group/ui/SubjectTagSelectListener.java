/*
 * Swaps the course page shown under the subject tags: the page of the previous choice is hidden
 * and the chosen one is shown. A page is created and added to the container only the first time
 * its tag is selected.
 */
package com.zallaro.group.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zallaro.group.R;
import com.zallaro.group.ui.fragment.StudentCourseFragmnet;
import com.zallaro.group.widget.FlowTagLayout;

import java.util.List;

/**
 * Choosing a subject shows its courses (one page kept per subject).
 */
class SubjectTagSelectListener implements FlowTagLayout.OnTagSelectListener {
    private final StudentCourseActivity activity;

    SubjectTagSelectListener(StudentCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        // An empty selection changes nothing and keeps the current page.
        if (selectedList.isEmpty()) return;
        // Only the first selected index counts.
        int index = selectedList.get(0);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment current = activity.fragments.get(activity.selectedIndex);
        if (current != null) transaction.hide(current);
        activity.selectedIndex = index;
        activity.tagIndex = index;
        Fragment page = activity.fragments.get(index);
        // Choosing index 2 for the first time creates and stores a new page; later choices of 2
        // reuse it, and hiding keeps its state.
        if (page == null) {
            page = new StudentCourseFragmnet();
            activity.fragments.put(index, page);
            transaction.add(R.id.student_course_container, page);
        }
        transaction.show(page).commit();
    }
}
