package com.zallaro.group.event;

/**
 * The user chose another institution to switch to.
 */
public class SwitchGroupEvent {
    private final String groupId;

    public SwitchGroupEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
