/*
 * Hosts two fragments, each in its own bare SupportActivity as the root of android.R.id.content,
 * and waits for each to show. The WebViewFragment passes once its web view exists and has loaded
 * the given page URL. The ServingFragment passes once the content frame holds one child.
 */
package com.zallaro.group.ui.webview;

import android.widget.FrameLayout;

import com.zallaro.group.ui.serving.fragment.ServingFragment;
import com.zallaro.group.ui.webview.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertTrue;

/**
 * The serving tab: the service page (a WebViewFragment without a toolbar) loads its page; the older
 * ServingFragment page shows.
 */
public class ServingTest extends WebTestCase {

    @Test
    public void theServicePageLoads() throws Exception {
        String page = server.baseUrl() + "h5/bridge.html";
        SupportActivity tab = Robolectric.buildActivity(SupportActivity.class).setup().get();
        tab.loadRootFragment(android.R.id.content, WebViewFragment.newInstance(page, false, false));
        // web(tab) stays null until the fragment's view is built, so the null check comes before
        // lastUrl is read.
        assertTrue(waitFor(() -> web(tab) != null && page.equals(lastUrl(web(tab)))));

        SupportActivity serving = Robolectric.buildActivity(SupportActivity.class).setup().get();
        serving.loadRootFragment(android.R.id.content, new ServingFragment());
        // The fragment counts as shown once its view is the content frame's single child.
        assertTrue(waitFor(() -> ((FrameLayout) serving.findViewById(android.R.id.content)).getChildCount() == 1));
    }
}
