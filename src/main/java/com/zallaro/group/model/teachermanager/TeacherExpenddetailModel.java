/*
 * Teacher totals for class times and trainees, plus a list of per-class ExpendModel entries.
 */
package com.zallaro.group.model.teachermanager;

import java.util.ArrayList;

public class TeacherExpenddetailModel {
    public int totalClassTimeNum;
    public int totalTraineeNum;
    public ArrayList<ExpendModel> expends;
}
