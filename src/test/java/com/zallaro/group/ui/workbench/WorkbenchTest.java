package com.zallaro.group.ui.workbench;

import android.support.v7.widget.RecyclerView;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.BranchGroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: the workbench after sign-in: pick an organ, its shops, enter a shop. */
public class WorkbenchTest extends SchoolTestCase {

    @Test
    public void aManagerPicksTheMainGroupAndEntersAShop() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        GroupWorkFragment picker = waitForTop(activity, GroupWorkFragment.class);
        RecyclerView organs = picker.getView().findViewById(R.id.recyclerView);
        assertEquals(2, organs.getAdapter().getItemCount());

        clickRow(organs, "星辰教育集团", 0);
        SuperGroupManagerFragment main = waitForTop(activity, SuperGroupManagerFragment.class);
        RecyclerView shops = main.getView().findViewById(R.id.myRecyclerView);
        settle();
        assertTrue(shows(shops, "已开设2个 / 共3个"));
        assertTrue(shows(shops, "18200.50"));

        clickRow(shops, "星辰教育(东城校区)", 0);
        waitForTop(activity, HomeFragment.class);
        synchronized (server.state()) {
            assertEquals(101, server.state().find("school", "accounts", "account", MANAGER).get("chainId").getAsInt());
        }
    }

    @Test
    public void anAccountWithOneBranchOrganGoesStraightToItsShops() {
        WorkBenchMainActivity activity = openWorkbench("13900000002");
        BranchGroupWorkFragment branch = waitForTop(activity, BranchGroupWorkFragment.class);
        RecyclerView shops = branch.getView().findViewById(R.id.recyclerView);
        settle();
        assertTrue(shows(shops, "小树苗美术(朝阳店)"));

        clickRow(shops, "小树苗美术(朝阳店)", 0);
        waitForTop(activity, HomeFragment.class);
    }
}
