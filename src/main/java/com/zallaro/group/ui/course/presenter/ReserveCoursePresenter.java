package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.course.contract.ReserveCourseContract.ReserveCourseView;
import com.zallaro.group.ui.order.presenter.BizPresenter;

public class ReserveCoursePresenter extends BizPresenter<ReserveCourseView> {
    private final CourseApi api;

    public ReserveCoursePresenter(RetrofitClient client) {
        api = client.getService(CourseApi.class);
    }

    /** Pages of 20, the size the screen counts with. */
    public void getReserveCourseData(int pageNo) {
        request(api.getReserveList(pageNo, 20), data -> {
            if (data == null) {
                view.showEmpty();
            } else {
                view.getDataSuccess(data);
            }
        }, (code, msg) -> view.onLoadFailed());
    }
}
