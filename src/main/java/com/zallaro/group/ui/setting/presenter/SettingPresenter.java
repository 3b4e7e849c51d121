/*
 * Asks the server whether a newer app version exists for the given app type. A response with a
 * body goes to the view. An empty response and any failure each end in a toast, so the view is
 * called only when an update is available.
 */
package com.zallaro.group.ui.setting.presenter;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.model.home.VersionUpdate;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.SettingContract;
import com.zallaro.group.util.ToastUtil;

/**
 * 检查版本更新
 */
public class SettingPresenter extends BasePresenter<SettingContract.SettingView> {

    /**
     * appType is passed straight to checkVersion; this class does not choose it.
     */
    public void getVersion(String appType) {
        addSubscription(ApiClient.getInstance().checkVersion(appType)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<VersionUpdate>())
                .subscribe(new ResponseSubscriber<VersionUpdate>() {
                    @Override
                    public void _onNext(VersionUpdate versionUpdate) {
                        // No body: there is no release newer than this one.
                        if (versionUpdate == null) {
                            ToastUtil.show("暂无新版本");
                        } else {
                            view.getVersionSuccess(versionUpdate);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Network and server errors show their message as a toast. The view is not
                        // told, so its state stays as it was.
                        ToastUtil.show(msg);
                    }
                }));
    }
}
