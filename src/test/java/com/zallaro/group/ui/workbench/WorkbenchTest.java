/*
 * Signs in through the SchoolTestCase helpers and checks where WorkBenchMainActivity lands. A
 * manager with two organs picks one, sees its shop slots and balance, and enters a shop; the
 * server then records that shop as the account's chainId. An account with a single branch organ
 * skips the picker. A push extra opens its detail directly, back twice at the root exits, and a
 * token dropped on the server sends the app back to LoginActivity.
 */
package com.zallaro.group.ui.workbench;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import com.zallaro.group.R;
import com.zallaro.group.model.home.GetuiMsg;
import com.zallaro.group.ui.attend.fragment.DailyDetailFragment;
import com.zallaro.group.ui.home.fragment.HomeFragment;
import com.zallaro.group.ui.setting.SchoolTestCase;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.group.ui.workbench.fragment.BranchGroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.GroupWorkFragment;
import com.zallaro.group.ui.workbench.fragment.SuperGroupManagerFragment;
import com.zallaro.group.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The workbench after sign-in: pick an organ, its shops, enter a shop; pushes, back, forced sign-out. */
public class WorkbenchTest extends SchoolTestCase {

    @Test
    public void aManagerPicksTheMainGroupAndEntersAShop() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        GroupWorkFragment picker = waitForTop(activity, GroupWorkFragment.class);
        RecyclerView organs = picker.getView().findViewById(R.id.recyclerView);
        // The manager sees two organs in the picker.
        assertEquals(2, organs.getAdapter().getItemCount());

        clickRow(organs, "星辰教育集团", 0);
        SuperGroupManagerFragment main = waitForTop(activity, SuperGroupManagerFragment.class);
        RecyclerView shops = main.getView().findViewById(R.id.myRecyclerView);
        settle();
        // The slot text shows two shops opened out of three.
        assertTrue(shows(shops, "已开设2个 / 共3个"));
        assertTrue(shows(shops, "18200.50"));

        clickRow(shops, "星辰教育(东城校区)", 0);
        waitForTop(activity, HomeFragment.class);
        synchronized (server.state()) {
            // Entering shop 101 stores it as the account's chainId on the server.
            assertEquals(101, server.state().find("school", "accounts", "account", MANAGER).get("chainId").getAsInt());
        }
    }

    @Test
    public void anAccountWithOneBranchOrganGoesStraightToItsShops() {
        WorkBenchMainActivity activity = openWorkbench("13900000002");
        // This account's single branch organ lands directly on the branch shop screen, with no
        // organ picker.
        BranchGroupWorkFragment branch = waitForTop(activity, BranchGroupWorkFragment.class);
        RecyclerView shops = branch.getView().findViewById(R.id.recyclerView);
        settle();
        assertTrue(shows(shops, "小树苗美术(朝阳店)"));

        clickRow(shops, "小树苗美术(朝阳店)", 0);
        waitForTop(activity, HomeFragment.class);
    }

    @Test
    public void aDailyReportPushOpensItsDetailAndBackTwiceExits() {
        // Gson's fromJson(String) parses leniently, so the unquoted names and single-quoted values
        // build a GetuiMsg with type 100 and a date.
        Intent intent = signIn(MANAGER, "abc123").putExtra("push_msg", new Gson().fromJson(
                "{h:{e:'SYS_JUMP',uid:'1001'},b:{type:100,bizInfo:'2024-05-07'}}", GetuiMsg.class));
        WorkBenchMainActivity activity = Robolectric.buildActivity(WorkBenchMainActivity.class, intent).setup().get();
        DailyDetailFragment detail = waitForTop(activity, DailyDetailFragment.class);
        // The push's bizInfo date reaches the detail fragment as its "date" argument.
        assertEquals("2024-05-07", detail.getArguments().getString("date"));

        activity.onBackPressed();
        waitForTop(activity, GroupWorkFragment.class);
        activity.onBackPressed();
        // At the picker, the first back only shows a toast and the activity keeps running.
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // A second back in a row finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredSignInGoesBackToTheSignInScreen() {
        WorkBenchMainActivity activity = openWorkbench(MANAGER);
        RecyclerView organs = waitForTop(activity, GroupWorkFragment.class).getView().findViewById(R.id.recyclerView);
        // Dropping the stored token on the server makes the next request made by the row click end
        // the sign-in.
        server.state().dropToken(PrefUtil.getString(activity, "com.key.token"));
        clickRow(organs, "星辰教育集团", 0);
        waitUntil(activity::isFinishing);
        // The activity finishes and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
