/*
 * MVP contract for an article list: the view shows a list of articles or an error code and
 * message, and the presenter adds nothing beyond the base presenter.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.base.mvp.BaseView;
import com.zallaro.group.been.home.Article;

import java.util.ArrayList;

public interface ArticleContract {

    interface View extends BaseView{
        void showError(int code,String msg);
        void showArticles(ArrayList<Article> list);
    }

    interface Presenter extends com.zallaro.base.mvp.Presenter<View> {
    }
}
