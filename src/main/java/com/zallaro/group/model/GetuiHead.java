package com.zallaro.group.model;

/**
 * Getters only. Fields stay null until the JSON mapping or code in this package assigns them.
 */
public class GetuiHead {
    // field names match the push message JSON keys
    String e;
    String uid;

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

}
