/*
 * Robolectric tests of the start flow. Each test builds SplashActivity, waits for it to start its
 * next screen and checks which one that is. The first-start test then builds the guide from that
 * intent, walks its pager to the last page, swipes past it and builds the main screen. The stored
 * first_start value decides which branch the splash takes.
 */
package com.zallaro.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.home.activity.GuideActivity;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.home.activity.SplashActivity;
import com.zallaro.group.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the splash screen opens the guide on the first start, and swiping past the
 * guide's last page opens the main screen; on a later start the splash goes straight to the main
 * screen.
 */
public class StartTest extends AppTestCase {

    /** The user answers the splash screen's permission request with "allow". */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void firstStartShowsGuideThenMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        Intent guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // Checks that the splash has stored the first_start flag, the same value
        // laterStartGoesToMain sets in advance.
        assertEquals(Integer.valueOf(1), PrefsUtils.<Integer>getValue("first_start"));

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().visible().get();
        ViewPager pager = (ViewPager) guideActivity.findViewById(R.id.guide_viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Steps one page at a time up to the last index, 3.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
        }
        // Waits for the last page's text, so the pager has settled there before the swipe.
        assertTrue(waitUntil(() -> visibleTexts(guideActivity).contains("聚合资源助机构发掘商机")));
        dragLeft(pager);

        Intent main = next(guideActivity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideActivity.isFinishing());
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull(mainActivity.findViewById(R.id.fl_container));
    }

    @Test
    public void laterStartGoesToMain() {
        // Sets in advance the flag a first start leaves behind, so the splash takes the other
        // branch.
        PrefsUtils.store("first_start", 1);
        Intent next = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields each started
        // screen once.
        assertTrue(waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger drag from right to left across the pager. */
    private static void dragLeft(ViewPager pager) {
        // One time base for the whole gesture, with events 10 ms apart.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.8f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of width/20 each cover half the width. With a width of 1080 the finger goes
        // from 864 to 324, a fast leftward fling on a pager that is already on its last page.
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * pager.getWidth() / 20f, y, 0));
        }
        // The up event at x / 2 (432 for a width of 1080) ends the gesture 120 ms after the down
        // event.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x / 2, y, 0));
    }
}
