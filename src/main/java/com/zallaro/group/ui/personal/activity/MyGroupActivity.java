/*
 * Hosts the group main fragment, created with argument 0, in the shared content layout, and turns
 * off fragment transition animations for this activity.
 */
package com.zallaro.group.ui.personal.activity;

import android.os.Bundle;

import com.zallaro.base.ui.AppBaseActivity;
import com.zallaro.group.R;
import com.zallaro.group.ui.personal.fragment.GroupMainFragment;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * desc 我的军团的容器页
 *
 */

public class MyGroupActivity extends AppBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);

        // This is skipped on recreation, when the fragment comes back with the saved state instead
        // of being added a second time.
        if (savedInstanceState == null) {
           addFragment(R.id.fl_container, GroupMainFragment.newInstance(0));
        }
    }

    /**
     * DefaultNoAnimator gives fragment changes inside this activity no enter or exit animation.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }
}
