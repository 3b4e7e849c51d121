/*
 * Describes one class: its names, progress counters, status, trainees, teachers, notice, pictures
 * and a current class time, and passes between Android components as a Parcelable. Two display
 * helpers join trainee or teacher names into one string. getClassTimeStr builds a time line from
 * the nested ClassTimeModel and falls back to openTime. writeToParcel and the Parcel constructor
 * must list fields in the same order, and deductType sits last in both even though it is declared
 * earlier.
 */
package com.zallaro.group.model.classmanage;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class ClassModel implements Parcelable {
    int id;
    String className;
    String courseName;
    int classNum;
    int classCur;
    int traineeNum;
    String openTime;
    int status;
    int deductType;  //0.按次消课 1.按月消课 2.补课扣课
    ArrayList<StudentModel> trainees;
    String classNotice;
    ArrayList<String> coursePics;
    ClassTimeModel classTime;
    ArrayList<TeacherModel> mainTeachers;
    ArrayList<TeacherModel> assistTeachers;

    /**
     * Sets only the id and the name, so every list and nested model stays null. Until more is set,
     * the name helpers return empty text and getClassTimeStr returns null.
     */
    public ClassModel(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public ArrayList<TeacherModel> getAssistTeachers() {
        return assistTeachers;
    }

    public int getClassCur() {
        return classCur;
    }

    public String getClassName() {
        return className;
    }

    public String getClassNotice() {
        return classNotice;
    }

    public int getClassNum() {
        return classNum;
    }

    public ClassTimeModel getClassTime() {
        return classTime;
    }

    /**
     * When classTime exists, the result is its date, a space, its start time, "~" and its end
     * time; for example, date D, 9:00 and 10:30 give "D 9:00~10:30". That text always holds the
     * space and the "~", so openTime is used only when classTime is null.
     */
    public String getClassTimeStr() {
        String timeStr = "";
        if (classTime != null) {
            timeStr = classTime.getClassDate() + " " + classTime.getStartTime() + "~" + classTime.getEndTime();
        }

        if (TextUtils.isEmpty(timeStr)) {
            timeStr = openTime;
        }

        return timeStr;
    }

    public String getCourseName() {
        return courseName;
    }

    public ArrayList<String> getCoursePics() {
        return coursePics;
    }

    public int getDeductType() {
        return deductType;
    }

    public int getId() {
        return id;
    }

    public ArrayList<TeacherModel> getMainTeachers() {
        return mainTeachers;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Joins trainee names with "、" and then removes the last character, which is the trailing
     * separator: names A and B give "A、B、" and then "A、B". A null or empty list yields "".
     */
    public String getStudentStr() {
        String temp = "";
        if (trainees != null) {
            for (StudentModel trainee : trainees) {
                temp += trainee.getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(temp)) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    /**
     * Uses the same join as getStudentStr, with main teachers listed before assistant teachers;
     * main A and assistant C give "A、C".
     */
    public String getTeacherStr() {
        String temp = "";
        if (mainTeachers != null) {
            for (TeacherModel teacher : mainTeachers) {
                temp += teacher.getName() + "、";
            }
        }
        if (assistTeachers != null) {
            for (TeacherModel teacher : assistTeachers) {
                temp += teacher.getName() + "、";
            }
        }
        if (!TextUtils.isEmpty(temp)) {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }

    public int getTraineeNum() {
        return traineeNum;
    }

    public ArrayList<StudentModel> getTrainees() {
        return trainees;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.className);
        dest.writeString(this.courseName);
        dest.writeInt(this.classNum);
        dest.writeInt(this.classCur);
        dest.writeInt(this.traineeNum);
        dest.writeString(this.openTime);
        dest.writeInt(this.status);
        // writeTypedList records a null list, so createTypedArrayList returns null for it and
        // absent lists stay distinct from empty ones.
        dest.writeTypedList(this.trainees);
        dest.writeString(this.classNotice);
        dest.writeStringList(this.coursePics);
        dest.writeParcelable(this.classTime, flags);
        dest.writeTypedList(this.mainTeachers);
        dest.writeTypedList(this.assistTeachers);
        dest.writeInt(this.deductType);
    }

    protected ClassModel(Parcel in) {
        this.id = in.readInt();
        this.className = in.readString();
        this.courseName = in.readString();
        this.classNum = in.readInt();
        this.classCur = in.readInt();
        this.traineeNum = in.readInt();
        this.openTime = in.readString();
        this.status = in.readInt();
        this.trainees = in.createTypedArrayList(StudentModel.CREATOR);
        this.classNotice = in.readString();
        this.coursePics = in.createStringArrayList();
        this.classTime = in.readParcelable(ClassTimeModel.class.getClassLoader());
        this.mainTeachers = in.createTypedArrayList(TeacherModel.CREATOR);
        this.assistTeachers = in.createTypedArrayList(TeacherModel.CREATOR);
        this.deductType = in.readInt();
    }

    public static final Parcelable.Creator<ClassModel> CREATOR = new Parcelable.Creator<ClassModel>() {
        @Override
        public ClassModel createFromParcel(Parcel source) {
            return new ClassModel(source);
        }

        @Override
        public ClassModel[] newArray(int size) {
            return new ClassModel[size];
        }
    };
}
