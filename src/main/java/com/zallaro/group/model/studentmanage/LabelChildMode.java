/*
 * Label with an id, a name and a mutable status.
 */
package com.zallaro.group.model.studentmanage;

/**
 * 学员标签，status 为 1 表示已选中
 */
public class LabelChildMode {
    int id;
    String name;
    int status;

    /**
     * Status is not set here, so a new label starts at 0 until setStatus changes it.
     */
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
