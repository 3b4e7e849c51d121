/*
 * Covers the old HomeActivity and the organisation screens reached from it. Each started screen is
 * built by hand from the intent the dashboard recorded, and a result is handed back with
 * receiveResult, because Robolectric does not run started activities. The second test chains
 * dashboard, institution switch, refreshed dashboard, profile, notice list and one notice, so each
 * assertion depends on the steps before it.
 */
package com.zallaro.group.ui.old;

import android.app.Activity;
import android.content.Intent;

import com.zallaro.group.ui.AnnouncementDeatailActivity;
import com.zallaro.group.ui.AnnouncementListActivity;
import com.zallaro.group.ui.GroupMaterialActivity;
import com.zallaro.group.ui.HomeActivity;
import com.zallaro.group.ui.OrderListActivity;
import com.zallaro.group.ui.SwitchGroupActivity;
import com.zallaro.group.util.PrefUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old app's dashboard (institution, notices, the grid of screens) and its organisation screens
 * (switching the institution, which the dashboard and the institution's profile then show, the notices and one notice).
 */
public class DashboardTest extends OldTestCase {

    @Test
    public void dashboardOpensTheScreenOfAGridEntry() {
        oldLogin();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(home, "星光艺术培训学校") && shows(home, "国庆节放假安排") && shows(home, "订单管理")));
        click(home, "订单管理");
        Intent next = started(home);
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void switchesTheInstitutionAndReadsANotice() {
        oldLogin();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(home, "切换机构") && shows(home, "国庆节放假安排")));
        click(home, "切换机构");
        Intent switching = started(home);
        // The dashboard hands the switch screen the current institution id "1".
        assertEquals("1", switching.getStringExtra("groupId"));
        SwitchGroupActivity groups = Robolectric.buildActivity(SwitchGroupActivity.class, switching).setup().visible().get();
        assertTrue(await(() -> shows(groups, "星光艺术培训学校(东区)") && shows(groups, "当前")));
        click(groups, "星光艺术培训学校(东区)");
        // Choosing the other institution finishes the switch screen, and the stored group_id is
        // then expected to be "2".
        assertTrue(await(groups::isFinishing));
        assertEquals("2", PrefUtils.getString(groups, "group_id"));
        // The dashboard is checked for the second institution's name and visitor count only after
        // this RESULT_OK is delivered.
        shadowOf(home).receiveResult(switching, Activity.RESULT_OK, null);
        assertTrue(await(() -> shows(home, "星光艺术培训学校(东区)") && shows(home, "访客 420")));
        click(home, "星光艺术培训学校(东区)");
        // started(home) now returns the intent from tapping the institution name, because
        // getNextStartedActivity already consumed the switch intent.
        GroupMaterialActivity profile = Robolectric.buildActivity(GroupMaterialActivity.class, started(home)).setup().visible().get();
        assertTrue(await(() -> shows(profile, "和平里东街1号")));

        // The notice list is built directly rather than reached from the dashboard.
        AnnouncementListActivity notices = Robolectric.buildActivity(AnnouncementListActivity.class).setup().visible().get();
        assertTrue(await(() -> shows(notices, "秋季课程报名开始")));
        click(notices, "秋季课程报名开始");
        Intent one = started(notices);
        assertEquals(AnnouncementDeatailActivity.class.getName(), one.getComponent().getClassName());
        AnnouncementDeatailActivity notice = Robolectric.buildActivity(AnnouncementDeatailActivity.class, one).setup().visible().get();
        assertTrue(await(() -> shows(notice, "老学员续报享九折优惠")));
    }
}
