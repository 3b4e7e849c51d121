/*
 * Loads, for the comment screen, the score summary and pages of student comments through the
 * inherited request helper and api, handing each result or failure to the view kept by the base
 * presenter. The two requests are independent of each other. The list request carries its page
 * number into both callbacks, so the view can tell which page arrived or failed.
 */
package com.zallaro.group.ui.studentmanage.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.studentmanage.contract.CommentListContract;

import java.util.ArrayList;
import java.util.Map;

/**
 * The students' comments: the score summary, and the comments by page (courseId, isReply: 1 not
 * replied, 2 replied).
 */
public class CommentListPresenter extends EduPresenter<CommentListContract.CommentListView> {

    public CommentListPresenter(RetrofitClient client) {
        super(client);
    }

    public void loadData() {
        request(api.getCommentScore(), new EduSubscriber<CommentScoreModel>() {
            @Override
            public void onSuccess(CommentScoreModel data) {
                view.onCommentScoreSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed score load gives the view neither the code nor the message.
                view.onCommentScoreFail();
            }
        });
    }

    /**
     * pageNo and pageSize are put into the caller's map, so that map is changed in place and any
     * values it had for them are overwritten. page is final because both callbacks read it. For
     * example, page 3 sends pageNo "3" with the fixed pageSize "10".
     */
    public void getCommentList(Map<String, String> params, final int page) {
        params.put("pageNo", page + "");
        params.put("pageSize", "10");
        request(api.getCommentList(params), new EduSubscriber<ArrayList<CommentItemModel>>() {
            @Override
            public void onSuccess(ArrayList<CommentItemModel> data) {
                view.onCommentListSuccess(data, page);
            }

            @Override
            public void onFail(int code, String message) {
                view.onCommentListFail(page);
            }
        });
    }
}
