/*
 * Hosts SettingFragment inside the shared activity_content layout.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.SettingFragment;

/**
 * desc 设置的容器页
 *
 */
public class SettingActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Only on first creation, so recreation never adds a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, SettingFragment.newInstance());
        }
    }
}
