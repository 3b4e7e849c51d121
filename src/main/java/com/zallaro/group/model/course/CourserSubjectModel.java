package com.zallaro.group.model.course;

/**
 * A course subject, used as a filter of the course list. Id 0 stands for "all subjects".
 */
public class CourserSubjectModel {
    private int id;
    private String name;

    public CourserSubjectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
