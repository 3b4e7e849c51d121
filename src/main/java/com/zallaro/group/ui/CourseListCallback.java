/*
 * Merges a page of courses into CourseListActivity's per-subject cache (coursesBySubject and
 * hasMoreBySubject). It redraws only while that subject is still selected.
 */
package com.zallaro.group.ui;

import com.zallaro.group.model.CourseModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.ArrayList;

/**
 * Answer of a page of the selected subject's courses (10 a page), kept per subject.
 */
class CourseListCallback implements ApiRequest.ResultCallBack {
    private final CourseListActivity activity;
    private final boolean loadMore;
    private final Integer subjectId;

    CourseListCallback(CourseListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
        // The subject is captured when the request is made, so a late answer lands under it. If
        // subject 3 was asked for and then 5 picked, the page still goes to 3 and the view is not
        // redrawn.
        this.subjectId = activity.selectedSubjectId;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        ArrayList<CourseModel> page = ApiRequest.parseList(data, CourseModel.class);
        ArrayList<CourseModel> courses = activity.coursesBySubject.get(subjectId);
        // A first page, or a subject with nothing kept, starts a fresh list.
        if (courses == null || !loadMore) {
            courses = new ArrayList<>();
            activity.coursesBySubject.put(subjectId, courses);
        }
        courses.addAll(page);
        // A page of 10 or more stores true, e.g. a page of 7 stores false.
        activity.hasMoreBySubject.put(subjectId, page.size() >= 10);
        activity.refreshLayout.refreshComplete();
        if (subjectId.equals(activity.selectedSubjectId)) {
            activity.updateCourseView(false);
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.refreshLayout.refreshComplete();
        ToastUtils.show(activity, error.getMsg());
        activity.updateCourseView(true);
    }
}
