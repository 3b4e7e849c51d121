/*
 * Parcelable record of quota and opened counts plus two URL strings. Only quota has a setter. The
 * other fields are read-only and come either from CREATOR reading a Parcel or from reflection,
 * since there is no public constructor.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证照Model
 */
public class CertModel implements Parcelable {
    private int quota;
    private int opened;
    private String contractUrl;
    private String versionUrl;

    public static final Creator<CertModel> CREATOR = new Creator<CertModel>() {
        @Override
        public CertModel createFromParcel(Parcel in) {
            return new CertModel(in);
        }

        @Override
        public CertModel[] newArray(int size) {
            return new CertModel[size];
        }
    };

    /**
     * Overwrites the quota locally; the new value is carried along if the object is later written
     * to a Parcel.
     */
    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getOpened() {
        return opened;
    }

    public int getQuota() {
        return quota;
    }

    public String getContractUrl() {
        return contractUrl;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    /**
     * Reads int, int, string, string, matching writeToParcel.
     */
    protected CertModel(Parcel in) {
        quota = in.readInt();
        opened = in.readInt();
        contractUrl = in.readString();
        versionUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quota);
        dest.writeInt(opened);
        dest.writeString(contractUrl);
        dest.writeString(versionUrl);
    }
}
