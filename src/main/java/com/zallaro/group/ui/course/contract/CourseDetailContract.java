/*
 * Declares what the course detail screen must offer its presenter: show loading, show a load
 * error, or display the fetched detail.
 */
package com.zallaro.group.ui.course.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.course.CourseDetailModel;

/**
 * Course detail.
 */
public interface CourseDetailContract {

    interface CourseDetailView extends MvpView {
        void showLoading();

        void showLoadError();

        void showDetail(CourseDetailModel detail);
    }
}
