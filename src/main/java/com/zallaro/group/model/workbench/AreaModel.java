/*
 * Recursive region tree node: each area holds an id, a name and its child areas. toString returns
 * the name.
 */
package com.zallaro.group.model.workbench;

import java.util.ArrayList;

/**
 * 省市区模型
 */
public class AreaModel {
    ArrayList<AreaModel> areas;
    String id;
    String name;

    public ArrayList<AreaModel> getAreas() {
        return areas;
    }

    /**
     * Example: for a node with children A and B, returns [A's children, B's children], in the same
     * order as areas.
     */
    public ArrayList<ArrayList<AreaModel>> getAreasLevel2() {
        ArrayList<ArrayList<AreaModel>> result = new ArrayList<>();
        for (AreaModel area : areas) {
            result.add(area.getAreas());
        }
        return result;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
