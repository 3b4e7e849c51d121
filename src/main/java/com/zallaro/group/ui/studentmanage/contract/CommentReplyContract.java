/*
 * Callbacks for the outcome of sending a reply: success or failure, with no details.
 */
package com.zallaro.group.ui.studentmanage.contract;

import com.zallaro.group.base.MvpView;

public interface CommentReplyContract {
    interface CommentReplyView extends MvpView {
        void onReplySuccess();
        void onReplyFail();
    }
}
