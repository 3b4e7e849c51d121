/*
 * RenewalClassView receives the list of classes to show, and can show a loading state or a refresh
 * error.
 */
package com.zallaro.group.ui.renewal.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.renewal.RenewalClass;

import java.util.ArrayList;

/**
 * Classes with students due to renew.
 */
public interface RenewalClassContract {

    interface RenewalClassView extends MvpView {
        void showRenewalClassList(ArrayList<RenewalClass> list);

        void showLoading();

        void onRefreshError();
    }
}
