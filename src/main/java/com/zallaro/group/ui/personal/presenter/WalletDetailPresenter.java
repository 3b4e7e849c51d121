/*
 * Loads one page of wallet transactions, optionally limited to a time range. The result goes to
 * the view as a list, or as a failure. Request parameters go into a map, the response is unwrapped
 * by handleListResponse, and ApiSubscriber routes success and server errors to the view.
 */
package com.zallaro.group.ui.personal.presenter;

import android.text.TextUtils;

import com.zallaro.base.been.BodyInfo;
import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.mvp.BasePresenter;
import com.zallaro.base.net.ApiSubscriber;
import com.zallaro.base.net.ApiTransformers;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.api.ResponseTransformers;
import com.zallaro.group.been.personal.WalletDetailModel;
import com.zallaro.group.ui.personal.contract.WalletDetailContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WalletDetailPresenter extends BasePresenter<WalletDetailContract.View> implements WalletDetailContract.Presenter {

    /**
     * Supplies the ApiService for the transaction request.
     */
    RetrofitClient apiService;

    WalletDetailPresenter(RetrofitClient apiService) {
        this.apiService = apiService;
    }

    public void loadWalletDetails(int pageNo, String startTime, String endTime) {

        // Page size is fixed at 30 and the page number is passed through. Time filters are added
        // only when non-empty, so a null or empty start or end leaves that bound out of the query.
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 30);
        params.put("pageNo", pageNo);
        if (!TextUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }

        addSubscription(apiService.getService(ApiService.class).getWalletTrans(params)
                .compose(ApiTransformers.<RequestInfo<BodyInfo<WalletDetailModel>>>applySchedulers())
                .compose(ResponseTransformers.<WalletDetailModel>handleListResponse(view))
                .subscribe(new ApiSubscriber<ArrayList<WalletDetailModel>>() {
                    @Override
                    public void onSuccess(ArrayList<WalletDetailModel> result) {
                        // A null list is reported to the view as a failure with code 0.
                        if (result != null)
                            view.showWalletDetails(result);
                        else view.showFailure(0, "");
                    }

                    @Override
                    public boolean onServerError(int errCode, String errMsg) {
                        // Server errors go to the view with their code and message, and true is
                        // returned to ApiSubscriber.
                        view.showFailure(errCode, errMsg);
                        return true;
                    }
                }));
    }

}
