/*
 * Loads one course's detail for the detail screen. getDetail shows loading only when a view is
 * attached, then sends the id through a CourseApi service built from the given client, passing the
 * detail or a load error to the view.
 */
package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.course.CourseDetailModel;
import com.zallaro.group.ui.course.contract.CourseDetailContract.CourseDetailView;
import com.zallaro.group.ui.order.presenter.BizPresenter;

import rx.functions.Action1;
import rx.functions.Action2;

public class CourseDetailPresenter extends BizPresenter<CourseDetailView> {
    private final CourseApi api;

    public CourseDetailPresenter(RetrofitClient client) {
        // The service is created once per presenter and reused for every request it makes.
        api = client.getService(CourseApi.class);
    }

    public void getDetail(int id) {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getDetail(id), new Action1<CourseDetailModel>() {
            @Override
            public void call(CourseDetailModel detail) {
                view.showDetail(detail);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.showLoadError();
            }
        });
    }
}
