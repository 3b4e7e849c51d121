package com.zallaro.group.model.reward;

/**
 * One prize-wheel campaign of the list. Also posted on EventBus with tag "start" or "end" once the
 * campaign was started or stopped.
 */
public class RewardListModel {
    private int id;
    private String title;
    private String startTime;
    private String endTime;
    private int status;
    private int joinNum;
    private String tag;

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

    public int getJoinNum() {
        return joinNum;
    }

    public String getTag() {
        return tag;
    }
}
