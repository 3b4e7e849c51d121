package com.zallaro.group.ui;

import com.hyphenate.EMCallBack;
import com.zallaro.group.util.Logger;

/**
 * End of the chat sign-out after switching institution (the next chat sign-in uses the new one).
 */
class GroupSwitchCallback implements EMCallBack {

    GroupSwitchCallback(SwitchGroupActivity activity) {
    }

    @Override
    public void onSuccess() {
        Logger.d("chat signed out after switching institution");
    }

    @Override
    public void onError(int code, String error) {
        Logger.e("chat sign-out failed: " + error);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
