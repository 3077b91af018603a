/*
 * Describes a company by id, name and type, and implements Parcelable so that it can travel in
 * Android Parcels, including nested inside UserBean. writeToParcel and the Parcel constructor
 * handle the three fields in the same order, and CREATOR is what the framework calls to rebuild an
 * instance.
 */
package com.dorderia.renovation.pojo.login;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The company a user belongs to.
 */
public class CompanyBean implements Parcelable {
    private int companyId;
    private String companyName;
    private int type;

    public CompanyBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, String, int.
     * Reordering one side without the other makes each field read another field's data.
     */
    protected CompanyBean(Parcel in) {
        companyId = in.readInt();
        companyName = in.readString();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeString(companyName);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Must stay a public static field named CREATOR, because Parcel.readParcelable looks it up by
     * reflection when UserBean reads its company.
     */
    public static final Creator<CompanyBean> CREATOR = new Creator<CompanyBean>() {
        @Override
        public CompanyBean createFromParcel(Parcel in) {
            return new CompanyBean(in);
        }

        @Override
        public CompanyBean[] newArray(int size) {
            // Only allocates the array; every slot starts as null.
            return new CompanyBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
