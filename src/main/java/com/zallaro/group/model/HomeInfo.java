/*
 * Group home-page data exposed through getters only. The five score getters replace a missing or
 * zero score with the same placeholder text, while every other getter returns its field unchanged.
 */
package com.zallaro.group.model;

import android.text.TextUtils;

public class HomeInfo {
    private String id;
    private String address;

    private String avgScore;
    private String contactName;
    private String contactPhone;
    private String courseScore;
    private String envScore;
    /**
     * These counts are ints, so an absent value reads as 0 and is not replaced by the placeholder
     * text.
     */
    private int favCount;
    private int flowCount;
    private int grade;
    private String groupName;
    private String logo;
    private String profScore;
    private String qrCode;
    private String serviceScore;

    public String getAddress() {
        return address;
    }

    public String getAvgScore() {
        // TextUtils.isEmpty runs first so that a null score never reaches equals. Only the exact
        // string "0" counts as zero, so "0.0" or " 0" is returned unchanged; the other four score
        // getters follow the same rule.
        return TextUtils.isEmpty(avgScore) ? "暂无" : avgScore.equals("0") ? "暂无" : avgScore;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getCourseScore() {
        return TextUtils.isEmpty(courseScore) ? "暂无" : courseScore.equals("0") ? "暂无" : courseScore;
    }

    public String getEnvScore() {
        return TextUtils.isEmpty(envScore) ? "暂无" : envScore.equals("0") ? "暂无" : envScore;
    }

    public int getFavCount() {
        return favCount;
    }

    public int getFlowCount() {
        return flowCount;
    }

    public int getGrade() {
        return grade;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getProfScore() {
        return TextUtils.isEmpty(profScore) ? "暂无" : profScore.equals("0") ? "暂无" : profScore;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getServiceScore() {
        return TextUtils.isEmpty(serviceScore) ? "暂无" : serviceScore.equals("0") ? "暂无" : serviceScore;
    }
}
