/*
 * Read-only fee record for one group: id, name, margin amounts, register and service fees and the
 * service end time, all strings, plus an openTrade flag. With no setters, the fields are filled by
 * code in this package or by reflection.
 */
package com.zallaro.group.model.workbench;

public class ChainFeeModel {
    String marginAmount;
    String paidMargin;
    String groupName;
    String groupId;
    String registerFee;
    String serviceFee;
    String serviceEndTime;
    boolean openTrade;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMarginAmount() {
        return marginAmount;
    }

    public String getPaidMargin() {
        return paidMargin;
    }

    public String getRegisterFee() {
        return registerFee;
    }

    public String getServiceEndTime() {
        return serviceEndTime;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public boolean isOpenTrade() {
        return openTrade;
    }
}
