/*
 * Hosts MessageListFragment in the shared activity_content layout.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.MessageListFragment;

/**
 * desc 消息列表的容器页
 *
 */
public class MessageListActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Skipped when state is restored, because the fragment already in the container comes back
        // by itself.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MessageListFragment.newInstance());
        }
    }
}
