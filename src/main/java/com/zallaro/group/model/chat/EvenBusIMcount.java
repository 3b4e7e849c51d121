/*
 * Wraps a single message count; the no-argument constructor leaves it at zero.
 */
package com.zallaro.group.model.chat;

/**
 * 描述：接收im消息的评论
 */

public class EvenBusIMcount {
    public EvenBusIMcount() {
    }

    private int count;

    public EvenBusIMcount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
