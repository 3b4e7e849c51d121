/*
 * Holds two public string fields, uid and e, and has no behaviour.
 */
package com.zallaro.group.been.main;

public class GetuiHead {
    public String uid;
    public String e;
}
