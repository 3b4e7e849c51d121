/*
 * Serves two screens. The constructor sets exactly one of management and search, and every method
 * branches on which one it holds, reading pageNo or page to spot the first page.
 */
package com.zallaro.group.ui.fragment;

import com.zallaro.group.model.StudentModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page (10) of students, for the student list and for the search: page 1 replaces
 * the list, later pages are added; a short page ends the loading of more.
 */
class StudentListCallback implements ApiRequest.ResultCallBack {
    private final StudentManagementFragment management;
    private final StudentSearchFragment search;

    StudentListCallback(StudentManagementFragment fragment) {
        this.management = fragment;
        this.search = null;
    }

    StudentListCallback(StudentSearchFragment fragment) {
        this.management = null;
        this.search = fragment;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        // Here data is parsed as the list itself.
        List<StudentModel> page = ApiRequest.parseList(data, StudentModel.class);
        // The page number was set before the request: a refresh sets 1, so the old list is
        // cleared, and load more raises it, so the page is appended.
        boolean first = management != null ? management.pageNo == 1 : search.page == 1;
        List<StudentModel> students = management != null ? management.students : search.students;
        if (first) students.clear();
        students.addAll(page);
        if (management != null) {
            management.wrapperAdapter.notifyDataChanged();
            management.refreshLayout.refreshComplete();
            // 10 or more items keep load more on; fewer, e.g. 4, mark the last page.
            management.refreshLayout.loadMoreComplete(page.size() >= 10);
        } else {
            search.wrapperAdapter.notifyDataChanged();
            search.refreshLayout.refreshComplete();
            search.refreshLayout.loadMoreComplete(page.size() >= 10);
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        if (management != null) {
            management.finishLoading();
            ToastUtils.show(management.getActivity(), error.getMsg());
        } else {
            search.finishLoading();
            ToastUtils.show(search.getActivity(), error.getMsg());
        }
    }
}
