/*
 * Parcelable membership entry: id, name, joinTime string and integer role, all exposed by getters
 * only. The only constructor is private, so code outside this class gets instances from CREATOR or
 * reflection; GroupAccountModel uses CREATOR to rebuild its organs list.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupCharacter implements Parcelable {
    private int id;
    private String name;
    private String joinTime;
    private int role;

    /**
     * Reads int, string, string, int, matching writeToParcel field for field.
     */
    private GroupCharacter(Parcel in) {
        id = in.readInt();
        name = in.readString();
        joinTime = in.readString();
        role = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public int getRole() {
        return role;
    }

    public static final Creator<GroupCharacter> CREATOR = new Creator<GroupCharacter>() {
        @Override
        public GroupCharacter createFromParcel(Parcel in) {
            return new GroupCharacter(in);
        }

        @Override
        public GroupCharacter[] newArray(int size) {
            return new GroupCharacter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(joinTime);
        dest.writeInt(role);
    }
}
