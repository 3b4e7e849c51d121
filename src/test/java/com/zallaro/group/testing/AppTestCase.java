package com.zallaro.group.testing;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallaro.base.been.RequestInfo;
import com.zallaro.base.net.RetrofitClient;
import com.zallaro.base.utils.ActivityStack;
import com.zallaro.base.utils.FrescoConfigFactory;
import com.zallaro.base.utils.ToastUtils;
import com.zallaro.group.api.ApiService;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.util.Sha1Utils;
import com.zallaro.group.util.UserSession;
import com.zallaro.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import retrofit2.Response;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a stub server per test class (on one port for the whole run, so
 * clients built earlier still reach it), the app pointed at it through app.base.url, and the app's
 * static state (session, event buses, caches) cleared around each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** The seeded user that login() signs in. */
    public static final String USER_MOBILE = "13800000001";
    public static final String USER_PASSWORD = "abc123";

    private static int port;
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = port == 0 ? StubServer.start() : StubServer.start(port);
        port = server.port();
        System.setProperty("app.base.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearState() throws Exception {
        resetStatics();
    }

    @After
    public void clearStateAfter() throws Exception {
        resetStatics();
    }

    /**
     * Signs the seeded user in the way the sign-in screen does: user/login through the app's
     * ApiService, then UserSession.login with the answer and its x-auth-token.
     */
    protected UserModel login() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("account", USER_MOBILE);
        params.put("password", Sha1Utils.sha1(USER_PASSWORD));
        Response<RequestInfo<UserModel>> response = RetrofitClient.getServiceDeprecated(ApiService.class)
                .postToUrl("user/login", params).execute();
        UserModel user = response.body().b;
        UserSession.getInstance().login(user, response.headers().get("x-auth-token"));
        return user;
    }

    /**
     * Runs the main looper until condition holds or 10 s pass; true when it holds.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > deadline) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The texts of the shown TextViews of activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Singletons and caches of the app that outlive one test. */
    private static void resetStatics() throws Exception {
        UserSession session = UserSession.getInstance();
        for (String name : new String[]{"userInfo", "token", "mineTips"}) {
            setField(UserSession.class, session, name, null);
        }
        setField(org.greenrobot.eventbus.EventBus.class, null, "defaultInstance", null);
        setField(de.greenrobot.event.EventBus.class, null, "defaultInstance", null);
        setField(ActivityStack.class, null, "activities", null);
        setField(ToastUtils.class, null, "toast", null);
        setField(FrescoConfigFactory.class, null, "config", null);
        setField(RetrofitClient.class, null, "serviceCache", new HashMap<String, Object>());
        setField(com.zallaro.group.util.ClickUtil.class, null, "lastClickTime", 0L);
        setField(com.zallaro.group.net.RequestManager.class, null, "instance", null);
    }

    private static void setField(Class<?> cls, Object target, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
