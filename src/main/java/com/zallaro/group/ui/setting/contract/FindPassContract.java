/*
 * Callbacks for password recovery: the SMS code was sent, with its expiry, or the password was
 * reset.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;

/**
 * 找回密码：短信校验码
 */
public interface FindPassContract {

    interface View extends MvpView {
        void getCodeSuccess(int expireIn);

        void findPassSuccess();
    }
}
