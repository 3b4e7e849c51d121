/*
 * Subclass with the same fields and parcel layout as its parent. It gives the type its own
 * CREATOR, so unparcelling returns this package's type.
 */
package com.zallaro.group.model.order;

import android.os.Parcel;

/**
 * 订单中的学员（与 model.OrderStudentModel 同一结构）
 */
public class OrderStudentModel extends com.zallaro.group.model.OrderStudentModel {

    public OrderStudentModel() {
    }

    /**
     * All fields are read by the parent constructor; this class adds none.
     */
    protected OrderStudentModel(Parcel in) {
        super(in);
    }

    /**
     * Android resolves CREATOR on the concrete class, so without this field a parcel would not
     * rebuild instances of this subclass.
     */
    public static final Creator<OrderStudentModel> CREATOR = new Creator<OrderStudentModel>() {
        @Override
        public OrderStudentModel createFromParcel(Parcel in) {
            return new OrderStudentModel(in);
        }

        @Override
        public OrderStudentModel[] newArray(int size) {
            return new OrderStudentModel[size];
        }
    };
}
