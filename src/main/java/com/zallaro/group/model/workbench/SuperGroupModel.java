/*
 * Parcelable bundle of a branch list, a cert record and a balance record, read through getters. It
 * nests three other Parcelable types: BranchGroupModel entries as a typed list, then CertModel and
 * BalanceModel as single parcelables, written and read in that order.
 */
package com.zallaro.group.model.workbench;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SuperGroupModel implements Parcelable {
    private ArrayList<BranchGroupModel> chains;
    private CertModel cert;
    private BalanceModel fina;

    protected SuperGroupModel(Parcel in) {
        chains = in.createTypedArrayList(BranchGroupModel.CREATOR);
        // readParcelable reads a class name stored in the stream, and these class loaders let
        // those names resolve; a null cert or fina written by writeParcelable comes back as null.
        cert = in.readParcelable(CertModel.class.getClassLoader());
        fina = in.readParcelable(BalanceModel.class.getClassLoader());
    }

    public static final Creator<SuperGroupModel> CREATOR = new Creator<SuperGroupModel>() {
        @Override
        public SuperGroupModel createFromParcel(Parcel in) {
            return new SuperGroupModel(in);
        }

        @Override
        public SuperGroupModel[] newArray(int size) {
            return new SuperGroupModel[size];
        }
    };

    public ArrayList<BranchGroupModel> getChains() {
        return chains;
    }

    public CertModel getCert() {
        return cert;
    }

    public BalanceModel getFina() {
        return fina;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(chains);
        dest.writeParcelable(cert, flags);
        dest.writeParcelable(fina, flags);
    }

}
