/*
 * Course name, date, deductType code and a list of AttendsModel entries; the two constants name
 * the codes 1 and 2.
 */
package com.zallaro.group.model.teachermanager;

import java.util.ArrayList;

public class TeacherTraineeModel {
    public static final int DEDUCTTYPE_TIME = 1;
    public static final int DEDUCTTYPE_AMOUNT = 2;

    public String courseName;
    public String classDate;
    public int deductType;
    public ArrayList<AttendsModel> attends;
}
