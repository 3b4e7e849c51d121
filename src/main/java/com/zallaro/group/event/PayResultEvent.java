package com.zallaro.group.event;

/**
 * A payment's outcome: -1 paid, -2 cancelled, -3 paid but not yet confirmed, -4 failed.
 */
public class PayResultEvent {
    public final int code;

    public PayResultEvent(int code) {
        this.code = code;
    }
}
