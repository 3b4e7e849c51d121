/*
 * Feeds one push payload straight into the push intent service, as the push SDK would deliver it,
 * and then checks what follows: the posted notification, the session's new-message flag, and the
 * intent behind the notification. The service is built and created by Robolectric, and
 * NotificationManager and PendingIntent are inspected through their shadows.
 */
package com.zallaro.group.chat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zallaro.group.receiver.GeTuiIntentService;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push payload: the notification it shows, the new-message mark of type 22, and the screen the notification opens.
 */
public class PushTest extends AppTestCase {

    @Test
    public void pushShowsANotificationWhosePayloadTheHomeRoutes() throws Exception {
        // Signs in first; the base class resets the session's user, token and tips to null before
        // each test, and the flag read below lives in that session.
        login();
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"h\":{\"code\":200},\"b\":{\"type\":22,\"title\":\"新消息\",\"content\":\"学员小明给您留言\"}}";
        // create() runs the service's onCreate, and the message callback is then called directly
        // with the application as its context.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // The payload is turned into UTF-8 bytes, so its non-ASCII title and content arrive as
        // encoded bytes rather than a String.
        service.onReceiveMessageData(app, new GTTransmitMessage("task1", "msg1", payload.getBytes("UTF-8")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for one payload.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("学员小明给您留言", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(UserSession.getInstance().getMineTips().hasNewMessage);
        // The shadow of the content PendingIntent hands back the Intent it wraps, so the test can
        // see which screen a tap would open.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The extra carries the whole payload string unchanged, so the home screen gets the raw
        // JSON to route.
        assertEquals(payload, opened.getStringExtra("push_msg"));
    }
}
