package me.yokeyword.fragmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page stack that every screen of the app runs on: start, pop, results, popTo, back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentStackTest {

    public static class HostActivity extends SupportActivity {
        static final int CONTAINER = 0x7f0f0001;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(CONTAINER);
            setContentView(container);
        }
    }

    public static class Page extends SupportFragment {
        int lazyInits, visibleCalls;
        boolean visible;
        int requestCode, resultCode;
        Bundle resultData;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(getClass().getSimpleName());
            return view;
        }

        @Override
        public void onLazyInitView(Bundle savedInstanceState) {
            lazyInits++;
        }

        @Override
        public void onSupportVisible() {
            visibleCalls++;
            visible = true;
        }

        @Override
        public void onSupportInvisible() {
            visible = false;
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.resultData = data;
        }
    }

    public static class PageB extends Page {
    }

    public static class PageC extends Page {
    }

    private HostActivity activity;
    private Page root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        root = new Page();
        activity.loadRootFragment(HostActivity.CONTAINER, root);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startHidesThePageBelowAndPopShowsItAgain() {
        assertTrue(root.visible);
        PageB b = new PageB();
        root.start(b);
        idle();
        assertSame(b, activity.getTopFragment());
        assertSame(root, b.getPreFragment());
        assertTrue(root.isHidden());
        assertFalse(root.visible);
        assertTrue(b.visible);
        assertEquals(1, b.lazyInits);

        b.pop();
        idle();
        assertSame(root, activity.getTopFragment());
        assertTrue(root.visible);
        assertEquals(1, root.lazyInits);
        assertEquals(2, root.visibleCalls);
        assertFalse(b.isAdded());
        assertNull(b.getView());
        assertEquals(1, ((ViewGroup) activity.findViewById(HostActivity.CONTAINER)).getChildCount());
    }

    @Test
    public void resultGoesBackToTheStarterWhenThePageLeaves() {
        PageB b = new PageB();
        root.startForResult(b, 7);
        idle();
        Bundle data = new Bundle();
        data.putString("k", "v");
        b.setFragmentResult(Activity.RESULT_OK, data);
        activity.onBackPressed();
        idle();
        assertEquals(7, root.requestCode);
        assertEquals(Activity.RESULT_OK, root.resultCode);
        assertEquals("v", root.resultData.getString("k"));

        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popToAndStartWithPop() {
        PageB b = new PageB();
        root.start(b);
        idle();
        b.startWithPop(new PageC());
        idle();
        assertTrue(activity.getTopFragment() instanceof PageC);
        assertSame(root, ((Page) activity.getTopFragment()).getPreFragment());
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());

        activity.start(new PageB());
        idle();
        final boolean[] ran = {false};
        activity.popTo(Page.class, false, () -> ran[0] = true);
        idle();
        assertSame(root, activity.getTopFragment());
        assertTrue(ran[0]);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
