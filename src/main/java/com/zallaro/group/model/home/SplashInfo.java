/*
 * Splash settings made of an image URL, a nullable Integer jump type and a target URL.
 */
package com.zallaro.group.model.home;

/**
 * 开屏页
 */

public class SplashInfo {
    /**
     * imgUrl : string
     * jumpType : 1
     * url : string
     */

    private String imgUrl;
    private Integer jumpType;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getUrl() {
        // A null url becomes "", so callers can use it without a null check; imgUrl gets no such
        // default.
        return url == null ? "" : url;
    }
}
