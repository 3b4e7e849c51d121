package com.zallaro.group.been.business;

/**
 * Holds a business category's id and name, both fixed at construction.
 */
public class BusinessType {
    private int id;
    private String name;

    public BusinessType(int id, String name) {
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
