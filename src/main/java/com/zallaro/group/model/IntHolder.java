/*
 * Holds one int in a public field that callers can read and change.
 */
package com.zallaro.group.model;

//单位值类型
public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
