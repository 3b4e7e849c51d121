/*
 * Holds an item position that is fixed at construction.
 */
package com.zallaro.group.model;

public class ClickEvent {
    private int position;

    public ClickEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
