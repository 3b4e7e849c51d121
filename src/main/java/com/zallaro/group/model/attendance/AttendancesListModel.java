/*
 * Parcelable summary of one scheduled class session: ids, times, names, an attended flag,
 * headcounts by attendance result, the commission rule type and one optional trainee. Three string
 * helpers turn non-zero counts into labelled fragments for display. AttendanceModel rebuilds lists
 * of these through CREATOR. The constructor must read fields in exactly the order writeToParcel
 * writes them, and a mismatch shifts every later value.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendancesListModel implements Parcelable {
    /**
     * 班级上课ID
     */
    private int classTimeId;

    /**
     * 班级ID
     */
    private int classId;

    /**
     * 上课开始时间
     */
    private String startTime;

    /**
     * 下课结束时间
     */
    private String endTime;

    /**
     * 课程名称
     */
    private String courseName;

    /**
     * 班级名称
     */
    private String className;

    /**
     * 老师姓名
     */
    private String teacherName;

    /**
     * 课程图片
     */
    private String coverImg;

    /**
     * 是否上课 0：未上课 1：已上课
     */
    private int status;

    /**
     * 班级学生总人数
     */
    private int traineeNum;

    /**
     * 缺勤人数
     */
    private int absenceNum;

    /**
     * 请假人数
     */
    private int leaveNum;

    /**
     * 正常人数
     */
    private int normalNum;

    /**
     * 班级学生
     */
    private TraineeModel singleTrainee;

    /**
     * 计算员工提成类型   1：用于计算教师工资的正常规则   2：用于计算教师工资的不适用上课人数的特殊规则
     */
    private int deductType;

    public int getDeductType() {
        return deductType;
    }

    public int getAbsenceNum() {
        return absenceNum;
    }

    /**
     * A count of 3 gives "缺勤3、" and a count of 0 gives "", so a zero category drops out when the
     * fragments are concatenated. Each non-empty fragment keeps its trailing "、", for example
     * "缺勤3、请假1、".
     */
    public String getAbsenceNumString() {
        return absenceNum == 0 ? "" : "缺勤" + absenceNum + "、";
    }

    public int getClassId() {
        return classId;
    }

    public TraineeModel getSingleTrainee() {
        return singleTrainee;
    }

    public String getClassName() {
        return className;
    }

    public int getClassTimeId() {
        return classTimeId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    /**
     * Same pattern as the absence fragment: leaveNum 2 gives "请假2、", and zero gives an empty
     * string.
     */
    public String getLeaveNumString() {
        return leaveNum == 0 ? "" : "请假" + leaveNum + "、";
    }

    public int getNormalNum() {
        return normalNum;
    }

    /**
     * Same pattern again: normalNum 15 gives "正常15、", and zero gives an empty string.
     */
    public String getNormalNumString() {
        return normalNum == 0 ? "" : "正常" + normalNum + "、";
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getTraineeNum() {
        return traineeNum;
    }

    /**
     * classId is read before classTimeId, mirroring writeToParcel and not the field declaration
     * order. Both are ints, so swapping them would not fail and would quietly exchange the two
     * ids.
     */
    protected AttendancesListModel(Parcel in) {
        classId = in.readInt();
        classTimeId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        courseName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        coverImg = in.readString();
        status = in.readInt();
        traineeNum = in.readInt();
        absenceNum = in.readInt();
        leaveNum = in.readInt();
        normalNum = in.readInt();
        deductType = in.readInt();
        // The nested trainee is read last, with TraineeModel's class loader. A null written by
        // writeParcelable comes back as null.
        singleTrainee = in.readParcelable(TraineeModel.class.getClassLoader());
    }

    public static final Creator<AttendancesListModel> CREATOR = new Creator<AttendancesListModel>() {
        @Override
        public AttendancesListModel createFromParcel(Parcel in) {
            return new AttendancesListModel(in);
        }

        @Override
        public AttendancesListModel[] newArray(int size) {
            return new AttendancesListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeInt(classTimeId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(courseName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(coverImg);
        dest.writeInt(status);
        dest.writeInt(traineeNum);
        dest.writeInt(absenceNum);
        dest.writeInt(leaveNum);
        dest.writeInt(normalNum);
        // same order as the constructor reads
        dest.writeInt(deductType);
        // writeParcelable records the concrete class name before the trainee's fields, and this is
        // why the reader needs a class loader.
        dest.writeParcelable(singleTrainee, flags);
    }
}
