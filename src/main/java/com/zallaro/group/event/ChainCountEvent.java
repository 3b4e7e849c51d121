package com.zallaro.group.event;

/**
 * Shop slots were bought: id is how many.
 */
public class ChainCountEvent {
    public final int id;

    public ChainCountEvent(int count) {
        this.id = count;
    }
}
