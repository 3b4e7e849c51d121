/*
 * Posts one notification, always under NOTIFY_ID, and replaces it for each new message. The title
 * carries a running count and the text a digest of the latest message. Sound and vibration follow
 * the chat settings at the moment each message arrives. reset zeroes the count and removes the
 * notification; both methods are synchronized, so the count and the posted notification stay in
 * step.
 */
package com.zallaro.group.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.zallaro.group.MyApp;
import com.zallaro.group.R;
import com.zallaro.group.chat.utils.ChatUtils;

/**
 * Notifies new chat messages that arrive while no chat screen is in front; opening the notification opens the app.
 * reset() clears it once the user is in a chat.
 */
public class EaseNotifier {
    /**
     * Also used as the PendingIntent request code.
     */
    static final int NOTIFY_ID = 341;
    private final DemoModel model;
    private int count;

    EaseNotifier(DemoModel model) {
        this.model = model;
    }

    public synchronized void onNewMsg(EMMessage message) {
        // With notifications off, the message is not counted either.
        if (!model.getSettingMsgNotification()) {
            return;
        }
        // Incremented first, so the first message shows 1 and the third shows 3.
        count++;
        Context context = MyApp.getInstance();
        String text = ChatUtils.digest(context, message);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // For example, sound on and vibrate off gives DEFAULT_SOUND only; both off gives 0, a
        // silent notification.
        int defaults = (model.getSettingMsgSound() ? Notification.DEFAULT_SOUND : 0)
                | (model.getSettingMsgVibrate() ? Notification.DEFAULT_VIBRATE : 0);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and refreshes it,
        // instead of creating another each time.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.push_small)
                .setContentTitle(context.getString(R.string.chat_new_messages, count))
                .setContentText(text)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager().notify(NOTIFY_ID, notification);
    }

    public synchronized void reset() {
        count = 0;
        manager().cancel(NOTIFY_ID);
    }

    private NotificationManager manager() {
        return (NotificationManager) MyApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
