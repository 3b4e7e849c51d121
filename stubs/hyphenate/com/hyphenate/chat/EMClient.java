// Stands in for the Hyphenate IM SDK's EMClient: signs an account in and out of the IM service (EMCloud) and hands
// out the chat, contact and call managers. Asynchronous calls and listeners run on the SDK's own thread, as in the
// SDK. The SDK's init(Context, EMOptions) is init(Context) here: the stand-in has no options.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "hyphenate");
        t.setDaemon(true);
        return t;
    });
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMContactManager contactManager = new EMContactManager(this);
    private final EMCallManager callManager = new EMCallManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        PathUtil.getInstance().initDirs(this.context, currentUser);
    }

    void execute(Runnable task) {
        worker.execute(task);
    }

    public void createAccount(String username, String password) throws HyphenateException {
        if (EMCloud.exists(username)) throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
        EMCloud.register(username, password);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        execute(() -> {
            int error;
            if (username == null || username.isEmpty()) error = EMError.INVALID_USER_NAME;
            else if (password == null || password.isEmpty()) error = EMError.INVALID_PASSWORD;
            else if (currentUser != null) error = EMError.USER_ALREADY_LOGIN;
            else error = EMCloud.checkLogin(username, password);
            if (error != 0) {
                callback.onError(error, error == EMError.USER_NOT_FOUND ? "user not found" : "login failed");
                return;
            }
            currentUser = username;
            PathUtil.getInstance().initDirs(context, username);
            chatManager.loadConversations(username);
            for (EMConnectionListener listener : connectionListeners) listener.onConnected();
            callback.onSuccess();
        });
    }

    /**
     * unbindToken is ignored and this always returns 0, whereas the SDK uses the flag to unbind
     * the device's push token.
     */
    public int logout(boolean unbindToken) {
        currentUser = null;
        chatManager.loadConversations(null);
        return 0;
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) execute(callback::onSuccess);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * Only the sign-in held in memory counts here, so this is false after a process restart,
     * whereas the SDK remembers an earlier login for auto-login.
     */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /**
     * True whenever someone is signed in; the SDK instead reports whether its server connection is
     * up at that moment.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
