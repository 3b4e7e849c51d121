package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.course.contract.CourseListContract.CourseListView;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.util.ToastUtil;

import java.util.Map;

public class CoursePresenter extends BizPresenter<CourseListView> {
    private final CourseApi api;

    public CoursePresenter(RetrofitClient client) {
        api = client.getService(CourseApi.class);
    }

    public void getSubjects() {
        if (isViewAttached()) {
            view.hideStatus();
        }
        request(api.getSubjects(), data -> view.showSubjects(data), (code, msg) -> view.showError());
    }

    /** Page 1 replaces the subject's list, a later page is added to it. */
    public void getCourseList(final int page, Map<String, String> params) {
        request(api.getCourseList(params), data -> view.onListLoaded(page > 1, data), (code, msg) -> view.updateUI(true));
    }

    /** Status 1 puts a course on sale, 2 takes it off. */
    public void changeCourseStatus(int id, final int status) {
        request(api.updateStatus(id, status), course -> {
            ToastUtil.show(status == 1 ? "课程已上架" : "课程已下架");
            view.courseOperateSuccess(course);
        }, null);
    }
}
