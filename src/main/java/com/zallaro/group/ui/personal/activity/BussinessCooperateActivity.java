/*
 * Hosts BusinessCooperateFragment in the shared activity_content layout.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.BusinessCooperateFragment;

/**
 * desc 我的合作的容器页
 *
 */
public class BussinessCooperateActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // Only on first creation; after recreation the restored fragment stays, so a second copy
        // is never stacked.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, BusinessCooperateFragment.newInstance());
        }
    }
}
