/*
 * Declares the callbacks CoursePresenter uses to drive the course list screen.
 */
package com.zallaro.group.ui.course.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.course.CourserSubjectModel;

import java.util.ArrayList;

/**
 * Course list: subjects as filter, pages of courses, status changes.
 */
public interface CourseListContract {

    interface CourseListView extends MvpView {
        void showError();

        void showLoading();

        void showSubjects(ArrayList<CourserSubjectModel> data);

        /**
         * addNew is true for pages after the first, meaning data is appended rather than replacing
         * the shown list.
         */
        void onListLoaded(boolean addNew, ArrayList<CourseModel> data);

        /**
         * CoursePresenter calls this with true when a page of courses fails to load.
         */
        void updateUI(boolean error);

        void courseOperateSuccess(CourseModel model);
    }
}
