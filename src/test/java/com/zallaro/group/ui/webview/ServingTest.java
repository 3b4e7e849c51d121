package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zallaro.group.R;
import com.zallaro.group.ui.serving.fragment.ServingFragment;
import com.zallaro.group.ui.webview.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The serving tab: the service page (a WebViewFragment without a toolbar) loads its page; the older
 * ServingFragment page shows.
 */
public class ServingTest extends WebTestCase {

    public static class Host extends SupportActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fl_container);
            setContentView(container);
            String url = getIntent().getStringExtra("EXTRA_URL");
            loadRootFragment(R.id.fl_container, url == null ? new ServingFragment() : WebViewFragment.newInstance(url, false, false));
        }
    }

    @Test
    public void theServicePageLoads() throws Exception {
        String page = server.baseUrl() + "h5/bridge.html";
        Activity tab = Robolectric.buildActivity(Host.class,
                new Intent().putExtra("EXTRA_URL", page)).setup().get();
        WebView web = web(tab);
        assertTrue(waitFor(() -> page.equals(lastUrl(web))));

        Activity serving = Robolectric.buildActivity(Host.class).setup().get();
        assertTrue(serving.findViewById(R.id.fl_container).isShown());
        assertEquals(1, ((FrameLayout) serving.findViewById(R.id.fl_container)).getChildCount());
    }
}
