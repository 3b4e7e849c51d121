/*
 * Fetches past referral rewards between two days, one page of ten. It builds a query map of page
 * number, page size and two day strings. The result or failure goes to the view tagged with the
 * page.
 */
package com.zallaro.group.ui.reward.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.reward.ReferralCode;
import com.zallaro.group.ui.order.presenter.BizPresenter;
import com.zallaro.group.ui.reward.contract.ReferralCodePastRewardContract;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Action2;

public class ReferralCodePastRewardPresenter extends BizPresenter<ReferralCodePastRewardContract.View> {
    private final RewardApi api;

    public ReferralCodePastRewardPresenter(RetrofitClient client) {
        api = client.getService(RewardApi.class);
    }

    /** A page of 10 codes with their reward between the two days (both included). */
    public void getPastReferral(final int page, long beginTime, long endTime) {
        // A new formatter is built on each call. format treats each long as milliseconds and keeps
        // only the day, taken in the device's default time zone. Two times on the same day
        // therefore give the same string.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", "10");
        params.put("beginTime", day.format(beginTime));
        params.put("endTime", day.format(endTime));
        // The map carries pageNo and pageSize as strings, unlike the current-week and code lists,
        // which send them as int query values.
        request(api.getPastRewards(params), new Action1<ArrayList<ReferralCode>>() {
            @Override
            public void call(ArrayList<ReferralCode> codes) {
                view.onShowPastReferralSuccess(codes, page);
            }
        }, new Action2<Integer, String>() {
            @Override
            public void call(Integer code, String msg) {
                view.onShowPastReferralFail(page);
            }
        });
    }
}
