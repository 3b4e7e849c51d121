/*
 * Handles the result of StudentManagementFragment's chat login. Each branch hops to the UI thread
 * before touching the progress dialog or the fragment's isLoggingIn flag, which both this class
 * and the fragment read and write.
 */
package com.zallaro.group.ui.fragment;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.zallaro.group.ui.MainChatActivity;
import com.zallaro.group.ui.StudentCourseActivity;
import com.zallaro.group.util.PrefUtils;
import com.zallaro.group.util.ToastUtils;

/**
 * End of the student list's chat sign-in (on the SDK's thread): the password is kept (im_p), then
 * the conversations (user type 1) or the adding of a student (2) open.
 */
class ChatLoginCallback implements EMCallBack {
    private final StudentManagementFragment fragment;
    private final String password;
    private final int userType;

    ChatLoginCallback(StudentManagementFragment fragment, String password, int userType) {
        this.fragment = fragment;
        this.password = password;
        this.userType = userType;
    }

    @Override
    public void onSuccess() {
        // With the fragment detached there is no activity to post to, so the result is dropped and
        // the dialog stays open.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.progressDialog.dismiss();
                PrefUtils.putString(fragment.getActivity(), "im_p", password);
                // The password is stored even when isLoggingIn is already false; the flag only
                // decides whether a screen opens. The line below clears it, so a second success
                // callback cannot open a screen again.
                if (!fragment.isLoggingIn) return;
                fragment.isLoggingIn = false;
                Class<?> next = userType == 2 ? StudentCourseActivity.class : MainChatActivity.class;
                fragment.startActivity(new Intent(fragment.getActivity(), next));
            }
        });
    }

    @Override
    public void onError(int code, final String error) {
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.isLoggingIn = false;
                fragment.progressDialog.dismiss();
                // The SDK's error text is shown as it is; the error code is not used.
                ToastUtils.show(fragment.getActivity(), error);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
