/*
 * Carries one banner entry: a title, a cover image, a link URL and a jump type. The constructor
 * sets only the cover image and leaves the rest null.
 */
package com.zallaro.group.been.home;

public class Banner {

    String title;
    String coverImg;
    String url;
    Integer jumpType;

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getUrl() {
        return url;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public Banner(String coverImg) {
        this.coverImg = coverImg;
    }
}
