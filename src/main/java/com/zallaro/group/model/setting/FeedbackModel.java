/*
 * Getter-only holder for content, logo and remark text, so only same-package code or reflection
 * can fill it.
 */
package com.zallaro.group.model.setting;

public class FeedbackModel {

    String content;
    String logo;
    String remark;

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }

    public String getRemark() {
        return remark;
    }
}
