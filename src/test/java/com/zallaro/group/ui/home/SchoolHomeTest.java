/*
 * Drives the manager's workbench from the group list through one campus into the school's home
 * menu. It checks that the menu carries entries for the school's features and that tapping one
 * reaches the student list. Each step waits for the expected fragment to reach the top before
 * looking up its recycler view, so each row tap lands on the screen just pushed.
 */
package com.zallaro.group.ui.home;

import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.studentmanage.fragment.StudentListFragment;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The school's home menu (HomeFragment with the school's competences) opens each feature's first screen. */
public class SchoolHomeTest extends SchoolTestCase {

    @Test
    public void theMenuShowsTheSchoolsFeaturesAndOpensOne() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        // The campus list is looked up only after this tap has brought SuperGroupManagerFragment
        // to the top.
        clickRow((RecyclerView) waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView), "星辰教育集团", 0);
        clickRow((RecyclerView) waitForTop(activity, SuperGroupManagerFragment.class).getView().findViewById(R.id.myRecyclerView), "星辰教育(东城校区)", 0);
        // The three fragments name their lists differently (recyclerView, myRecyclerView,
        // recycler_view), so each lookup uses its own id.
        RecyclerView menu = waitForTop(activity, HomeFragment.class).getView().findViewById(R.id.recycler_view);
        assertTrue(shows(menu, "流量分析"));
        assertTrue(shows(menu, "推荐码管理"));
        clickRow(menu, "学员管理", 0);
        waitForTop(activity, StudentListFragment.class);
    }
}
