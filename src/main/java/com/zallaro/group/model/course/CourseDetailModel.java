/*
 * Holds the full detail record of one course, including price texts, flags, and nested lists of
 * teachers and pictures, and lets it be passed between Android components as a Parcel.
 * writeToParcel flattens every field in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must stay in step. The nested teacher
 * and picture lists are flattened by their element classes' own writeToParcel and rebuilt by those
 * classes' CREATOR objects. Apart from that, the class is plain state read and changed through
 * getters and setters.
 */
package com.zallaro.group.model.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDetailModel implements Parcelable {
    private int id;
    private String name;
    private String suitPerson;
    private int subjectId;
    private int parentSubjectId;
    private int courseLevel;
    private int classTime;
    private int classNum;
    /**
     * Prices are kept as text exactly as received; nothing in this class parses or checks them.
     */
    private String classPrice;
    private String orginPrice;
    private String discountPrice;
    private String address;
    /**
     * Stored in the Parcel as one byte, 1 for true and 0 for false, as is returnable.
     */
    private boolean provideTrial;
    private String coverImg;
    private int status;
    private String classRemark;
    private String classPeriod;
    private String studentNum;
    private String remark;
    private String tos;
    private boolean returnable;
    private String createTime;
    private String qrCode;
    private String graphicDetail;
    /**
     * May be null; the Parcel round trip keeps null as null and an empty list as an empty list.
     */
    private List<CourseTeacherModel> teachers;
    private List<CoursePicsModel> pics;

    /**
     * Leaves every int at 0, both booleans false and every reference null until the setters fill
     * them in.
     */
    public CourseDetailModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or moving a
     * field on one side without the other makes every later read pick up the wrong value or type.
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
        // Any non-zero byte reads as true, which matches the 1 written for true.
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
        graphicDetail = in.readString();
        // Each element is rebuilt by the element class's CREATOR; a list written as null comes
        // back as null.
        teachers = in.createTypedArrayList(CourseTeacherModel.CREATOR);
        pics = in.createTypedArrayList(CoursePicsModel.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 says the flattened form holds no file descriptors or other special objects.
        return 0;
    }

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
        // A boolean becomes one byte here; the reading side turns it back with a non-zero test.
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
        dest.writeString(graphicDetail);
        // writeTypedList writes the element count and then each element through its own
        // writeToParcel, or a -1 count for a null list, which createTypedArrayList reads back.
        dest.writeTypedList(teachers);
        dest.writeTypedList(pics);
    }

    /**
     * Android looks this field up by name to rebuild instances, so it must stay public, static and
     * named CREATOR; createFromParcel just hands the Parcel to the protected constructor.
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

    public String getAddress() {
        return address;
    }

    public int getClassNum() {
        return classNum;
    }

    public String getClassPeriod() {
        return classPeriod;
    }

    public String getClassPrice() {
        return classPrice;
    }

    public String getClassRemark() {
        return classRemark;
    }

    public int getClassTime() {
        return classTime;
    }

    public int getCourseLevel() {
        return courseLevel;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getGraphicDetail() {
        return graphicDetail;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrginPrice() {
        return orginPrice;
    }

    public int getParentSubjectId() {
        return parentSubjectId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model too.
     */
    public List<CoursePicsModel> getPics() {
        return pics;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSuitPerson() {
        return suitPerson;
    }

    public List<CourseTeacherModel> getTeachers() {
        return teachers;
    }

    public String getTos() {
        return tos;
    }

    public boolean isProvideTrial() {
        return provideTrial;
    }

    public boolean isReturnable() {
        return returnable;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setClassPeriod(String classPeriod) {
        this.classPeriod = classPeriod;
    }

    public void setClassPrice(String classPrice) {
        this.classPrice = classPrice;
    }

    public void setClassRemark(String classRemark) {
        this.classRemark = classRemark;
    }

    public void setClassTime(int classTime) {
        this.classTime = classTime;
    }

    public void setCourseLevel(int courseLevel) {
        this.courseLevel = courseLevel;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setGraphicDetail(String graphicDetail) {
        this.graphicDetail = graphicDetail;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrginPrice(String orginPrice) {
        this.orginPrice = orginPrice;
    }

    public void setParentSubjectId(int parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }

    /**
     * Keeps the caller's list reference as is, without copying it.
     */
    public void setPics(List<CoursePicsModel> pics) {
        this.pics = pics;
    }

    public void setProvideTrial(boolean provideTrial) {
        this.provideTrial = provideTrial;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReturnable(boolean returnable) {
        this.returnable = returnable;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSuitPerson(String suitPerson) {
        this.suitPerson = suitPerson;
    }

    public void setTeachers(List<CourseTeacherModel> teachers) {
        this.teachers = teachers;
    }

    public void setTos(String tos) {
        this.tos = tos;
    }
}
