package com.zallaro.group.ui.personal.contract;

import com.zallaro.group.been.personal.PicCode;

/**
 * desc 图形验证码
 *
 */
public interface PicCodeContract {

    interface Presenter extends com.zallaro.base.mvp.Presenter {

    }

    /**
     * showCountdown takes a number of seconds; the picture code image is shown or refreshed
     * separately.
     */
    interface View2 extends com.zallaro.base.mvp.BaseView {
        void showLoading();

        void showCountdown(int seconds);

        void showPicCode(PicCode picData);

        void refreshPicCode();
    }
}
