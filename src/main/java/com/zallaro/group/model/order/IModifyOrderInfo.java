/*
 * Callback type that receives one string through update.
 */
package com.zallaro.group.model.order;

public interface IModifyOrderInfo {
    void update(String info);
}
