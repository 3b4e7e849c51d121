/*
 * Models one order: identifiers and status, a dozen price amounts kept as strings, timestamps,
 * remarks, a submitted flag, and nested models for the course, the student and the refund.
 * Parceling writes scalars first, then the three nested objects through writeParcelable, then the
 * remaining price and remark fields, and the Parcel constructor reads back in exactly that
 * sequence. The nested models write their own fields inside this parcel, so changing the layout of
 * OrderCourseModel or OrderRefundModel also changes this one.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderModel implements Parcelable {

    /**
     * id : 4
     * orderNo : 180908407609984000
     * status : 1
     * remark : 牛逼
     * disccountPrice : 300.0000
     * amountPrice : 5300.0000
     * cashPrice : 5000.0000
     * couponPrice : 300.0000
     * referalPrice : 300.0000
     * createTime : 1536390192000
     * classtime : 1536390544000
     * confirmReminder :
     * course : {"name":"初一秋季提高培训班","classTime":"9月12日 13:30-21:30","id":27}
     * student : {"name":"测试"}
     * refund :
     */

    private int id;
    private String orderNo;
    private int status;

    /**
     * All money amounts are strings, such as amountPrice "5300.0000" and cashPrice "5000.0000" in
     * the sample above. No parsing or arithmetic happens in this class, so the decimal text is
     * kept as given.
     */
    private String remark;
    private String disccountPrice;
    private String amountPrice;
    private String cashPrice;
    private String couponPrice;
    private String referalPrice;
    /**
     * These five price fields are absent from the sample above and are parceled after the nested
     * models rather than beside the other prices. Their read and write positions must move
     * together.
     */
    private String reducePrice;
    private String groupCouponPrice;
    private String voucherPrice;
    private String transPrice;
    private String deductPrice;

    /**
     * createTime and classtime are strings, so numeric timestamps are carried as text and are not
     * converted here.
     */
    private String createTime;
    private String classtime;

    private String confirmReminder;

    /**
     * Nested models may be null: writeParcelable writes a null marker and readParcelable then
     * returns null, so an order without a refund round-trips with refund still null.
     */
    private OrderCourseModel course;
    private OrderStudentModel student;
    private OrderRefundModel refund;

    /**
     * submited is parceled as a single byte between transPrice and deductPrice.
     */
    private boolean submited;
    private String grpRemark;


    public OrderModel() {
    }


    /**
     * Reads fields in the exact order writeToParcel writes them: id, orderNo, status, remark, five
     * prices, two times, confirmReminder, course, student, refund, then reducePrice, transPrice,
     * submited, deductPrice, groupCouponPrice, voucherPrice and grpRemark. Any mismatch can
     * misassign every later value or fail when a typed read meets the wrong data.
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
        // Each nested read passes that type's class loader so readParcelable can resolve the class
        // name written by writeParcelable.
        course = in.readParcelable(OrderCourseModel.class.getClassLoader());
        student = in.readParcelable(OrderStudentModel.class.getClassLoader());
        refund = in.readParcelable(OrderRefundModel.class.getClassLoader());
        reducePrice = in.readString();
        transPrice = in.readString();
        submited = in.readByte() != 0;
        deductPrice = in.readString();
        groupCouponPrice = in.readString();
        voucherPrice = in.readString();
        grpRemark = in.readString();
    }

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

    public String getClasstime() {
        return classtime;
    }

    public void setClasstime(String classtime) {
        this.classtime = classtime;
    }

    public String getConfirmReminder() {
        return confirmReminder;
    }

    public void setConfirmReminder(String confirmReminder) {
        this.confirmReminder = confirmReminder;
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

    public String getReducePrice() {
        return reducePrice;
    }

    public void setReducePrice(String reducePrice) {
        this.reducePrice = reducePrice;
    }

    public String getTransPrice() {
        return transPrice;
    }

    public void setTransPrice(String transPrice) {
        this.transPrice = transPrice;
    }

    public boolean isSubmited() {
        return submited;
    }

    public void setSubmited(boolean submited) {
        this.submited = submited;
    }

    public String getDeductPrice() {
        return deductPrice;
    }

    public void setDeductPrice(String deductPrice) {
        this.deductPrice = deductPrice;
    }

    public String getGroupCouponPrice() {
        return groupCouponPrice;
    }

    public void setGroupCouponPrice(String groupCouponPrice) {
        this.groupCouponPrice = groupCouponPrice;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getGrpRemark() {
        return grpRemark;
    }

    public void setGrpRemark(String grpRemark) {
        this.grpRemark = grpRemark;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents bitmask is 0.
        return 0;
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
        // flags is passed through so the nested models see the same write context as this object.
        dest.writeParcelable(course, flags);
        dest.writeParcelable(student, flags);
        dest.writeParcelable(refund, flags);
        dest.writeString(reducePrice);
        dest.writeString(transPrice);
        dest.writeByte((byte) (submited ? 1 : 0));
        dest.writeString(deductPrice);
        dest.writeString(groupCouponPrice);
        dest.writeString(voucherPrice);
        dest.writeString(grpRemark);
    }

    /**
     * Used by the Android runtime to rebuild OrderModel instances from a Parcel, and it delegates
     * to the protected Parcel constructor.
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
}
