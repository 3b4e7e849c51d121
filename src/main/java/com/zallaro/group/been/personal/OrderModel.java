/*
 * Holds one order record: an amount, an order id, a subject, a creation time, a remark and a URL,
 * all read through getters.
 */
package com.zallaro.group.been.personal;

public class OrderModel {

    /**
     * The amount is kept as text, so any arithmetic needs parsing first.
     */
    String amount;//金额
    int orderId;
    String subject;
    String createTime;
    String remark;
    String url;

    public int getOrderId() {
        return orderId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
