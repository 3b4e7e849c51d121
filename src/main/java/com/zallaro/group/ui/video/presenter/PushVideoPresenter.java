/*
 * Holds the RetrofitClient passed to its constructor and defines no methods of its own beyond what
 * BasePresenter provides.
 */
package com.zallaro.group.ui.video.presenter;

import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.ui.video.live.LiveVideoPresenter;
import com.zallaro.group.ui.video.live.LiveVideoView;

public class PushVideoPresenter extends BasePresenter<LiveVideoView> implements LiveVideoPresenter {

    RetrofitClient apiService;

    protected PushVideoPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

}
