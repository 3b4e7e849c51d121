/*
 * Carries one trainee's name with two integer codes, all set by the single constructor and left as
 * mutable public fields.
 */
package com.zallaro.group.model.teachermanager;

public class AttendsModel {
    public AttendsModel(String traineeName, int attendStatus, int deductType) {
        this.traineeName = traineeName;
        this.attendStatus = attendStatus;
        this.deductType = deductType;
    }

    public String traineeName;
    public int attendStatus;
    public int deductType;
}
