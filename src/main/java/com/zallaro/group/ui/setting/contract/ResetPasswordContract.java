/*
 * Single view callback, made when the server accepts the password change.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;

/**
 * 修改密码
 */
public interface ResetPasswordContract {

    interface ResetPasswordView extends MvpView {
        void onPasswordResetSuccess();
    }
}
