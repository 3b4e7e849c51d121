/*
 * Declares the callbacks of the institution info screen: loading, an error, and HomeInfo.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.HomeInfo;

/**
 * 机构资料
 */
public interface GroupMaterialContract {

    interface GroupMaterialView extends MvpView {
        void showLoading();

        void onLoadError();

        void getMaterialSuccess(HomeInfo homeInfo);
    }
}
