/*
 * Student id plus status2, carried as a plain object with getters only.
 */
package com.zallaro.group.model;

/**
 * 学员详情（状态变更时通过 EventBus 发出）
 */
public class StudentDetailInfo {
    int id;
    int status2;

    public int getId() {
        return id;
    }

    public int getStatus2() {
        return status2;
    }
}
