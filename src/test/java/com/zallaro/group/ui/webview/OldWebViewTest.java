package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old web page screen (extra web_url) of the workbench and referral screens: an address without a scheme
 * gets http://, the progress bar follows the load, a failed load shows the local error page, back closes it.
 */
public class OldWebViewTest extends WebTestCase {

    @Test
    public void showsItsPageAndTheErrorPageWhenTheLoadFails() {
        String page = server.baseUrl().replace("http://", "") + "h5/bridge.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("web_url", page);
        Activity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView web = web(activity);
        assertEquals("http://" + page, lastUrl(web));

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.myProgressbar);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "http://" + page);
        assertEquals("file:///android_asset/404.html", lastUrl(web));
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());

        activity.findViewById(R.id.left_text).performClick();
        assertTrue(activity.isFinishing());
    }
}
