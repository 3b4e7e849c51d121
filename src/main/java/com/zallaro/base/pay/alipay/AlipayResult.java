package com.zallaro.base.pay.alipay;

import java.util.Map;

/**
 * Result map of PayTask.payV2; resultStatus 9000 means paid, 8000 pending, 6001 cancelled.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
