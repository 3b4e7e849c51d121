package com.zallaro.group.ui.chat.activity;

import android.support.v4.app.FragmentActivity;

import com.zallaro.group.chat.ChatHelper;

/**
 * Base of the chat's own screens: while one is in front, the new-message notification is cleared.
 */
public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onResume() {
        super.onResume();
        ChatHelper.getInstance().getNotifier().reset();
    }
}
