/*
 * One student row in an attendance contact list: id, name, first-letter pinyin, attendance status
 * and phone. It extends SortListView.SortItem, so it can appear in that sortable list, and
 * implements Parcelable so that AttendanceContacts can carry it. The parcel order is traineeId,
 * traineeName, firstNameWord, status, traineeMobile, and the constructor and writeToParcel must
 * keep the same sequence.
 */
package com.zallaro.group.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallaro.group.ui.studentmanage.widget.sortlist.SortListView;

public class ContactsDetail extends SortListView.SortItem implements Parcelable {
    /**
     * 学员ID
     */
    private int traineeId;

    /**
     * 学员名字
     */
    private String traineeName;

    /**
     * 首单词字拼音
     */
    private String firstNameWord;

    /**
     * 考勤状态
     */
    private int status;

    /**
     * 学生电话
     */
    private String traineeMobile;

    /**
     * The int and string reads alternate, so putting one int in the wrong place would shift every
     * later value.
     */
    protected ContactsDetail(Parcel in) {
        traineeId = in.readInt();
        traineeName = in.readString();
        firstNameWord = in.readString();
        status = in.readInt();
        traineeMobile = in.readString();
    }

    public static final Creator<ContactsDetail> CREATOR = new Creator<ContactsDetail>() {
        @Override
        public ContactsDetail createFromParcel(Parcel in) {
            return new ContactsDetail(in);
        }

        @Override
        public ContactsDetail[] newArray(int size) {
            return new ContactsDetail[size];
        }
    };

    public String getFirstNameWord() {
        return firstNameWord;
    }

    public int getStatus() {
        return status;
    }

    public int getTraineeId() {
        return traineeId;
    }

    public String getTraineeMobile() {
        return traineeMobile;
    }

    public String getTraineeName() {
        return traineeName;
    }

    /**
     * Returns null and does not use firstNameWord or any other field as the comparison key.
     */
    @Override
    public String indexToCompare() {
        return null;
    }

    /**
     * Also returns null, so both SortItem index hooks on this class produce null.
     */
    @Override
    public String getIndex() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the protected constructor reads. A field added here must be
        // added at the same position there.
        dest.writeInt(traineeId);
        dest.writeString(traineeName);
        dest.writeString(firstNameWord);
        dest.writeInt(status);
        dest.writeString(traineeMobile);
    }

}
