package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.zallaro.group.R;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page and its runedu:// bridge: the page opens; pages off the whitelist get no bridge; on a whitelisted
 * page the bridge's first route, whose prefix is blank in the code (""), takes every link and dials it, so the
 * other routes (open a page, sign-in code, pay, upload, download, share) can't be reached (README). A page whose
 * view is built again loads again.
 */
public class WebPageTest extends WebTestCase {

    @Test
    public void pageOpensAndItsBridgeDialsEveryLink() throws Exception {
        String page = server.baseUrl() + "h5/bridge.html";
        Activity activity = open(page).get();
        WebView web = web(activity);
        assertEquals(page, lastUrl(web));

        // The stub server's own host is not on the whitelist: its links go to the web view as they are.
        assertFalse(follow(web, page, link("open")));
        assertNull(shadowOf(activity).peekNextStartedActivity());

        for (String id : new String[]{"open", "login-code", "pay-wechat"}) {
            assertTrue(follow(web, ORIGIN, link(id)));
            Intent dial = next(activity);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals(link(id), dial.getDataString());
        }
        // A bare percent sign in a link's parameters doesn't stop the bridge.
        String percent = "runedu://mod=share&title=50%";
        assertTrue(follow(web, ORIGIN, percent));
        assertEquals(percent, next(activity).getDataString());
    }

    @Test
    public void aRecreatedPageViewLoadsThePageAgain() {
        String page = server.baseUrl() + "h5/bridge.html";
        WebViewActivity activity = open(page).get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(page, lastUrl(web(activity)));
    }
}
