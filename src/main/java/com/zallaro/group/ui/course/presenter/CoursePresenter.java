/*
 * Drives the course list screen: getSubjects loads the subject filter, getCourseList loads pages
 * of courses, and changeCourseStatus toggles one course's sale state. All three go through
 * BizPresenter.request with a CourseApi service made once in the constructor, and each passes its
 * result to the view.
 */
package com.zallaro.group.ui.course.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.course.CourseModel;
import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.ui.course.contract.CourseListContract.CourseListView;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class CoursePresenter extends BizPresenter<CourseListView> {
    private final CourseApi api;

    public CoursePresenter(RetrofitClient client) {
        api = client.getService(CourseApi.class);
    }

    /**
     * Only this call shows the loading state; list pages and status changes run without it.
     */
    public void getSubjects() {
        if (isViewAttached()) {
            view.showLoading();
        }
        request(api.getSubjects(), new Action1<ArrayList<CourserSubjectModel>>() {
            @Override
            public void call(ArrayList<CourserSubjectModel> data) {
                view.showSubjects(data);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.showError();
            }
        });
    }

    /** Page 1 replaces the subject's list, a later page is added to it. */
    public void getCourseList(final int page, Map<String, String> params) {
        request(api.getCourseList(params), new Action1<ArrayList<CourseModel>>() {
            @Override
            public void call(ArrayList<CourseModel> data) {
                // The page argument is only used here to choose append or replace. The server sees
                // only params, so the caller has to put the page into the map as well.
                view.onListLoaded(page > 1, data);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.updateUI(true);
            }
        });
    }

    /** Status 1 puts a course on sale, 2 takes it off. */
    public void changeCourseStatus(int id, final int status) {
        // No failure action is passed, so a failed update leaves the view as it was. On success
        // the toast text follows the requested status, not the status in the returned course.
        request(api.updateStatus(id, status), new Action1<CourseModel>() {
            @Override
            public void call(CourseModel course) {
                ToastUtil.show(status == 1 ? "课程已上架" : "课程已下架");
                view.courseOperateSuccess(course);
            }
        }, null);
    }
}
