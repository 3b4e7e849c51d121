package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.UserModel;

public interface BindPhoneContract {
    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void updateNickName(String nickName);
        void updateAvatar(String url, String avatar);
        void loadProfile();

    }

    /**
     * showNickName and showAvatar are called after the nickname or the avatar has been updated.
     */
    interface View extends com.zallaro.base.mvp.BaseView {
        void showFailure(int errorCode, String message);

        void showUser(UserModel userModel);

        void showNickName(String nickName);

        void showAvatar(String url);
    }
}
