package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.communication.CommTypeModel;

import java.util.ArrayList;

/**
 * Contract for the home screen. The view lists communication types and is told when a reply or
 * post has been submitted.
 */
public interface HomeContract {

    interface View extends BaseView{
        void showError(int code,String msg);
        void showCommTypes(ArrayList<CommTypeModel> list);
        void onSubmitSuccess(int commType);
        void stopRefreshing();
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
