package com.zallaro.group.event;

/**
 * A password reset finished for the account (phone).
 */
public class FindPassEvent {
    public final boolean success;
    public final String phone;

    public FindPassEvent(boolean success, String phone) {
        this.success = success;
        this.phone = phone;
    }
}
