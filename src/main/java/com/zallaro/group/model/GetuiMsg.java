package com.zallaro.group.model;

/**
 * Each getter returns null when its field was never assigned.
 */
public class GetuiMsg {
    // field names match the push message JSON keys
    GetuiBody b;
    GetuiHead h;

    public GetuiBody getB() {
        return b;
    }

    public GetuiHead getH() {
        return h;
    }
}
