/*
 * Declares the callbacks of the group switch screen: loading, an error, the loaded group list and
 * the result of a switch.
 */
package com.zallaro.group.ui.home.contract;

import com.zallaro.group.base.MvpView;
import com.zallaro.group.model.home.GroupInfo;
import com.zallaro.group.model.home.ShopGroup;

/**
 * 切换机构
 */
public interface SwitchGroupContract {

    interface SwitchGroupView extends MvpView {
        void showLoading();

        void onLoadError();

        void getGroupListSuccess(ShopGroup shopGroup);

        void swithGroupSuccess(GroupInfo groupInfo);
    }
}
