/*
 * Carries a single permission id, set only in the constructor and read back through its getter.
 */
package com.zallaro.group.model.home;

/**
 * 点击
 */
public class ClickEvent {
    private String permissionId;

    public ClickEvent(String permissionId) {
        this.permissionId = permissionId;
    }

    public String getPermissionId() {
        return permissionId;
    }
}
