/*
 * Callbacks of the comment list view: the score summary or its failure, and one page of comments
 * or that page's failure, with the page number in both list callbacks.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.studentmanage.CommentItemModel;
import com.zallaro.group.model.studentmanage.CommentScoreModel;

import java.util.ArrayList;

public interface CommentListContract {
    interface CommentListView extends MvpView {
        void onCommentScoreSuccess(CommentScoreModel score);
        void onCommentScoreFail();
        void onCommentListSuccess(ArrayList<CommentItemModel> data, int page);
        void onCommentListFail(int page);
    }
}
