/*
 * Changes the logged-in user's password. It checks the two inputs locally, then posts the current
 * and new password. A failed check shows a toast and returns before any request is made. The
 * server's answer either tells the view or toasts its message.
 */
package com.zallaro.group.ui.setting.presenter;

import android.text.TextUtils;

import com.zallaro.group.base.BasePresenter;
import com.zallaro.group.net.ApiClient;
import com.zallaro.group.net.ResponseOperator;
import com.zallaro.group.net.ResponseSubscriber;
import com.zallaro.group.net.SchedulerTransformer;
import com.zallaro.group.ui.setting.contract.ResetPasswordContract;
import com.zallaro.group.util.PhoneUtil;
import com.zallaro.group.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码
 */
public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.ResetPasswordView> {

    public void resetPassword(String password, String newPassword) {
        // Only emptiness is checked for the current password; whether it is correct is left to the
        // server.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入当前密码");
            return;
        }
        // The new password must pass PhoneUtil.isValidPassword. The current password is checked
        // first, so when both inputs are bad only the first message appears.
        if (!PhoneUtil.isValidPassword(newPassword)) {
            ToastUtil.show("新密码格式不正确");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        // The new password goes under the key newpassword, all lower case.
        params.put("newpassword", newPassword);
        addSubscription(ApiClient.getInstance().postAction("password", params)
                .compose(SchedulerTransformer.ioMain())
                .lift(new ResponseOperator<Object>())
                .subscribe(new ResponseSubscriber<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        view.onPasswordResetSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(msg);
                    }
                }));
    }
}
