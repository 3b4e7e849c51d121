/*
 * Parcelable group of contacts under one symbol, carrying a list of ContactsDetail entries.
 * writeToParcel writes the symbol and then the list, and the protected constructor reads them back
 * in that order through CREATOR.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttendanceContacts implements Parcelable {
    private String symbol;
    private ArrayList<ContactsDetail> data;

    protected AttendanceContacts(Parcel in) {
        symbol = in.readString();
        // The ContactsDetail class loader is passed so the elements that writeList stored can be
        // rebuilt as ContactsDetail objects; the list is raw, so element types are not checked
        // here.
        data = in.readArrayList(ContactsDetail.class.getClassLoader());
    }

    /**
     * CREATOR is the only path in this class that builds instances, because the sole constructor
     * is protected and takes a Parcel.
     */
    public static final Creator<AttendanceContacts> CREATOR = new Creator<AttendanceContacts>() {
        @Override
        public AttendanceContacts createFromParcel(Parcel in) {
            return new AttendanceContacts(in);
        }

        @Override
        public AttendanceContacts[] newArray(int size) {
            return new AttendanceContacts[size];
        }
    };

    public ArrayList<ContactsDetail> getData() {
        return data;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Symbol and the detail list are the values the constructor reads back, in this order.
        dest.writeString(symbol);
        dest.writeList(data);
    }

}
