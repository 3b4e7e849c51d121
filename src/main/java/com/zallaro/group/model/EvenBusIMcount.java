/*
 * Event object carrying an unread message count; it has no setter, and the no-argument constructor
 * leaves the count at 0.
 */
package com.zallaro.group.model;

public class EvenBusIMcount {

    /**
     * 未读消息数
     */
    private int count;

    public EvenBusIMcount(int count) {
        this.count = count;
    }

    public EvenBusIMcount() {
    }

    public int getCount() {
        return count;
    }

}
