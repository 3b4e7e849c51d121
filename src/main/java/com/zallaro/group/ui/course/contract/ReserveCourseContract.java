/*
 * Declares how the reservation screen learns of a loaded page, a failed load, or a null answer,
 * which ReserveCoursePresenter reports through showEmpty.
 */
package com.zallaro.group.ui.course.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.course.ReserveCourseModel;

import java.util.ArrayList;

/**
 * Pages of course reservations.
 */
public interface ReserveCourseContract {

    interface ReserveCourseView extends MvpView {
        void getDataSuccess(ArrayList<ReserveCourseModel> data);

        void onLoadFailed();

        void showEmpty();
    }
}
