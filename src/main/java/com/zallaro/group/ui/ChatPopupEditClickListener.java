package com.zallaro.group.ui;

import android.content.Intent;
import android.view.View;

/**
 * The top menu's "edit": the student's profile (chat ids of students are "stu" + their id).
 */
class ChatPopupEditClickListener implements View.OnClickListener {
    private final ChatActivity activity;

    ChatPopupEditClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.startActivity(new Intent(activity, StudentDetailActivity.class)
                .putExtra("StudentId", activity.userId.replaceFirst("^stu", "")));
    }
}
