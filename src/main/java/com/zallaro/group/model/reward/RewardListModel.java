/*
 * Lottery list entry with id, title, times, an int status and a tag. The only constructor sets
 * just id and tag.
 */
package com.zallaro.group.model.reward;

/**
 * 抽奖活动列表项；开始/结束抽奖后也作为 EventBus 事件（tag 为 "start" 或 "end"）
 */
public class RewardListModel {
    int id;
    String title;
    String startTime;
    String endTime;
    int status;
    String tag;

    /**
     * Title, times and status stay null or 0 after this constructor, so only id and tag are
     * meaningful on instances built here.
     */
    public RewardListModel(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }
}
