/*
 * Loads one page of articles of a given type and passes the list to the view. The request is made
 * on an IO thread and delivered on the main thread. It then goes through the shared list-response
 * handling, and the resulting subscription is handed to addSubscription.
 */
package com.zallaro.group.ui.home.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.home.Article;
import com.zallaro.group.ui.home.contract.ArticleContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ArticleListPresenter extends BasePresenter<ArticleContract.View> implements ArticleContract.Presenter {
    RetrofitClient httpClient;

    ArticleListPresenter(RetrofitClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * The arguments are sent as the pageNo, pageSize and typeId entries. For example, page 2 of
     * type 5 with size 20 sends pageNo 2, pageSize 20 and typeId 5. Server errors reach the view
     * through showError with their code and message.
     */
    public void loadArticles(int typeId, int page, int pageSize) {
        Map<String, Integer> params = new HashMap<>();
        params.put("pageSize", pageSize);
        params.put("pageNo", page);
        params.put("typeId", typeId);
        addSubscription(httpClient.getService(ApiService.class)
                .getArticleList(params)
                .compose(ApiTransformers.ioToMain())
                .compose(ResponseTransformers.handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<Article>>() {
                    @Override
                    public void onSuccess(ArrayList<Article> articles) {
                        view.showArticles(articles);
                    }

                    @Override
                    public boolean onServerError(int errorCode, String message) {
                        view.showError(errorCode, message);
                        return true;
                    }
                }));
    }
}
