package com.zallaro.group.event;

import com.zallaro.group.model.attendance.AttendanceContacts;

import java.util.ArrayList;

/**
 * The day's students changed: type 1 carries the students just loaded, type 2 says a student's
 * attendance was signed.
 */
public class AttendanceEvent {
    private final int type;
    private final ArrayList<AttendanceContacts> contacts;

    public AttendanceEvent(int type, ArrayList<AttendanceContacts> contacts) {
        this.type = type;
        this.contacts = contacts;
    }

    public int getType() {
        return type;
    }

    public ArrayList<AttendanceContacts> getContacts() {
        return contacts;
    }
}
