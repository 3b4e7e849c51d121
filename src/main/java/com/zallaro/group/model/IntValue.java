/*
 * Holds one int in a public field that callers can read and change.
 */
package com.zallaro.group.model;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
