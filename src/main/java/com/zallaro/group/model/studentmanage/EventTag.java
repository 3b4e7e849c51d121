/*
 * Immutable pair of an age tag and an ids string, both set once in the constructor and read back
 * unchanged.
 */
package com.zallaro.group.model.studentmanage;

public class EventTag {
    private String ageTag;
    private String ids;

    public EventTag(String ageTag, String ids) {
        this.ageTag = ageTag;
        this.ids = ids;
    }

    public String getAgeTag() {
        return ageTag;
    }

    public String getIds() {
        return ids;
    }

}
