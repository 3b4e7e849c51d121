/*
 * Pairs a boolean flag with a label string, both set once in the constructor and read-only after.
 */
package com.zallaro.group.model;

public class FlagLabel {
    private boolean flag;
    private String label;

    public FlagLabel(boolean flag, String label) {
        this.flag = flag;
        this.label = label;
    }

    public boolean isFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }
}
