/*
 * Declares the web-view presenter and the callbacks it reports to: an image save result with its
 * file, login auth data, and request errors tagged by type.
 */
package com.zallaro.group.ui.webview.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.been.main.LoginAuth;

import java.io.File;

public interface WebViewContract {
    interface WebViewPresenterContract extends Presenter<WebViewViewContract> {
    }

    interface WebViewViewContract extends BaseView {
        void showImageResult(int code, File file, boolean show);
        void showLoginAuth(LoginAuth loginAuth);
        void showRequestError(int type, int code);
    }

}
