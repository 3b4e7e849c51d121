package com.zallaro.group.model.reward;

import java.util.ArrayList;

/**
 * Detail of a prize-wheel campaign with its prizes.
 */
public class RewardDetail {
    private String title;
    private String activityUrl;
    private String startTime;
    private String endTime;
    private String ruleInfo;
    private String description;
    private String awardInfo;
    private ArrayList<Prize> prizes;

    public String getTitle() {
        return title;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public String getDescription() {
        return description;
    }

    public String getAwardInfo() {
        return awardInfo;
    }

    public ArrayList<Prize> getPrizes() {
        return prizes;
    }

    public static class Prize {
        public String name;
        public String prizeName;
        public int num;
    }
}
