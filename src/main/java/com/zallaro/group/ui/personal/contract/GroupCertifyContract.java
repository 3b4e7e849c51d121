/*
 * The presenter loads the certification for a group id; the view gets the certification model, a
 * success flag and the check result text.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.GroupCertModel;

/**
 * desc 军团认证
 *
 */
public interface GroupCertifyContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void loadGroupCert(int id);

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void showCertResult(GroupCertModel groupCertModel,boolean success, String checkResult);
    }
}
