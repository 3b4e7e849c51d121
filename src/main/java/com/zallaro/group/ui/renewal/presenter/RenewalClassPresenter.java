/*
 * Loads the list of renewal classes with caller-supplied query parameters and hands the result, or
 * a refresh error, to the view.
 */
package com.zallaro.group.ui.renewal.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.renewal.RenewalClass;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.renewal.contract.RenewalClassContract.RenewalClassView;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class RenewalClassPresenter extends BizPresenter<RenewalClassView> {
    private final RenewalApi api;

    public RenewalClassPresenter(RetrofitClient client) {
        api = client.getService(RenewalApi.class);
    }

    /** With showProgress the screen shows its loading state (showLoading) until the answer. */
    public void getRenewalClassList(boolean showProgress, Map<String, String> params) {
        // The loading state is shown only when asked for and only while a view is attached; a
        // caller passing false leaves the screen as it is while the request runs.
        if (showProgress && isViewAttached()) {
            view.showLoading();
        }
        request(api.getClasses(params), new Action1<ArrayList<RenewalClass>>() {
            @Override
            public void call(ArrayList<RenewalClass> list) {
                view.showRenewalClassList(list);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                // Code and message are ignored, so every failure ends in the same onRefreshError.
                view.onRefreshError();
            }
        });
    }
}
