package com.zallaro.group.model;

/**
 * 机构变更事件
 */
public class GroupChangedEvent {
}
