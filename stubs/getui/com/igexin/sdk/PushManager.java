// Plain stand-in for the Getui push SDK's PushManager: there is no push service here, so nothing is registered
// or pushed; each call is written to the log.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) instance = new PushManager();
        return instance;
    }

    public void initialize(Context context) {
        Log.d(TAG, "initialize: no push service in this build");
    }

    public void initialize(Context context, Class<?> userPushService) {
        initialize(context);
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
        Log.d(TAG, "intent service " + userIntentService.getName());
    }

    public boolean bindAlias(Context context, String alias) {
        Log.d(TAG, "bind alias " + alias);
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        Log.d(TAG, "unbind alias " + alias);
        return true;
    }

    /** Null: no client id is ever assigned without the push service. */
    public String getClientid(Context context) {
        return null;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d(TAG, "feedback " + actionId + " for task " + taskId + ", message " + messageId);
        return true;
    }
}
