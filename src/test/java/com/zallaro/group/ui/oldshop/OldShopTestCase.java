package com.zallaro.group.ui.oldshop;

import com.google.gson.JsonObject;
import com.zallaro.group.ui.old.OldTestCase;

import org.junit.Before;

/**
 * Base of the old app's shop-screen tests: the old app's test base, signed in to the old account (13700000001)
 * before each test.
 */
public abstract class OldShopTestCase extends OldTestCase {

    @Before
    public void signIn() {
        oldLogin();
    }

    static JsonObject state(String area, String key, String field, Object value) {
        synchronized (server.state()) {
            return server.state().find(area, key, field, value);
        }
    }
}
