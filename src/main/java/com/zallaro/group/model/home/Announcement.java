package com.zallaro.group.model.home;

/**
 * 公告
 */

public class Announcement {
    //"id": "string",公告ID
    // "title": "string", 公告标题
    // "createTime": "string"
    private String id;
    /**
     * No setters or constructor exist, so every field stays null unless it is filled reflectively.
     */
    private String title;
    private String createTime;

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
