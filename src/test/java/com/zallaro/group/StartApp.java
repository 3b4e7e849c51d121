package com.zallaro.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zallaro.group.testing.AppTestCase;
import com.zallaro.group.ui.home.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): with the stub server running, opens the launcher
 * (SplashActivity) under Robolectric, follows it to the screen it opens (the guide on a first
 * start) and prints what that screen shows.
 */
public class StartApp extends AppTestCase {

    /** The user answers the splash screen's permission request with "allow". */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().visible().get();
        waitUntil(() -> !visibleTexts(shown).isEmpty());
        System.out.println("screen: " + shown.getClass().getSimpleName());
        for (String text : visibleTexts(shown)) {
            System.out.println("  " + text);
        }
    }
}
