package com.zallaro.group.been.business;

/**
 * A cooperation offer: cover image, title, detail page URL and status.
 */
public class Business {
    private int id;
    private String coverImg;
    private String title;
    private String url;
    private int status;

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }
}
