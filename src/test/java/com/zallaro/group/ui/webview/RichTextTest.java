/*
 * Opens RichTextActivity in one of two modes: with a content key, whose HTML is fetched and loaded
 * into a web view, or with plain text, which is shown directly. The fetch completes
 * asynchronously, so every check on the web view polls with waitFor. The retry case adds the
 * missing key to the server state under its lock, then clicks the retry text so that the content
 * is fetched again.
 */
package com.zallaro.group.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.webview.activity.RichTextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rich text: a content key is fetched (richtext/get) into a web view, a failed load offers a retry, and
 * plain text is shown as it is.
 */
public class RichTextTest extends HomeTestCase {

    /**
     * Always passes the same title. The key or the text may be null, and setup() leaves the
     * activity resumed.
     */
    private static Activity open(String key, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RichTextActivity.class)
                .putExtra("EXTRA_TITLE", "说明").putExtra("EXTRA_CONTENTKEY", key).putExtra("EXTRA_TEXTDATA", text);
        return Robolectric.buildActivity(RichTextActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheContentOfAKeyAndRetriesAFailedLoad() throws Exception {
        Activity activity = open("live_intro", null);
        WebView web = find(activity.getWindow().getDecorView(), WebView.class);
        // The content arrives through loadDataWithBaseURL, so the test waits until the shadow
        // records that call before reading its data.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertEquals("<p>机构可在直播列表中开始直播，学员在线观看。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        Activity missing = open("no_such_key", null);
        // A key the server lacks ends with the retry text on screen instead of content.
        assertTrue(waitFor(() -> visibleTexts(missing).contains("加载失败，点击重试")));
        // The server state is edited under the same lock the tests hold whenever they read it.
        synchronized (server.state()) {
            JsonObject added = new JsonObject();
            added.addProperty("key", "no_such_key");
            added.addProperty("content", "<p>补上的内容</p>");
            server.state().list("api", "richTexts").add(added);
        }
        // The retry fetches the key again, and now it finds the entry added above.
        click(missing, "加载失败，点击重试");
        WebView web2 = find(missing.getWindow().getDecorView(), WebView.class);
        assertTrue(waitFor(() -> shadowOf(web2).getLastLoadDataWithBaseURL() != null));
        assertEquals("<p>补上的内容</p>", shadowOf(web2).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void showsPlainTextWithoutAKey() {
        // With a null key and plain text, the text and the title are checked as visible views,
        // without waiting.
        Activity activity = open(null, "今日无课");
        assertTrue(visibleTexts(activity).contains("今日无课"));
        assertTrue(visibleTexts(activity).contains("说明"));
    }
}
