/*
 * Mutable holder of three text values, a class id and the firstClass and totalClass values, each
 * with a plain getter and setter.
 */
package com.zallaro.group.model.studentmanage;

public class ClassSelectModel {

    String classId;
    String firstClass;
    /**
     * Held as a String, so compare or add only after parsing.
     */
    String totalClass;

    public String getClassId() {
        return classId;
    }

    public String getFirstClass() {
        return firstClass;
    }

    public String getTotalClass() {
        return totalClass;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setFirstClass(String firstClass) {
        this.firstClass = firstClass;
    }

    public void setTotalClass(String totalClass) {
        this.totalClass = totalClass;
    }
}
