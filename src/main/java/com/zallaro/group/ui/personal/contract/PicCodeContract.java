/*
 * The presenter covers the reset-password flow: loading a picture code, sending a reset code with
 * phone, key and text, checking the phone, and resetting. The view shows the code, the countdown
 * and the result.
 */
package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.PicCode;

/**
 * desc 图形验证码
 *
 */
public interface PicCodeContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
        void resetPassword(String phone, String code, String password);
        void sendResetCode(String phone, String key, String text);
        void loadPicCode();
        boolean isPhoneValid(String phone);

    }

    interface View extends com.zallaro.base.mvp.BaseView {
        void onPasswordReset();

        void showCountdown(int seconds);

        void showPicCode(PicCode picData);

        void refreshPicCode();
    }
}
