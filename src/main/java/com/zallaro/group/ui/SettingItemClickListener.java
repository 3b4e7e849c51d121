/*
 * Maps a tap on a settings row to its action through the row's SettingAdapter constant. Four rows
 * open another screen; the others call into SettingActivity or flip the chat model's message
 * notification flag. A position that matches no constant does nothing.
 */
package com.zallaro.group.ui;

import android.content.Intent;

import com.zallaro.group.adapter.SettingAdapter;
import com.zallaro.group.chat.DemoModel;

/**
 * The settings rows, in SettingAdapter's order.
 */
class SettingItemClickListener implements SettingAdapter.OnItemClickListener {
    private final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SettingAdapter adapter, int position) {
        switch (position) {
            case SettingAdapter.RESET_PASSWORD:
                activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
                break;
            case SettingAdapter.NOTIFICATION:
                DemoModel model = activity.getChatModel();
                // Reads the current value and writes its opposite, so a setting that is on becomes
                // off and the reverse.
                model.setSettingMsgNotification(!model.getSettingMsgNotification());
                // Only this row is redrawn, so it shows the new value without rebinding the whole
                // list.
                adapter.notifyItemChanged(position);
                break;
            case SettingAdapter.BLACK_LIST:
                activity.startActivity(new Intent(activity, BlackUserActivity.class));
                break;
            case SettingAdapter.FEEDBACK:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case SettingAdapter.CLEAR_CACHE:
                activity.clearCache();
                break;
            case SettingAdapter.UPGRADE:
                activity.checkUpgrade();
                break;
            case SettingAdapter.ABOUT:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case SettingAdapter.LOGOUT:
                activity.logout();
                break;
        }
    }
}
