/*
 * Callback through which a payment launcher reports success, a failure code or cancellation.
 */
package com.zallaro.base.pay.api;

public interface PayCallback {

    void onSuccess();

    void onFailure(int failCode);

    void onCancel();
}
