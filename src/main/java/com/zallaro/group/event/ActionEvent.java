package com.zallaro.group.event;

/**
 * After a payment: 2 create a shop, 3 back to the workbench.
 */
public class ActionEvent {
    public final int action;

    public ActionEvent(int action) {
        this.action = action;
    }
}
