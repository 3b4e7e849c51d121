/*
 * Announcement record with creation time, id and title as strings, exposed through getters only.
 */
package com.zallaro.group.model;

public class Announcement {

    private String createTime;
    private String id;
    private String title;

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

}
