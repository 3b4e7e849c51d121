package com.zallaro.group.ui.video.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.video.fragment.PushVideoListFragment;

/**
 * desc 直播列表的容器页
 */
public class PushVideoListActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Add only on first creation; a restored state keeps the existing fragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, PushVideoListFragment.newInstance());
        }
    }
}
