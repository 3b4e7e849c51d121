package com.zallaro.group.event;

/**
 * A shop was added (1), claimed (2) or edited (0).
 */
public class ChainChangedEvent {
    private final int type;

    public ChainChangedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
