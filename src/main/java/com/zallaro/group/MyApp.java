package com.zallaro.group;

import android.app.Activity;
import android.text.TextUtils;

import com.zallaro.base.BaseApplication;
import com.zallaro.group.util.ClientUtils;
import com.zallaro.group.util.ImageLoader;
import com.zallaro.group.util.PrefUtil;
import com.zallaro.group.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The app. Besides the base's request settings it keeps what the older screens share: their
 * sign-in token (kept in preferences under com.key.token; the requests carry it while it is set, else
 * the session's), the unread message count and the list of open chat activities.
 */
public class MyApp extends BaseApplication {

    private static String token;
    private int unreadCount;
    private final List<Activity> activities = new ArrayList<>();

    public static MyApp getInstance() {
        return (MyApp) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.initImageLoader(this);
        token = PrefUtil.getString(this, "com.key.token");
    }

    @Override
    public String getToken() {
        return TextUtils.isEmpty(token) ? UserSession.getInstance().getToken() : token;
    }

    @Override
    public String getUserAgent() {
        return ClientUtils.buildUserAgent(this);
    }

    public static void setToken(String token) {
        MyApp.token = token;
    }

    /**
     * The older sign-in stored its token in preferences; take it up.
     */
    public void onLoginSuccess() {
        token = PrefUtil.getString(this, "com.key.token");
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setCount(int count) {
        unreadCount = count;
    }

    public void putActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
