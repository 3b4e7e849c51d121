/*
 * Course detail record that can be flattened into an Android Parcel and rebuilt. Getters and
 * setters hold plain values, and the Parcel constructor, writeToParcel and CREATOR turn the record
 * into a flat Parcel stream and back. The constructor must read the 25 values in exactly the order
 * writeToParcel writes them, which is not the order the fields are declared in. The nested teacher
 * and picture lists are handed to the CREATORs of their element types, so those classes' read and
 * write orders matter here too.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDetailModel implements Parcelable {

    private int id;
    private String name;
    private int status;
    /**
     * Parceled after all scalar fields with writeTypedList, so each element goes through
     * CourseTeacherModel's own writeToParcel and that class must keep its read and write order
     * matched as well.
     */
    private List<CourseTeacherModel> teachers;
    private String address;
    private String qrCode;
    private boolean provideTrial;
    private boolean returnable;
    private int classTime;
    private int courseLevel;
    private int classNum;
    /**
     * Prices are kept as strings and parceled unchanged; this class never parses or compares them
     * numerically.
     */
    private String orginPrice;
    private String suitPerson;
    private String studentNum;
    private String remark;
    /**
     * Parceled last. A null list is written as a -1 length and comes back as null, not as an empty
     * list, so readers of getPics must handle null.
     */
    private List<CoursePicsModel> pics;
    private int subjectId;
    private int parentSubjectId;
    private String discountPrice;
    private String classRemark;
    private String classPeriod;
    private String classPrice;
    private String createTime;
    private String coverImg;
    private String tos;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getTos() {
        return tos;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }

    public String getClassPrice() {
        return classPrice;
    }

    public void setClassPrice(String classPrice) {
        this.classPrice = classPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getClassPeriod() {
        return classPeriod;
    }

    public void setClassPeriod(String classPeriod) {
        this.classPeriod = classPeriod;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public void setClassRemark(String classRemark) {
        this.classRemark = classRemark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CourseTeacherModel> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<CourseTeacherModel> teachers) {
        this.teachers = teachers;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public boolean isProvideTrial() {
        return provideTrial;
    }

    public void setProvideTrial(boolean provideTrial) {
        this.provideTrial = provideTrial;
    }

    public int getClassTime() {
        return classTime;
    }

    public void setClassTime(int classTime) {
        this.classTime = classTime;
    }

    public int getCourseLevel() {
        return courseLevel;
    }

    public void setCourseLevel(int courseLevel) {
        this.courseLevel = courseLevel;
    }

    public int getClassNum() {
        return classNum;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public String getSuitPerson() {
        return suitPerson;
    }

    public void setSuitPerson(String suitPerson) {
        this.suitPerson = suitPerson;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CoursePicsModel> getPics() {
        return pics;
    }

    public void setPics(List<CoursePicsModel> pics) {
        this.pics = pics;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getParentSubjectId() {
        return parentSubjectId;
    }

    public void setParentSubjectId(int parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }


    /**
     * Leaves every reference field null, every int 0 and both flags false until the setters run.
     */
    public CourseDetailModel() {
    }

    /**
     * Restores a record written by writeToParcel. A Parcel has no field tags, so each read takes
     * the next value in sequence. Moving, adding or dropping one line here without the same change
     * in writeToParcel makes every later value load into the wrong field.
     */
    protected CourseDetailModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        suitPerson = in.readString();
        subjectId = in.readInt();
        parentSubjectId = in.readInt();
        courseLevel = in.readInt();
        classTime = in.readInt();
        classNum = in.readInt();
        classPrice = in.readString();
        orginPrice = in.readString();
        discountPrice = in.readString();
        address = in.readString();
        // Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        provideTrial = in.readByte() != 0;
        coverImg = in.readString();
        status = in.readInt();
        classRemark = in.readString();
        classPeriod = in.readString();
        studentNum = in.readString();
        remark = in.readString();
        tos = in.readString();
        returnable = in.readByte() != 0;
        createTime = in.readString();
        qrCode = in.readString();
        // The CREATOR passed must belong to the list's element type, because createTypedArrayList
        // calls it once per element written by writeTypedList.
        teachers = in.createTypedArrayList(CourseTeacherModel.CREATOR);
        pics = in.createTypedArrayList(CoursePicsModel.CREATOR);
    }

    /**
     * Writes the scalar fields first and the two lists last, ignoring flags; this sequence is the
     * contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(suitPerson);
        dest.writeInt(subjectId);
        dest.writeInt(parentSubjectId);
        dest.writeInt(courseLevel);
        dest.writeInt(classTime);
        dest.writeInt(classNum);
        dest.writeString(classPrice);
        dest.writeString(orginPrice);
        dest.writeString(discountPrice);
        dest.writeString(address);
        dest.writeByte((byte) (provideTrial ? 1 : 0));
        dest.writeString(coverImg);
        dest.writeInt(status);
        dest.writeString(classRemark);
        dest.writeString(classPeriod);
        dest.writeString(studentNum);
        dest.writeString(remark);
        dest.writeString(tos);
        dest.writeByte((byte) (returnable ? 1 : 0));
        dest.writeString(createTime);
        dest.writeString(qrCode);
        dest.writeTypedList(teachers);
        dest.writeTypedList(pics);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so both the
     * name and the modifiers must stay as they are.
     */
    public static final Creator<CourseDetailModel> CREATOR = new Creator<CourseDetailModel>() {
        @Override
        public CourseDetailModel createFromParcel(Parcel in) {
            return new CourseDetailModel(in);
        }

        @Override
        public CourseDetailModel[] newArray(int size) {
            return new CourseDetailModel[size];
        }
    };
}
