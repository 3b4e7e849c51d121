/*
 * Callbacks for the image-code step: loading and error states, the fetched image code, and success
 * once the account and code pass the check.
 */
package com.zallaro.group.ui.setting.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.VerifycodeModel;

/**
 * 找回密码：账号与图片验证码
 */
public interface FindPassWithCodeContract {

    interface View extends MvpView {
        void showLoading();

        void showLoadError();

        void showVerifycodeInfo(VerifycodeModel verifyCodeInfo);

        void verifySuccess();
    }
}
