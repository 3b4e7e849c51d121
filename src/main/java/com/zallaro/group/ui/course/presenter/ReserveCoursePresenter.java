/*
 * Fetches pages of course reservations for the reservation screen, always 20 per page, and reports
 * a list, an empty state or a failure to the view.
 */
package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.course.ReserveCourseModel;
import com.zallaro.group.ui.course.contract.ReserveCourseContract.ReserveCourseView;
import com.zallaro.group.ui.order.presenter.BizPresenter;

import java.util.ArrayList;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReserveCoursePresenter extends BizPresenter<ReserveCourseView> {
    private final CourseApi api;

    public ReserveCoursePresenter(RetrofitClient client) {
        api = client.getService(CourseApi.class);
    }

    /** Pages of 20, the size the screen counts with. */
    public void getReserveCourseData(int pageNo) {
        request(api.getReserveList(pageNo, 20), new Action1<ArrayList<ReserveCourseModel>>() {
            @Override
            public void call(ArrayList<ReserveCourseModel> data) {
                // Only a null payload counts as empty. An empty list goes to getDataSuccess, so
                // the view has to handle zero rows itself.
                if (data == null) {
                    view.showEmpty();
                } else {
                    view.getDataSuccess(data);
                }
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // The code and message are dropped.
                view.onLoadFailed();
            }
        });
    }
}
