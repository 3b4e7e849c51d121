/*
 * Handles a send tap on the notice editor by trimming the text and calling sendNotice only if
 * something remains. Whitespace-only input is ignored without any message.
 */
package com.zallaro.group.ui;

import android.view.View;

class NoticeSendClickListener implements View.OnClickListener {
    private final EditNoticeActivity activity;

    NoticeSendClickListener(EditNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.noticeEdit.getText().toString().trim();
        if (!text.isEmpty()) {
            activity.sendNotice(text);
        }
    }
}
