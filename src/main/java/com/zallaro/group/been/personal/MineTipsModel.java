/*
 * Holds two flags, both false by default: whether there is a new message and whether live is
 * enabled.
 */
package com.zallaro.group.been.personal;

public class MineTipsModel {
    public boolean hasNewMessage = false;
    public boolean liveEnabled = false;

    @Override
    public String toString() {
        return "MineTips{" +
                "hasNewCoupon=" + hasNewMessage +
                '}';
    }

    public boolean isLiveEnabled() {
        return liveEnabled;
    }

    public boolean hasNewMessage() {
        return hasNewMessage;
    }
}
