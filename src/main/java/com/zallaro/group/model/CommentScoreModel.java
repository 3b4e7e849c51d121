/*
 * Holds comment scores as strings, along with comment and reply counts. Each score getter returns
 * the placeholder "暂无" when the value is null, empty or exactly "0". Any other string passes
 * through unchanged, so "4.5" stays "4.5" and "0.0" is not replaced.
 */
package com.zallaro.group.model;

import android.text.TextUtils;

public class CommentScoreModel {

    String avgScore;
    String courseScore;
    String envScore;
    String profScore;
    String serviceScore;
    int count;
    int replyCount;

    public String getAvgScore() {
        return TextUtils.isEmpty(avgScore) || avgScore.equals("0")? "暂无" : avgScore;
    }

    public String getCourseScore() {
        return TextUtils.isEmpty(courseScore) || courseScore.equals("0")? "暂无" : courseScore;
    }

    public String getEnvScore() {
        return TextUtils.isEmpty(envScore) || envScore.equals("0")? "暂无" : envScore;
    }

    public String getProfScore() {
        return TextUtils.isEmpty(profScore) || profScore.equals("0")? "暂无" : profScore;
    }

    public String getServiceScore() {
        return TextUtils.isEmpty(serviceScore) || serviceScore.equals("0")? "暂无" : serviceScore;
    }

    public int getCount() {
        return count;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
