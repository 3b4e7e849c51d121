package com.zallaro.group.model;

/**
 * 个推消息体
 */
public class GetuiBody {
    // field names match the push message JSON keys
    int type;
    String bizInfo;
    String title;
    String content;

    public int getType() {
        return type;
    }

    public String getBizInfo() {
        return bizInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
