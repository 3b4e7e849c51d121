/*
 * Read-only details of a lottery activity: texts, an activity URL, a start and end time, and a
 * list of prizes. Each Prize pairs a name with a count.
 */
package com.zallaro.group.model.reward;

import java.util.ArrayList;

/**
 * 抽奖活动详情
 */
public class RewardDetail {
    String title;
    String activityUrl;
    String startTime;
    String endTime;
    String ruleInfo;
    String description;
    String awardInfo;
    /**
     * Has no default, so getPrizes returns null until a value is assigned.
     */
    ArrayList<Prize> prizes;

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

    /**
     * 奖品：名称与数量
     */
    public static class Prize {
        String name;
        int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
