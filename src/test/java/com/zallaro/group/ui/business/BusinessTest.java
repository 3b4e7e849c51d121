package com.zallaro.group.ui.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallaro.group.R;
import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6: the business tab makes a tab per type (business/type), pages each (business/list), a cover opens its page. */
public class BusinessTest extends HomeTestCase {

    @Test
    public void typesBecomeTabsAndACoverOpensItsPage() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(waitFor(() -> find(activity.getWindow().getDecorView(), "商机") != null));
        click(activity, "商机");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("教学用品") && visibleTexts(activity).contains("短视频代运营")));
        assertTrue(visibleTexts(activity).containsAll(java.util.Arrays.asList("全部", "招生推广")));

        View title = find(activity.getWindow().getDecorView(), "短视频代运营");
        ((View) title.getParent()).findViewById(R.id.icon_sdv).performClick();
        Intent page = next(activity);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/business/2.html", page.getStringExtra("EXTRA_URL"));
    }
}
