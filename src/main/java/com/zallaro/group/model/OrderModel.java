/*
 * Order record holding string prices, a status, times, a remark and three nested objects for the
 * course, student and refund, parceled as one unit. writeToParcel writes 18 values: twelve
 * scalars, then the three nested Parcelables, then reducePrice, transPrice and classtype. The
 * Parcel constructor reads them back in that same sequence. The nested objects are written with
 * their class names, so reading them needs each type's class loader.
 */
package com.zallaro.group.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderModel implements Parcelable{

    private int id;
    private String orderNo;
    private int status;
    private String remark;
    /**
     * All money values are strings and are parceled as written; this class does no arithmetic
     * between them.
     */
    private String disccountPrice;
    private String amountPrice;
    private String cashPrice;
    private String couponPrice;
    private String referalPrice;
    private String transPrice;
    private String createTime;
    //课程信息
    private OrderCourseModel course;
    //上课时间信息
    private String classtime;
    //学生信息
    private OrderStudentModel student;
    //退款信息
    private OrderRefundModel refund;
    //确认消息
    private String confirmReminder;
    private String reducePrice;
    /**
     * Has a getter but no setter; within this class, only the Parcel constructor assigns it.
     */
    private String classtype;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDisccountPrice() {
        return disccountPrice;
    }

    public void setDisccountPrice(String disccountPrice) {
        this.disccountPrice = disccountPrice;
    }

    public String getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(String amountPrice) {
        this.amountPrice = amountPrice;
    }

    public String getCashPrice() {
        return cashPrice;
    }

    public void setCashPrice(String cashPrice) {
        this.cashPrice = cashPrice;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getReferalPrice() {
        return referalPrice;
    }

    public void setReferalPrice(String referalPrice) {
        this.referalPrice = referalPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public OrderCourseModel getCourse() {
        return course;
    }

    public void setCourse(OrderCourseModel course) {
        this.course = course;
    }

    public OrderStudentModel getStudent() {
        return student;
    }

    public void setStudent(OrderStudentModel student) {
        this.student = student;
    }

    public OrderRefundModel getRefund() {
        return refund;
    }

    public void setRefund(OrderRefundModel refund) {
        this.refund = refund;
    }

    public String getConfirmReminder() {
        return confirmReminder;
    }

    public void setConfirmReminder(String confirmReminder) {
        this.confirmReminder = confirmReminder;
    }

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public String getClasstime() {
        return classtime;
    }

    public void setClasstime(String classtime) {
        this.classtime = classtime;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public OrderModel() {
    }

    /**
     * Each read takes the next value from the stream, so this sequence must equal writeToParcel's.
     * Inserting a field in one method alone shifts every value after it.
     */
    protected OrderModel(Parcel in) {
        id = in.readInt();
        orderNo = in.readString();
        status = in.readInt();
        remark = in.readString();
        disccountPrice = in.readString();
        amountPrice = in.readString();
        cashPrice = in.readString();
        couponPrice = in.readString();
        referalPrice = in.readString();
        createTime = in.readString();
        classtime = in.readString();
        confirmReminder = in.readString();
        // readParcelable uses the given class loader to resolve the class name that
        // writeParcelable stored. A nested object that was null when written reads back as null.
        course = in.readParcelable(OrderCourseModel.class.getClassLoader());
        student = in.readParcelable(OrderStudentModel.class.getClassLoader());
        refund = in.readParcelable(OrderRefundModel.class.getClassLoader());
        reducePrice = in.readString();
        transPrice = in.readString();
        classtype = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(orderNo);
        dest.writeInt(status);
        dest.writeString(remark);
        dest.writeString(disccountPrice);
        dest.writeString(amountPrice);
        dest.writeString(cashPrice);
        dest.writeString(couponPrice);
        dest.writeString(referalPrice);
        dest.writeString(createTime);
        dest.writeString(classtime);
        dest.writeString(confirmReminder);
        // Each nested object is written as its class name followed by its own writeToParcel
        // output, with flags 0.
        dest.writeParcelable(course, 0);
        dest.writeParcelable(student, 0);
        dest.writeParcelable(refund, 0);
        // These three strings come after the nested objects, so they are read correctly only if
        // the nested types keep their own read and write orders in sync.
        dest.writeString(reducePrice);
        dest.writeString(transPrice);
        dest.writeString(classtype);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unparceling finds this static field by the name CREATOR; newArray returns an array of nulls
     * of the requested size.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel in) {
            return new OrderModel(in);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };

    public String getClasstype() {
        return classtype;
    }
}
