package com.zallaro.group.ui.video;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zallaro.group.been.video.LiveVideoModel;
import com.zallaro.group.ui.home.HomeTestCase;
import com.zallaro.group.ui.video.activity.PushVideoActivity;
import com.zallaro.group.ui.video.activity.PushVideoListActivity;
import com.zallaro.group.ui.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The live list (live/mobile/list): the school's sessions with their times; an ended one only says so, an open
 * one gets its publish URL (live/publishurl) and opens the push screen; without the live service the empty view
 * offers to buy it.
 */
public class LiveListTest extends HomeTestCase {

    @Test
    public void listsLivesAndOpensThePushOfAnOpenOne() throws Exception {
        login();
        Activity activity = Robolectric.buildActivity(PushVideoListActivity.class).setup().get();
        assertTrue(waitFor(() -> visibleTexts(activity).contains("美术作品点评（直播中）")));
        assertTrue(visibleTexts(activity).contains("钢琴公开课"));
        // One day: the end shows only its time; several days: the whole end date.
        assertTrue(visibleTexts(activity).contains("直播时间：2024-01-10 19:00~20:00"));
        assertTrue(visibleTexts(activity).contains("直播时间：2024-05-01 19:00~2035-12-31 23:00"));

        click(activity, "钢琴公开课");
        assertTrue(waitFor(() -> dialogTexts().contains("该直播已结束")));

        click(activity, "美术作品点评（直播中）");
        Intent push = next(activity);
        assertEquals(PushVideoActivity.class.getName(), push.getComponent().getClassName());
        LiveVideoModel live = push.getParcelableExtra("data");
        assertEquals(3, live.getStatus());
        assertTrue(live.getPublishUrl().startsWith("rtmp://"));
    }

    @Test
    public void withoutTheLiveServiceTheEmptyViewOffersToBuyIt() throws Exception {
        setLiveEnabled(false);
        try {
            login();
            Activity activity = Robolectric.buildActivity(PushVideoListActivity.class).setup().get();
            assertTrue(waitFor(() -> visibleTexts(activity).contains("购买直播服务")));

            click(activity, "购买直播服务");
            Intent web = next(activity);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(server.baseUrl() + "h5/live/buy.html", web.getStringExtra("EXTRA_URL"));
        } finally {
            setLiveEnabled(true);
        }
    }

    /** The seeded school's live service; the server outlives one test, so it is set back afterwards. */
    private static void setLiveEnabled(boolean enabled) {
        synchronized (server.state()) {
            JsonObject group = server.state().find("api", "groups", "id", 1);
            group.addProperty("liveEnabled", enabled);
        }
    }
}
