/*
 * Receives Getui push events and acts only on pass-through messages; the other callbacks are
 * empty. Each message is acknowledged to the push service and its payload is decoded to a string.
 * If the payload parses to a GetuiMsg with a non-null getB() value, it is shown as a notification
 * that opens MainActivity with the raw payload as the "push_msg" extra.
 */
package com.zallaro.group.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zallaro.base.utils.GsonUtils;
import com.zallaro.group.R;
import com.zallaro.group.been.main.GetuiMsg;
import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.ui.home.activity.MainActivity;
import com.zallaro.group.util.UserSession;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * 获取个推ID
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
    }

    /**
     * 收到消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] bytes = msg.getPayload();
        String TaskId = msg.getTaskId();
        String MessageId = msg.getMessageId();

        // Feedback is sent before the payload is checked, so messages with no payload are
        // acknowledged too.
        PushManager.getInstance().sendFeedbackMessage(context, TaskId, MessageId, 90001);

        if (bytes != null) {
            // Decoded with the platform default charset.
            String data = new String(bytes);
            showPushNotification(context, data);
        }
    }

    /**
     * 网络状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage msg) {
       
    }

    public void showPushNotification(Context context, String content) {
        // Null, empty or "{}" payloads are dropped before parsing.
        if (content == null || content.isEmpty() || content.equals("{}")) {
            return;
        }

        GetuiMsg msg = GsonUtils.fromJson(content, GetuiMsg.class);
        // A null parse result or a null getB() value shows nothing.
        if (null == msg || null == msg.getB())
            return;
        Intent intent = buildPushIntent(context, content);
        if (intent != null) {
            // Only type 22 touches the session: the stored tips object is fetched, flagged and
            // saved back before the notification is posted.
            if(msg.getB().getType()==22) {
                //有新消息
                MineTipsModel data = UserSession.getInstance().getMineTips();
                data.hasNewMessage = true;
                UserSession.getInstance().setMineTips(data);
            }
            // The truncated timestamp serves as both the PendingIntent request code and the
            // notification id. Pushes in different milliseconds therefore get separate
            // notifications instead of replacing each other, and FLAG_UPDATE_CURRENT matters only
            // when a request code repeats.
            int id = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pendingIntent);
            builder.setContentTitle(msg.getB().getTitle());
            builder.setSmallIcon(R.drawable.push_small);
            builder.setLargeIcon(largeIcon);
            builder.setContentText(msg.getB().getContent());
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                builder.setCategory(NotificationCompat.CATEGORY_EVENT);
            Notification notification;
            // Below Jelly Bean the older getNotification() is used. From Jelly Bean on, the
            // notification is also given public visibility before build().
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                notification = builder.getNotification();
            else {
                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notification = builder.build();
            }
            // Auto-cancel makes a tap on the notification dismiss it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(id, notification);
        }
    }

    /**
     * The raw payload travels unparsed to MainActivity. CLEAR_TOP closes any activities above an
     * existing MainActivity in the task.
     */
    private Intent buildPushIntent(Context context, String content) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("push_msg", content);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
