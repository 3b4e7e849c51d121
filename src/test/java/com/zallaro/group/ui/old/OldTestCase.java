package com.zallaro.group.ui.old;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.zallaro.group.MyApp;
import com.zallaro.group.net.ApiRequest;
import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.util.PrefUtils;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the old app's tests: its sign-in (13700000001 / abc123) through the old request layer,
 * and the stack of chat screens in front dropped after each test (AppTestCase drops the old request queue).
 */
public abstract class OldTestCase extends AppTestCase {
    static final String ACCOUNT = "13700000001";
    static final String PASSWORD = "abc123";

    /** The account's seeded password and institution, whatever a test before changed them to. */
    @org.junit.Before
    public void seedPassword() {
        state("accounts", "account", ACCOUNT).addProperty("password", PASSWORD);
        state("accounts", "account", ACCOUNT).addProperty("groupId", 1);
    }

    @After
    public void dropChatScreens() throws Exception {
        Field chatScreens = com.zallaro.group.chat.manager.ActivityStack.class.getDeclaredField("activityList");
        chatScreens.setAccessible(true);
        ((java.util.List<?>) chatScreens.get(com.zallaro.group.chat.manager.ActivityStack.getInstance())).clear();
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the old account in as the login screen does (token, institution, competences kept). */
    public static void oldLogin() {
        final boolean[] done = {false};
        Map<String, String> params = new HashMap<>();
        params.put("account", ACCOUNT);
        params.put("password", PASSWORD);
        new ApiRequest().send(app(), 0, 1, "/login", params, "login", new ApiRequest.ResultCallBack() {
            @Override
            public void onSuccess(ApiRequest.ErrorBean error, Object data) {
                PrefUtils.putString(app(), "com.key.personInfo", JSON.toJSONString(data));
                PrefUtils.putString(app(), "group_id", JSON.parseObject(JSON.toJSONString(data)).getString("groupId"));
                MyApp.getInstance().onLoginSuccess();
                done[0] = true;
            }

            @Override
            public void onFailed(ApiRequest.ErrorBean error) {
                throw new AssertionError(error.getMsg());
            }
        });
        assertTrue(waitUntil(() -> done[0]));
    }

    /** As waitUntil, with the main looper's clock going on too (the screens post delayed loads). */
    protected static boolean await(java.util.function.BooleanSupplier condition) {
        return waitUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Taps item which of the list dialog shown last. */
    protected static void clickItem(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        shadowOf(items).performItemClick(which);
    }

    /** The activity the screen started last (null when none). */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : visibleTexts(activity)) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    /** Clicks the first shown view whose text contains text. */
    protected static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + visibleTexts(activity));
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the last toast (the app's ToastUtils shows its own layout). */
    protected static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null && toast.getView().findViewById(com.zallaro.base.R.id.message) != null) {
            return ((TextView) toast.getView().findViewById(com.zallaro.base.R.id.message)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static JsonObject state(String key, String field, Object value) {
        synchronized (server.state()) {
            for (String area : new String[]{"old", "biz", "edu", "school"}) {
                if (!server.state().area(area).has(key)) continue;
                JsonObject found = server.state().find(area, key, field, value);
                if (found != null) return found;
            }
            return null;
        }
    }
}
