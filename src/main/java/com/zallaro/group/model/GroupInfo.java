/*
 * Read-only holder of a group id, a name and a CompetenceInfo list. Nothing here assigns the
 * fields, and getPrivs returns the stored list itself.
 */
package com.zallaro.group.model;

import java.util.ArrayList;

public class GroupInfo {
    private Long groupId;
    private String name;

    //权限列表
    private ArrayList<CompetenceInfo> privs;

    public Long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CompetenceInfo> getPrivs() {
        return privs;
    }
}
