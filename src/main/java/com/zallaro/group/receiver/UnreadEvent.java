package com.zallaro.group.receiver;

/**
 * A new-item badge for a dashboard tile: value = count * 1000 + tile position.
 */
public class UnreadEvent {
    private final int value;

    public UnreadEvent(int count, int position) {
        this.value = count * 1000 + position;
    }

    public int getValue() {
        return value;
    }
}
