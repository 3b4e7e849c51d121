/*
 * Exercises four old-version fragments of the home area, each hosted as the root fragment of a
 * bare SupportActivity rather than through the app's own activities. The switch test signs in,
 * lists the institutions, confirms a switch and checks the stored group id. The announcement test
 * opens one notice's text and separately loads the institution's profile. The picture test opens
 * the viewer on its second image, pages back and taps to close. Every check is polled with waitFor
 * because the content arrives after the fragment is attached.
 */
package com.zallaro.group.ui.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.zallaro.group.R;
import com.zallaro.group.ui.old.OldTestCase;
import com.zallaro.group.ui.home.fragment.AnnouncementListFragment;
import com.zallaro.group.ui.home.fragment.GroupMaterialFragment;
import com.zallaro.group.ui.home.fragment.ShowImgFragment;
import com.zallaro.group.ui.home.fragment.SwitchGroupFragment;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.widget.ViewPagerShowImg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Old-version screens of ui/home: switching institutions, announcements, the institution's profile, the picture viewer. */
public class SwitchGroupTest extends HomeTestCase {

    @Test
    public void listsTheInstitutionsAndSwitchesToAnother() {
        Context app = RuntimeEnvironment.getApplication();
        OldTestCase.oldLogin();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        SwitchGroupFragment page = new SwitchGroupFragment();
        Bundle args = new Bundle();
        // Passes "1" as the current institution's id, which the check for the current-entry label
        // below relies on.
        args.putString("groupId", "1");
        page.setArguments(args);
        host.loadRootFragment(android.R.id.content, page);
        assertTrue(waitFor(() -> visibleTexts(host).contains("星光艺术培训学校(东区)")));
        assertTrue(visibleTexts(host).contains("当前"));

        click(host, "星光艺术培训学校(东区)");
        // The test confirms through the latest AlertDialog's positive button, then waits for the
        // "group_id" preference to become "2".
        assertTrue(waitFor(() -> dialogTexts().contains("切换到星光艺术培训学校(东区)？")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "2".equals(PrefUtil.getString(app, "group_id"))));
    }

    @Test
    public void announcementsOpenTheirTextAndTheProfileShowsTheInstitution() {
        OldTestCase.oldLogin();
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadRootFragment(android.R.id.content, AnnouncementListFragment.newInstance());
        assertTrue(waitFor(() -> visibleTexts(host).contains("国庆节放假安排")));
        click(host, "秋季课程报名开始");
        assertTrue(waitFor(() -> visibleTexts(host).contains("秋季课程已开放报名，老学员续报享九折优惠。")));

        // The profile gets a second host activity, so it loads apart from the announcement screen
        // still open in the first.
        SupportActivity profile = Robolectric.buildActivity(SupportActivity.class).setup().get();
        profile.loadRootFragment(android.R.id.content, GroupMaterialFragment.newInstance());
        assertTrue(waitFor(() -> visibleTexts(profile).contains("星光艺术培训学校")));
        // The address is searched in the joined text of the whole list rather than as one element,
        // since it can sit inside a longer line.
        assertTrue(visibleTexts(profile).toString().contains("文化路88号"));
    }

    @Test
    public void picturesShowPageByPageAndATapClosesThem() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Start index 1 opens on the second of the two URLs, so the counter reads 2/2.
        host.loadRootFragment(android.R.id.content, ShowImgFragment.newInstance(new ArrayList<CharSequence>(Arrays.asList(
                server.baseUrl() + "img/a.png", server.baseUrl() + "img/b.png")), 1));
        assertTrue(waitFor(() -> visibleTexts(host).contains("2/2")));
        ViewPagerShowImg pager = (ViewPagerShowImg) host.findViewById(R.id.view_pager);
        // With only two pages the pager keeps both children built, so both are checked for the
        // server's picture before paging.
        assertTrue(waitFor(() -> pager.getChildCount() == 2 && loaded(pager, 0) && loaded(pager, 1)));

        pager.setCurrentItem(0);
        assertTrue(waitFor(() -> visibleTexts(host).contains("1/2")));
        // Tapping the page closes the viewer, which here leaves the content container with no
        // fragment.
        pager.getChildAt(0).performClick();
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentById(android.R.id.content) == null));
    }

    /** The page shows the server's 64-pixel picture, not the 80-pixel placeholder. */
    private static boolean loaded(ViewPagerShowImg pager, int index) {
        ImageView image = (ImageView) pager.getChildAt(index);
        // The instanceof check guards the cast, so any drawable that is not a bitmap yields false
        // instead of throwing.
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
    }
}
