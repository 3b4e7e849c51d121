package com.zallaro.group.event;

/**
 * A makeup lesson was arranged: the list of classes to make up reloads.
 */
public class RefreshEvent {
}
