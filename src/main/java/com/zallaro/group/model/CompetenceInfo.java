/*
 * Read-only pair of id and name strings.
 */
package com.zallaro.group.model;

public class CompetenceInfo {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
