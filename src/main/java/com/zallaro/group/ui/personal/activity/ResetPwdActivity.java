/*
 * Shows the password reset fragment in the shared content layout, adding it only when the activity
 * starts fresh rather than being restored from saved state.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.ResetPwdFragment;

/**
 * desc 重置密码
 *
 */
public class ResetPwdActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, ResetPwdFragment.newInstance());
        }
    }
}
