/*
 * Starts MainActivity, switches to the business tab and checks that choosing a type tab loads that
 * type's items. Tapping an item's cover must start WebViewActivity with the item's page URL on the
 * stub server, and that URL then loads in a real web activity.
 */
package com.zallaro.group.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.webview.WebTestCase;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The business tab: one tab per type (business/type) after "全部", each paging its businesses (business/list);
 * a cover opens the business's page.
 */
public class BusinessTest extends WebTestCase {

    @Test
    public void typesBecomeTabsAndACoverOpensItsPage() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        click(main, "商机");
        assertTrue(waitFor(() -> visibleTexts(main).contains("周末亲子活动联合招生")));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("全部", "招生推广", "教学用品")));
        // The teaching-supplies item is absent until its tab is chosen, so the first list is not
        // every business.
        assertFalse(visibleTexts(main).contains("画材团购九折"));

        click(main, "教学用品");
        assertTrue(waitFor(() -> visibleTexts(main).contains("画材团购九折")));
        // The title's parent is the item view, which also holds the cover icon_sdv.
        View item = (View) find(main.getWindow().getDecorView(), "画材团购九折").getParent();
        item.findViewById(R.id.icon_sdv).performClick();
        Intent intent = next(main);
        String url = server.baseUrl() + "h5/business/3.html";
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("EXTRA_URL"));

        Activity page = open(url).get();
        WebView web = web(page);
        assertEquals(url, lastUrl(web));
        // On the loaded page, follow with the link made by link("open") must return false.
        assertFalse(follow(web, url, link("open")));
    }
}
