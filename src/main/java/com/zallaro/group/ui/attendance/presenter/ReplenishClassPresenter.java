/*
 * Pages through the classes that have leave to make up, and removes a class from that list.
 * getClasses sends the page number and a fixed page size as string parameters, then passes the
 * page to getSuccess or calls onLoadError. removeClass asks the server to drop a class and, once
 * that succeeds, tells the view which adapter position to remove.
 */
package com.zallaro.group.ui.attendance.presenter;

import com.zallaro.base.net.RetrofitClient;
import com.zallaro.group.model.attendance.ReplenishClass;
import com.zallaro.group.ui.attend.presenter.EduPresenter;
import com.zallaro.group.ui.attend.presenter.EduSubscriber;
import com.zallaro.group.ui.attendance.contract.ReplenishClassContract.ReplenishClassView;
import com.zallaro.group.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Classes whose students have leave to make up, ten per page.
 */
public class ReplenishClassPresenter extends EduPresenter<ReplenishClassView> {

    public ReplenishClassPresenter(RetrofitClient client) {
        super(client);
    }

    /**
     * With showLoading false, the request is sent without touching the view's loading state.
     */
    public void getClasses(int pageNo, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        // Every parameter is a string: page 2 is sent as "2", together with pageSize "10".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        request(api.getReplenishClasses(params), new EduSubscriber<ArrayList<ReplenishClass>>() {
            @Override
            public void onSuccess(ArrayList<ReplenishClass> data) {
                view.getSuccess(data);
            }

            @Override
            public void onFail(int code, String message) {
                view.onLoadError();
            }
        });
    }

    /**
     * position is final so that the success callback can report which row to remove; it is the
     * caller's adapter index and is not checked here.
     */
    public void removeClass(int classId, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId + "");
        request(api.removeReplenishClass(params), new EduSubscriber<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.removedClassSuccess(position);
            }

            @Override
            public void onFail(int code, String message) {
                // A failed removal only shows the server's message; the view is not told, so the
                // row stays in place.
                ToastUtil.show(message);
            }
        });
    }
}
