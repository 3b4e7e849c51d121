/*
 * MVP contract for the community screen, with separate calls for the type list, an empty type
 * list, the item list and refresh. Errors come in three forms: general, type loading and list
 * loading.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.communication.CommListModel;
import com.zallaro.group.been.communication.CommTypeModel;

import java.util.ArrayList;

public interface CommunityContract {

    interface View extends BaseView{
        void showCommTypes(ArrayList<CommTypeModel> list);
        void showEmptyTypes();
        void showError(int code,String msg);
        void showTypesError(int code,String msg);
        void showCommList(ArrayList<CommListModel> list);
        void showListError(int code,String msg);
        void refresh();
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
