/*
 * Replaces the fragment's course list with the parsed answer, redraws the wrapped adapter, ends
 * both the refresh and load-more states, and shows the empty view when nothing came back.
 */
package com.zallaro.group.ui.fragment;

import android.view.View;

import com.zallaro.group.model.course.CourserSubjectModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

/**
 * Answer of the chosen subject's courses (all of them).
 */
class CourseListCallback implements ApiRequest.ResultCallBack {
    private final StudentCourseFragmnet fragment;

    CourseListCallback(StudentCourseFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        fragment.courses.clear();
        fragment.courses.addAll(ApiRequest.parseList(data, CourserSubjectModel.class));
        fragment.wrapperAdapter.notifyDataChanged();
        fragment.refreshLayout.refreshComplete();
        fragment.refreshLayout.loadMoreComplete(false);
        fragment.emptyView.setVisibility(fragment.courses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        fragment.refreshLayout.refreshComplete();
        // On failure the old courses stay on screen. The empty view is only forced visible when
        // there were none, and the server's message is toasted.
        if (fragment.courses.isEmpty()) fragment.emptyView.setVisibility(View.VISIBLE);
        ToastUtils.show(fragment.getActivity(), error.getMsg());
    }
}
