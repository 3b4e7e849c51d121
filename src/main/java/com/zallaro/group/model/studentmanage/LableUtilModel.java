/*
 * Holds one public int id, which defaults to 0.
 */
package com.zallaro.group.model.studentmanage;

public class LableUtilModel {
    public int id;
}
