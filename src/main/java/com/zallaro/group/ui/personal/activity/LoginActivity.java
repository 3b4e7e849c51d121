/*
 * Opens the login screen as a plain container that shows the code-login fragment in its
 * fl_container layout; start launches it from any activity with an explicit intent and no extras.
 */
package com.zallaro.group.ui.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.LoginCodeFragment;

/**
 * desc 登录的容器页
 *
 */

public class LoginActivity extends AppBaseActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // The fragment is added only on a fresh start, because after recreation the restored
        // fragment is already in place and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, LoginCodeFragment.newInstance());
        }
    }
}
