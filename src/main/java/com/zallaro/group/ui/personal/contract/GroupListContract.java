package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.GroupModel;

import java.util.ArrayList;

/**
 * desc 军团列表
 *
 */
public interface GroupListContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {

    }

    /**
     * Failures, results and onGroupSwitched are separate calls; onGroupSwitched comes after a
     * successful switch to another group.
     */
    interface View extends com.zallaro.base.mvp.BaseView {

        void showFailure(int errorCode, String message);

        void onGroupSwitched();

        void showGroups(ArrayList<GroupModel> groupModelArrayList);
    }
}
