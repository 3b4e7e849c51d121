/*
 * Parcelable account with an id and a list of GroupCharacter organ entries, both read-only through
 * getters. Serialization nests each GroupCharacter through its own CREATOR, so the whole list
 * travels in one Parcel.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GroupAccountModel implements Parcelable {
    private int accountId;
    private ArrayList<GroupCharacter> organs;

    public static final Creator<GroupAccountModel> CREATOR = new Creator<GroupAccountModel>() {
        @Override
        public GroupAccountModel createFromParcel(Parcel in) {
            return new GroupAccountModel(in);
        }

        @Override
        public GroupAccountModel[] newArray(int size) {
            return new GroupAccountModel[size];
        }
    };

    public int getAccountId() {
        return accountId;
    }

    public ArrayList<GroupCharacter> getOrgans() {
        return organs;
    }

    protected GroupAccountModel(Parcel in) {
        accountId = in.readInt();
        // createTypedArrayList must use GroupCharacter.CREATOR to match writeTypedList below; a
        // null list written there is read back as null.
        organs = in.createTypedArrayList(GroupCharacter.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accountId);
        dest.writeTypedList(organs);
    }
}
