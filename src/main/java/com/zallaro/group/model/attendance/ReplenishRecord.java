/*
 * Read-only record of one make-up entry: the trainee name, a remark, and start, end and creation
 * times kept as strings. Each value has a getter and nothing is parsed or checked.
 */
package com.zallaro.group.model.attendance;

public class ReplenishRecord {
    private String remark;
    private String traineeName;
    private String startTime;
    private String endTime;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTraineeName() {
        return traineeName;
    }
}
