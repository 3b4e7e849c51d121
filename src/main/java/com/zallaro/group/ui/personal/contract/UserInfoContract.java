package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.PicCode;
import com.zallaro.group.been.personal.UserModel;

/**
 * desc 登录
 *
 */
public interface UserInfoContract {
    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void loginWithCode(String phone, String code);
        void loginWithPassword(String phone, String password);
        void sendSmsCode(String phone, String key, String text);
        void sendVoiceCode(String phone, String key, String text);
        void loadPicCode(int type);
        boolean isPhoneValid(String phone);

    }

    /**
     * Login view: shows and dismisses the picture code, starts the resend countdown, and is told
     * the login result or that this is the user's first login.
     */
    interface View extends com.zallaro.base.mvp.BaseView {
        void dismissPicCode();

        void startCodeCountdown(int seconds);

        void showPicCode(int type , PicCode picData);

        void onFirstLogin(UserModel userModel);

        void onLoginResult(boolean success);
    }
}
