package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.been.personal.UserModel;

/**
 * desc 登录
 *
 */
public interface UserInfoContract {
    interface Presenter extends com.zallaro.base.mvp.Presenter<View2> {
        void loginWithCode(String phone, String code);
        void loginWithPassword(String phone, String password);
        void sendSmsCode(String phone, String key, String text);
        void sendVoiceCode(String phone, String key, String text);
        void updateStatus(int type);
        boolean isPhoneValid(String phone);

    }

    /**
     * User view: shows the profile, picture codes and per-type status, and enables or disables
     * submission.
     */
    interface View2 extends com.zallaro.base.mvp.BaseView {
        void detachView();

        void updateStatus(int type);

        void showPicCode(int type , PicCode picData);

        void showUser(UserModel userModel);

        void setSubmitEnabled(boolean enable);
    }
}
