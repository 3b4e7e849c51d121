/*
 * Announcement title, content and creation time, exposed as read-only strings.
 */
package com.zallaro.group.model.home;

/**
 * 公告详情
 */
public class AnnouncementDetail {
    String title;
    String content;
    String createTime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
