package com.zallaro.group.been.home;

/**
 * An article of the learning pages: cover, title, summary and the page it opens.
 */
public class Article {
    private int id;
    private String coverImg;
    private String title;
    private String summary;
    private String url;

    public int getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }
}
