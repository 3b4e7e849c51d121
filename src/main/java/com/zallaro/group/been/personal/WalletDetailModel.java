/*
 * Holds one wallet transaction: its id, its number, the amount and balance as strings, a type
 * description, a remark and a creation time.
 */
package com.zallaro.group.been.personal;

public class WalletDetailModel {

    private int transId;
    private String transNo;
    private String amount;
    private String balance;
    private String transTypeDesc;
    private String remark;
    private String createTime;
    /**
     * Unlike the other fields, which have getters only, this flag is false by default and changes
     * through setShowRemark.
     */
    private boolean isShowRemark;

    public int getTransId() {
        return transId;
    }

    public String getTransNo() {
        return transNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getTransTypeDesc() {
        return transTypeDesc;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isShowRemark() {
        return isShowRemark;
    }

    public void setShowRemark(boolean isShowRemark) {
        this.isShowRemark = isShowRemark;
    }
}
