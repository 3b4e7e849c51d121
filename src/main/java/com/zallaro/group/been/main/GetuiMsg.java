/*
 * Wraps a GetuiHead h and a GetuiBody b behind read-only getters.
 */
package com.zallaro.group.been.main;

public class GetuiMsg {
    private GetuiBody b;
    private GetuiHead h;

    public GetuiHead getH() {
        return h;
    }

    public GetuiBody getB() {
        return b;
    }
}
