package com.zallaro.group.share.model;

/**
 * What a page shares: title, text, link, image and the site it comes from.
 */
public class ShareModel {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private String site;

    public ShareModel(String title, String text, String url, String imageUrl, String site) {
        this.title = title;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSite() {
        return site;
    }
}
