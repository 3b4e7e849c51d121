/*
 * Getter-only set of comment scores and counts; each score getter swaps a missing or zero score
 * for the label 暂无 (none yet).
 */
package com.zallaro.group.model.studentmanage;

import android.text.TextUtils;

public class CommentScoreModel {

    String avgScore;
    /**
     * Counts are plain ints with no fallback label, so 0 shows as 0.
     */
    int count;
    String courseScore;
    String envScore;
    String profScore;
    int replyCount;
    String serviceScore;

    /**
     * Returns 暂无 for null, empty or exactly "0"; any other text is passed through, even "0.0", so
     * "4.5" stays "4.5".
     */
    public String getAvgScore() {
        return TextUtils.isEmpty(avgScore) || avgScore.equals("0") ? "暂无" : avgScore;

    }

    public int getCount() {
        return count;
    }

    public String getCourseScore() {
        return TextUtils.isEmpty(courseScore) || courseScore.equals("0") ? "暂无" : courseScore;

    }

    public String getEnvScore() {
        return TextUtils.isEmpty(envScore) || envScore.equals("0") ? "暂无" : envScore;
    }

    public String getProfScore() {
        return TextUtils.isEmpty(profScore) || profScore.equals("0") ? "暂无" : profScore;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getServiceScore() {
        return TextUtils.isEmpty(serviceScore) || serviceScore.equals("0") ? "暂无" : serviceScore;
    }
}
