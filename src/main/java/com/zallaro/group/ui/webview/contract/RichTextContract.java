/*
 * Pairs the rich-text presenter with its view, which receives either the loaded content or an
 * error code and message.
 */
package com.zallaro.group.ui.webview.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.base.mvp.Presenter;
import com.zallaro.group.been.personal.RichContentModel;

public interface RichTextContract {

    interface RichTextPresenterContract extends Presenter<RichTextViewContract> {

    }

    interface RichTextViewContract extends BaseView {

        void showContent(RichContentModel richContentModel);

        void showError(int code, String msg);

    }

}
