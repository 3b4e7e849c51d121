/*
 * Groups three lists for a home index: banners, article types and headlines. Each list has a
 * getter and a setter.
 */
package com.zallaro.group.been.home;

import java.util.ArrayList;

public class HomeIndex {
    /**
     * The fields stay null until they are set. Getters return the stored list itself, so changes
     * made through that list affect this object.
     */
    ArrayList<Banner> banners;
    ArrayList<ArticleType> articleTypes;
    ArrayList<Article> headlines;

    public ArrayList<Banner> getBanners() {
        return banners;
    }

    public ArrayList<ArticleType> getArticleTypes() {
        return articleTypes;
    }

    public ArrayList<Article> getHeadlines() {
        return headlines;
    }

    public void setBanners(ArrayList<Banner> banners) {
        this.banners = banners;
    }

    public void setArticleTypes(ArrayList<ArticleType> articleTypes) {
        this.articleTypes = articleTypes;
    }

    public void setHeadlines(ArrayList<Article> headlines) {
        this.headlines = headlines;
    }
}
