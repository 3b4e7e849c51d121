package com.zallaro.group.been.communication;

/**
 * Holds a communication category's id and name, both set only through the constructor.
 */
public class CommTypeModel {
    private int id;
    private String name;

    public CommTypeModel(int id, String name) {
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
