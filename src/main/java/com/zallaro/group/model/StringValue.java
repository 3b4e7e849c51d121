/*
 * Wraps one string; BasePresenterFragment posts one with the share text on the default EventBus.
 */
package com.zallaro.group.model;

public class StringValue {
    public String text;

    public StringValue(String text) {
        this.text = text;
    }
}
