/*
 * Holds one trainee's renewal record with a create time and a remaining class count.
 * getRenewalStatusStr maps status 1 to success text, 2 to failure text and any other value, such
 * as 0, to not-renewed text.
 */
package com.zallaro.group.model.renewal;

public class RenewalStudentRecord {
    String createTime;
    String traineeName;
    int renewalStatus;
    int surplusClassTime;

    public String getCreateTime() {
        return createTime;
    }

    public int getRenewalStatus() {
        return renewalStatus;
    }

    public String getRenewalStatusStr() {
        switch (renewalStatus) {
            case 1:
                return "续费成功";
            case 2:
                return "续费失败";
            default:
                return "未续费";
        }
    }

    public int getSurplusClassTime() {
        return surplusClassTime;
    }

    public String getTraineeName() {
        return traineeName;
    }
}
