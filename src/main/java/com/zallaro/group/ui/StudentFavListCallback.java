/*
 * Merges a page of followers into the activity's list: a refresh replaces the list and a load-more
 * appends to it. It then ends both refresh states and chooses between the list, the empty view and
 * the offline screen.
 */
package com.zallaro.group.ui;

import com.zallaro.group.R;
import com.zallaro.group.model.StudentModel;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.util.ToastUtils;

import java.util.List;

/**
 * Answer of a page (10) of the students who follow the institution.
 */
class StudentFavListCallback implements ApiRequest.ResultCallBack {
    private final StudentFavListActivity activity;
    /**
     * True when this answer continues the list, false when it starts the list afresh.
     */
    private final boolean loadMore;

    StudentFavListCallback(StudentFavListActivity activity, boolean loadMore) {
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(ApiRequest.ErrorBean error, Object data) {
        List<StudentModel> page = ApiRequest.parseList(data, StudentModel.class);
        if (!loadMore) activity.favList.clear();
        activity.favList.addAll(page);
        activity.recyclerView.getAdapter().notifyDataSetChanged();
        activity.refreshLayout.refreshComplete();
        // A page of 10 or more passes true; a page of 7 passes false.
        activity.refreshLayout.loadMoreComplete(page.size() >= 10);
        activity.hideLoading();
        if (activity.favList.isEmpty()) {
            activity.refreshLayout.showEmptyView(R.string.student_fav_empty, R.drawable.nodata_student);
        }
    }

    @Override
    public void onFailed(ApiRequest.ErrorBean error) {
        activity.refreshLayout.refreshComplete();
        activity.refreshLayout.loadMoreComplete(true);
        // When nothing is shown, the error fills the screen. When rows are already loaded, only a
        // toast appears and the rows stay visible.
        if (activity.favList.isEmpty()) {
            activity.setOffline(true);
            activity.setOfflineText(error.getMsg());
        } else {
            ToastUtils.show(activity, error.getMsg());
        }
    }
}
