package com.zallaro.group.event;

import com.zallaro.group.model.renewal.RenewalStudent;

/**
 * A student of a class was marked renewed or not.
 */
public class RenewalEvent {
    private final String classId;
    public final RenewalStudent student;

    public RenewalEvent(String classId, RenewalStudent student) {
        this.classId = classId;
        this.student = student;
    }

    public String getClassId() {
        return classId;
    }
}
