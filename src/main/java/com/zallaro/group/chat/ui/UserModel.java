package com.zallaro.group.chat.ui;

import com.zallaro.greendao.User;

/**
 * A student's chat user, as /im/friend sends it.
 */
public class UserModel {
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
