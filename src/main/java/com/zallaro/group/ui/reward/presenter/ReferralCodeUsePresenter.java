/*
 * Loads one referral code and then the pages of its uses. getReferralCode sends the caller's map
 * as query parameters unchanged. getReferralCodeDetail copies that kind of map and adds paging, so
 * the uses query carries the caller's filters plus a page number and a page size of 10.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.model.reward.ReferralCodeUsed;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodeUseContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodeUsePresenter extends BizPresenter<ReferralCodeUseContract.View> {
    private final RewardApi api;

    public ReferralCodeUsePresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    public void getReferralCode(Map<String, String> params) {
        // The caller's map goes out as given; this method adds and checks nothing.
        request(api.getCode(params), new Action1<ReferralCode>() {
            @Override
            public void call(ReferralCode code) {
                view.onShowReferralCodeSuccess(code);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowReferralCodeFail();
            }
        });
    }

    /** A page of 10 uses of the code, for the same type and dates as the code. */
    public void getReferralCodeDetail(Map<String, String> params, final int page) {
        // Copying leaves the caller's map untouched, so the same map can serve every page. A
        // pageNo or pageSize already in it is overwritten here.
        Map<String, String> query = new HashMap<>(params);
        query.put("pageNo", String.valueOf(page));
        query.put("pageSize", "10");
        request(api.getUses(query), new Action1<ArrayList<ReferralCodeUsed>>() {
            @Override
            public void call(ArrayList<ReferralCodeUsed> used) {
                view.onShowReferralCodeDetailSuccess(used, page);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowReferralCodeDetailFail(page);
            }
        });
    }
}
