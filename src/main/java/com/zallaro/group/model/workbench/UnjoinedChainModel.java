/*
 * Group id and name with a mutable isCheck selection flag; getUnjoinId returns the groupId field.
 */
package com.zallaro.group.model.workbench;

public class UnjoinedChainModel {
    String groupId;
    String groupName;
    boolean isCheck;

    public String getGroupName() {
        return groupName;
    }

    public String getUnjoinId() {
        return groupId;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }
}
