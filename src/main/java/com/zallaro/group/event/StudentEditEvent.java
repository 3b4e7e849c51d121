package com.zallaro.group.event;

/**
 * A student was saved: type 1 added, type 0 edited (with the student's id and name).
 */
public class StudentEditEvent {
    private final int type;
    private final String studentId;
    private final String name;

    public StudentEditEvent(int type, String studentId, String name) {
        this.type = type;
        this.studentId = studentId;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
