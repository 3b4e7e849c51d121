/*
 * Lazily creates one helper on the first getInstance call. That call initializes the IM client
 * with the application context, creates the chat settings and the notifier, and registers a
 * message listener. Incoming messages become notifications only while the ActivityStack is empty,
 * and screens call pushActivity and popActivity to keep that stack current. logout resets the
 * notifier before signing out, so neither the count nor a shown notification carries over.
 */
package com.zallaro.group.chat;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.zallaro.group.MyApp;
import com.zallaro.group.chat.manager.ActivityStack;

import java.util.List;

/**
 * The app's side of the IM SDK: sign-in state and sign-out, the stack of chat screens in front, and the notifier
 * for messages that arrive while none is.
 */
public class ChatHelper {
    /**
     * Created once, under the class lock, in getInstance.
     */
    private static ChatHelper instance;
    private final DemoModel model;
    private final EaseNotifier notifier;

    private ChatHelper(Context context) {
        // Must run before any other EMClient use, including the listener registration below.
        EMClient.getInstance().init(context);
        model = new DemoModel();
        notifier = new EaseNotifier(model);
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // Any pushed screen counts as in front, so a batch arriving while the stack is
                // non-empty produces no notification at all.
                if (ActivityStack.getInstance().getActivityList().isEmpty()) {
                    for (EMMessage message : messages) {
                        notifier.onNewMsg(message);
                    }
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageRead(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDelivered(List<EMMessage> messages) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        });
    }

    /**
     * Synchronized so two threads calling it for the first time cannot build two helpers and
     * initialize the client twice.
     */
    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper(MyApp.getInstance());
        }
        return instance;
    }

    public boolean isLoggedIn() {
        // Reports whether the SDK has a previous sign-in on record, not whether a connection is
        // live.
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Signs out of IM and clears the message notification; callback may be null.
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Runs before the SDK logout, so the notification and its count are cleared whatever the
        // logout's outcome.
        notifier.reset();
        // The overload without a callback is used here, so the caller gets no result report.
        if (callback == null) {
            EMClient.getInstance().logout(unbindDeviceToken);
        } else {
            EMClient.getInstance().logout(unbindDeviceToken, callback);
        }
    }

    public void pushActivity(Activity activity) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    public void popActivity(Activity activity) {
        ActivityStack.getInstance().popActivity(activity);
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public DemoModel getModel() {
        return model;
    }
}
