package com.zallaro.group.model;

/**
 * Posted when the institution data changed, so the institution list reloads.
 */
public class GroupChangedEvent {
}
