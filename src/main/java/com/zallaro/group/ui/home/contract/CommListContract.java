/*
 * MVP contract for a paged list of communication items; the view receives each batch together with
 * its page number, or an error code and message.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.communication.CommListModel;

import java.util.ArrayList;

public interface CommListContract {

    interface View extends BaseView{
        void showError(int code, String msg);
        void showCommList(ArrayList<CommListModel> models, int page);
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
