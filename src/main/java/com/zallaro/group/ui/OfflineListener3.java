package com.zallaro.group.ui;

import android.view.View;

import com.zallaro.group.widget.StateView;

class OfflineListener3 implements StateView.OfflineClickListener {
    private final BlackUserActivity activity;

    OfflineListener3(BlackUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadBlackList();
    }
}
