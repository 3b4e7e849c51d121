/*
 * Turns push broadcasts into notifications. For action 10001 it acknowledges the message to the
 * push SDK, decodes the payload bytes, parses them as JSON into a GetuiMsg and posts a
 * notification from its title and content. Tapping opens the login or workbench screen, chosen by
 * login state when the push arrives, with the parsed message attached as the extra push_msg.
 * Failures, from missing extras to bad JSON, are swallowed and show nothing.
 */
package com.zallaro.group.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.model.home.GetuiMsg;
import com.zallaro.group.ui.setting.activity.LoginActivity;
import com.zallaro.group.ui.workbench.activity.WorkBenchMainActivity;
import com.zallaro.base.utils.GsonUtils;
import com.zallaro.group.util.Logger;

@Deprecated
public class PushReceiver extends BroadcastReceiver {

    private Intent buildIntent(Context context, GetuiMsg getuiMsg) {
        Intent notIntent;
        if (!MyApp.getInstance().isLoggedIn()) {
            notIntent = new Intent(context, LoginActivity.class);
        } else {
            notIntent = new Intent(context, WorkBenchMainActivity.class);
        }
        notIntent.putExtra("push_msg", getuiMsg);
        return notIntent;
    }

    public static void showNotification(Context context, Intent notIntent,
                                        String title, String body, int iconId) {
        // Zero means no icon was given, so the launcher icon serves as both the small icon and the
        // decoded large icon.
        if (iconId == 0) iconId = R.drawable.ic_launcher;
        final Bitmap largeIcon = BitmapFactory.decodeResource(
                context.getResources(), iconId);
        // Millisecond time cut to an int is both the notification id and the PendingIntent request
        // code, so each push gets its own entry and FLAG_UPDATE_CURRENT leaves earlier
        // notifications' extras alone; two pushes in the same millisecond share an id and the
        // later replaces the earlier.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setContentTitle(title).setContentText(body)
                .setSmallIcon(iconId).setLargeIcon(largeIcon).setPriority(
                        NotificationCompat.PRIORITY_HIGH).setAutoCancel(true).setContentIntent(contentIntent);

        Notification notification = mBuilder.build();
        mNotificationManager.notify(notificationId, notification);
    }

    public void handlePushMessage(Context context, String pushMsg) {
        Logger.dxw(pushMsg);
        GetuiMsg getuiMsg;
        try {
            getuiMsg = GsonUtils.fromJson(
                    pushMsg, GetuiMsg.class);
        } catch (Exception e) {
            return;
        }
        // Nothing is shown when parsing gives null or getB() returns null; an empty title falls
        // back to the app name and an empty content to the title, so the text is never blank.
        if (null != getuiMsg && getuiMsg.getB() != null) {
            String title = getuiMsg.getB().getTitle();
            String content = getuiMsg.getB().getContent();
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.app_name);
            }
            if (TextUtils.isEmpty(content)) {
                content = title;
            }
            Intent notIntent = buildIntent(context, getuiMsg);
            showNotification(context, notIntent, title, content, 0);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle bundle = intent.getExtras();
            // A null extras bundle throws here and lands in the empty catch below.
            switch (bundle.getInt("action")) {
                // message data delivered by the push service
                case 10001:
                    byte[] payload = bundle.getByteArray("payload");
                    String taskid = bundle.getString("taskid");
                    String messageid = bundle.getString("messageid");
                    // Feedback is sent before the payload is checked, so a message is acknowledged
                    // even when it carries no payload.
                    PushManager.getInstance().sendFeedbackMessage(
                            context, taskid, messageid, 90001);
                    if (payload != null) {
                        String pushMsg = new String(payload);
                        handlePushMessage(context, pushMsg);

                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }
}
