package com.zallaro.group.model.studentmanage;

/**
 * One student label. status 1 means the label is attached to the student being edited.
 */
public class LabelChildMode {
    int id;
    String name;
    int status;

    public LabelChildMode(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
