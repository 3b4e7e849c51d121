package com.zallaro.group.event;

/**
 * Shop slots were bought: count is how many.
 */
public class ChainCountEvent {
    public final int count;

    public ChainCountEvent(int count) {
        this.count = count;
    }
}
