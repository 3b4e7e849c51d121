package com.zallaro.group.model;

/**
 * 课程科目
 */
public class CourserSubjectModel {
    int id;
    String name;

    public CourserSubjectModel() {
    }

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
