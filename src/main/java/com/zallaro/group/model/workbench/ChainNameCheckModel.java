/*
 * Single read-only boolean hasGroupName, exposed through isHasGroupName.
 */
package com.zallaro.group.model.workbench;

public class ChainNameCheckModel {
    boolean hasGroupName;

    public boolean isHasGroupName() {
        return hasGroupName;
    }
}
