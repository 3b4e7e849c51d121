/*
 * Immutable event that pairs a class id with the id of the student removed from it. Both strings
 * are set once in the constructor.
 */
package com.zallaro.group.event;

/**
 * A student was removed from a class.
 */
public class StudentRemovedEvent {
    private final String classId;
    private final String studentId;

    public StudentRemovedEvent(String classId, String studentId) {
        this.classId = classId;
        this.studentId = studentId;
    }

    public String getClassId() {
        return classId;
    }

    public String getStudentId() {
        return studentId;
    }
}
