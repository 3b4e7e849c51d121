package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.UserModel;

public interface BindPhoneContract {
    interface Presenter extends com.zallaro.base.mvp.Presenter<View2> {
        void updateNickName(String nickName);
        void updateAvatar(String url, String avatar);
        void loadProfile();

    }

    /**
     * checkPhone and sendVerifyCode both receive the phone number as a string.
     */
    interface View2 extends com.zallaro.base.mvp.BaseView {
        void showFailure(int errorCode, String message);

        void showUser(UserModel userModel);

        void checkPhone(String phone);

        void sendVerifyCode(String phone);
    }
}
