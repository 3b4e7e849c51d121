package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.course.contract.CourseDetailContract.CourseDetailView;
import com.zallaro.group.ui.order.presenter.BizPresenter;

public class CourseDetailPresenter extends BizPresenter<CourseDetailView> {
    private final CourseApi api;

    public CourseDetailPresenter(RetrofitClient client) {
        api = client.getService(CourseApi.class);
    }

    public void getDetail(int id) {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getDetail(id), detail -> view.showDetail(detail), (code, msg) -> view.showLoadError());
    }
}
