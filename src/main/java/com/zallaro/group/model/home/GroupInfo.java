package com.zallaro.group.model.home;

/**
 * The institution a switch made current.
 */
public class GroupInfo {
    private String groupId;

    public GroupInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
