package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's web view loads nothing, so these tests play the browser: they read the page the stub server
 * serves and report its navigations (page started, link followed) to the web view's client. The runedu://
 * bridge answers only pages of the whitelisted hosts, so the page is reported under one of them (ORIGIN).
 */
public abstract class WebTestCase extends HomeTestCase {
    protected static final String ORIGIN = "http://alpha.example/h5/bridge.html";

    protected ActivityController<WebViewActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("EXTRA_URL", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    /** The system web view inside the page's X5 view. */
    protected static WebView web(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }

    protected static String lastUrl(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page at pageUrl follows href; true when the app took the link over. */
    protected static boolean follow(WebView web, String pageUrl, String href) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, pageUrl, null);
        return client.shouldOverrideUrlLoading(web, href);
    }

    /** The href of the link with this id on the stub server's bridge page. */
    protected static String link(String id) throws Exception {
        String html = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "h5/bridge.html").build())
                .execute().body().string();
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find());
        return m.group(1).replace("&amp;", "&");
    }
}
