package com.zallaro.group.been.main;

/**
 * The b part of a push message: its action type, its notification title and text, and the
 * action's value (bizInfo, e.g. the URL to open).
 */
public class GetuiBody {
    private int type;
    private String title;
    private String content;
    private String bizInfo;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBizInfo() {
        return bizInfo;
    }
}
