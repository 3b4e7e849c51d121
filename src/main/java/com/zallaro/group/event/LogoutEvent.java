package com.zallaro.group.event;

/**
 * The session ended (the server answered "login expired"): not logged in any more.
 */
public class LogoutEvent {
    private final boolean loggedIn;

    public LogoutEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
