/*
 * Mutable holder of a page to share. The constructor fills all five fields, and setters change
 * four of them afterwards. ShareDialog reads only title and url.
 */
package com.zallaro.group.share.model;

/**
 * What the share panel sends: title, text, image and link of a page.
 */
public class ShareModel {
    private String title;
    private String text;
    private String imageUrl;
    private String url;
    private String site;

    /**
     * No value is checked. A null title or url reaches the shared text as "null".
     */
    public ShareModel(String title, String text, String imageUrl, String url, String site) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
        this.site = site;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
