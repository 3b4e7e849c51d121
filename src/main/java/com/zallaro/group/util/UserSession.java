/*
 * Holds the signed-in user's token, profile and tips model as a lazily created singleton, caching
 * each value both in memory and in PrefsUtils storage. Getters load from storage on first use, and
 * setters write both copies. login and logout post FlagLabel events on EventBus with the user id.
 * isLoggedIn needs a non-empty token and non-null user info.
 */
package com.zallaro.group.util;

import android.text.TextUtils;

import com.zallaro.group.been.personal.MineTipsModel;
import com.zallaro.group.been.personal.UserModel;
import com.zallaro.group.model.Blank;
import com.zallaro.group.model.FlagLabel;

import org.greenrobot.eventbus.EventBus;

public class UserSession {
    private UserModel userInfo = null;
    private String token = null;
    private MineTipsModel mineTips = null;

    private UserSession() {
    }

    /**
     * The holder class creates INSTANCE on first use, and class initialisation makes that happen
     * once, even across threads.
     */
    public static UserSession getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getToken() {
        // A token missing from storage stays null, so storage is queried again on each call until
        // one is set.
        if (token == null) {
            token = PrefsUtils.getStored("com.key.token");
        }
        return token == null ? "" : token;
    }

    public UserModel getUserInfo() {
        if (userInfo == null) {
            userInfo = PrefsUtils.getStored("com.key.personInfo");
        }
        return userInfo;
    }

    public MineTipsModel getMineTips() {
        if (mineTips == null) {
            // Stored tips are read only while logged in.
            if (isLoggedIn()) {
                mineTips = PrefsUtils.getValue("com.key.minetips");
            }
            if (mineTips == null) {
                // This empty model stays cached, so a later login does not load stored tips until
                // logout resets the field.
                mineTips = new MineTipsModel();
            }
        }
        return mineTips;
    }

    public void setMineTips(MineTipsModel mineTips) {
        if (mineTips != null) {
            this.mineTips = mineTips;
            PrefsUtils.store("com.key.minetips", mineTips);
            // Posted after each change; a null argument stores and posts nothing.
            EventBus.getDefault().post(new Blank());
        }
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken()) && getUserInfo() != null;
    }

    public void setUserInfo(UserModel userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            PrefsUtils.put("com.key.personInfo", userInfo);
        }
    }

    public void setToken(String token) {
        this.token = token;
        PrefsUtils.put("com.key.token", token);
    }

    public void login(UserModel userInfo, String token) {
        setUserInfo(userInfo);
        setToken(token);
        String userId = null;
        if (userInfo != null) {
            userId = String.valueOf(userInfo.getId());
        }
        EventBus.getDefault().post(new FlagLabel(true, userId));
    }

    public void logout() {
        // The old id is read before clearing, and the event is sticky, so subscribers that
        // register later still receive the logout.
        UserModel oldInfo = getUserInfo();
        String userId = null;
        if (oldInfo != null) {
            userId = String.valueOf(oldInfo.getId());
        }
        clearUserInfo();
        clearToken();
        PrefsUtils.remove("com.key.minetips");
        this.mineTips = null;
        EventBus.getDefault().postSticky(new FlagLabel(false,userId));
    }

    public void clearUserInfo() {
        PrefsUtils.remove("com.key.personInfo");
        this.userInfo = null;
    }

    public void clearToken() {
        PrefsUtils.remove("com.key.token");
        this.token = null;
    }

    private static class SingletonHolder {
        private static final UserSession INSTANCE = new UserSession();
    }
}
